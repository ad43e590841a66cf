package app.core.common.player;

import app.core.common.activities.player.setup.options.PlayerOptions;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.PlayerActionNotifier;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;
import pl.quadetec.ipla.GUI.Activities.PlayerControlsCallbacks;

/**
 * Plays one media in PlayerActivity through the app's FlexiPlayerPresenter: loadMedia fetches the
 * playback data, the presenter builds the player once it is ready, and the activity's GUI fragment
 * is attached to its player container.
 */
public class PlayerController {

    public interface StateListener extends GenericPlayer.StateListener {
    }

    public interface EventListener {
        void onMediaReady();
    }

    private final PlayerActivity activity;
    public final FlexiPlayerPresenter presenter;
    private EventListener eventListener;

    public PlayerController(final PlayerActivity activity, PlayerOptions options) {
        this.activity = activity;
        presenter = new FlexiPlayerPresenter(activity, options.flexiConfig);
        presenter.setGuiCallback(new PlayerControlsCallbacks(activity));
        presenter.setReadyListener(new PlayerActionNotifier(activity));
        // The presenter notifies this listener once the adverts are set and the player is built.
        presenter.setCloseListener(new FlexiPlayerPresenter.CloseListener() {
            @Override
            public void onClose() {
                if (eventListener != null) {
                    eventListener.onMediaReady();
                }
            }
        });
    }

    public void addErrorListener(GenericPlayer.ErrorListener listener) {
        presenter.setErrorListener(listener);
    }

    public void addStateListener(StateListener listener) {
        presenter.setStateListener(listener);
    }

    public void addEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void loadMedia(String mediaId, int mediaType) {
        presenter.play(mediaId, mediaType);
    }

    public void setActivityPaused(boolean paused) {
        presenter.setActivityPaused(paused);
    }

    public void setInBackground(boolean inBackground) {
        presenter.setActivityMinimized(inBackground);
    }

    public void pause() {
        presenter.pausePlayer();
    }

    public void resume() {
        presenter.resumePlayer();
    }
}
