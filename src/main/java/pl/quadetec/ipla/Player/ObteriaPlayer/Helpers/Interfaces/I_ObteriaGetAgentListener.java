package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces;

import com.obteria.media.ActiveCloakAgent;

/**
 * Listener wykonywany po stronie activity w odpowiedzi na get agent
 *
 */
public interface I_ObteriaGetAgentListener {
		void onAgentReady(ActiveCloakAgent agent, int resultCode);
}
