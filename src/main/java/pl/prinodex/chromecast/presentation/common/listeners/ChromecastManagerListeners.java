/*
 * Callback contracts for the cast manager: one receives connection state changes, the other
 * receives connection errors.
 */
package pl.prinodex.chromecast.presentation.common.listeners;

import pl.prinodex.chromecast.presentation.common.enums.ChromecastState;
import pl.prinodex.chromecast.presentation.common.model.ChromecastError;

public class ChromecastManagerListeners {

    public interface ChromecastStateListener {
        void onStateChanged(ChromecastState chromecastState);
    }

    public interface ChromecastErrorListener {
        void onError(ChromecastError error);
    }
}
