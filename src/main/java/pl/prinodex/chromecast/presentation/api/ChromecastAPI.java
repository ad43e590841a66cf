/*
 * Public facade over the singleton cast manager. A static initialize sets the manager up once;
 * after that, each instance and its nested player API look the manager up again on every call
 * through ManagerHolder. When there is no manager, because casting is unavailable or initialize
 * never created one, mutating calls do nothing and getters return defaults such as NOT_CONNECTED,
 * ChromecastMediaInfo.EMPTY or null. Playback commands and playback listeners are forwarded to the
 * manager's player, and connection listeners to the manager itself.
 */
package pl.prinodex.chromecast.presentation.api;

import android.content.Context;

import b.a.H;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import pl.prinodex.chromecast.core.utils.AndroidUtils;
import pl.prinodex.chromecast.domain.model.ChromecastMediaId;
import pl.prinodex.chromecast.domain.model.ChromecastMediaInfo;
import pl.prinodex.chromecast.domain.model.ChromecastUserAuthData;
import pl.prinodex.chromecast.presentation.common.enums.ChromecastState;
import pl.prinodex.chromecast.presentation.common.listeners.ChromecastManagerListeners;
import pl.prinodex.chromecast.presentation.common.listeners.ChromecastPlayerListeners;
import pl.prinodex.chromecast.presentation.common.manager.ChromecastManager;

import s.a.c_2;

public class ChromecastAPI {

    /**
     * Player facade that holds no state of its own, so several instances all reach the same
     * manager; create() supplies a new one.
     */
    public ChromecastPlayerAPI playerApi;

    public ChromecastAPI(ChromecastPlayerAPI chromecastPlayerAPI) {
        playerApi = chromecastPlayerAPI;
    }

    /**
     * Must run before any other call has an effect. On television devices it returns early, the
     * manager stays null, and every later call falls back to its default.
     */
    public static void initialize(Context applicationContext, String chromecastAppId, String customNamespace) {
        if (AndroidUtils.isTelevision(applicationContext)) {
            c_2.a("Chromecast is not available for Android TV");
            return;
        }
        ChromecastManager.initialize(applicationContext, chromecastAppId, customNamespace);
        // Initialization can finish without a manager when the shared cast context could not be
        // obtained; this checks the unavailable flag set during that attempt.
        if (ChromecastManager.isUnavailable()) {
            c_2.a("Chromecast is not available on this device");
        }
    }

    public static ChromecastAPI create() {
        return new ChromecastAPI(new ChromecastPlayerAPI());
    }

    public boolean isUnavailable() {
        return ChromecastManager.isUnavailable();
    }

    public ChromecastPlayerAPI getChromecastPlayerAPI() {
        return playerApi;
    }

    public ChromecastState getChromecastState() {
        ChromecastManager manager = ManagerHolder.getManager();
        // NOT_CONNECTED is returned when there is no manager, which matches the manager's own
        // starting state.
        return manager != null ? manager.getChromecastState() : ChromecastState.NOT_CONNECTED;
    }

    public void removeStateListener(ChromecastManagerListeners.ChromecastStateListener listener) {
        ChromecastManager manager = ManagerHolder.getManager();
        if (manager != null) {
            manager.removeStateListener(listener);
        }
    }

    /**
     * The listener is called at once with the current state, then again on each later change.
     */
    public void addStateListenerAndNotify(ChromecastManagerListeners.ChromecastStateListener listener) {
        ChromecastManager manager = ManagerHolder.getManager();
        if (manager != null) {
            manager.addStateListenerAndNotify(listener);
        }
    }

    public void removeErrorListener(ChromecastManagerListeners.ChromecastErrorListener listener) {
        ChromecastManager manager = ManagerHolder.getManager();
        if (manager != null) {
            manager.removeErrorListener(listener);
        }
    }

    /**
     * False without a manager; otherwise true for CONNECTING, CONNECTED and CASTING_READY.
     */
    public boolean isActive() {
        ChromecastManager manager = ManagerHolder.getManager();
        return manager != null && manager.isActive();
    }

    public void addStateListener(ChromecastManagerListeners.ChromecastStateListener listener) {
        ChromecastManager manager = ManagerHolder.getManager();
        if (manager != null) {
            manager.addStateListener(listener);
        }
    }

    /**
     * Routed to the manager's notifying variant, so an error stored while no listener was
     * registered is handed to this listener immediately and then cleared.
     */
    public void addErrorListener(ChromecastManagerListeners.ChromecastErrorListener listener) {
        ChromecastManager manager = ManagerHolder.getManager();
        if (manager != null) {
            manager.addErrorListenerAndNotify(listener);
        }
    }

    public static class ChromecastPlayerAPI {

        /**
         * Passes a null offset to the player's load call; loadMediaAt takes an explicit offset.
         */
        public void loadMedia(ChromecastMediaId mediaId, ChromecastUserAuthData userAuthData) {
            loadMediaAt(mediaId, userAuthData, null);
        }

        public void prepareMedia(ChromecastMediaId mediaId, ChromecastUserAuthData userAuthData) {
            prepareMediaAt(mediaId, userAuthData, null);
        }

        /**
         * Returns ChromecastMediaInfo.EMPTY rather than null when there is no manager.
         */
        public ChromecastMediaInfo getCurrentChromecastMediaInfo() {
            ChromecastManager manager = ManagerHolder.getManager();
            return manager != null ? manager.getChromecastPlayer().getCurrentChromecastMediaInfo() : ChromecastMediaInfo.EMPTY;
        }

        /**
         * Nullable: null whenever the manager is missing, otherwise whatever client the player
         * currently holds.
         */
        @H
        public RemoteMediaClient getRemoteMediaClient() {
            ChromecastManager manager = ManagerHolder.getManager();
            return manager != null ? manager.getChromecastPlayer().getRemoteMediaClient() : null;
        }

        public void loadMediaAt(ChromecastMediaId mediaId, ChromecastUserAuthData userAuthData, Integer offset) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().sendLoadAt(mediaId, userAuthData, offset);
            }
        }

        /**
         * Same lookup as loadMediaAt, but sends the player's prepare request instead of a load.
         */
        public void prepareMediaAt(ChromecastMediaId mediaId, ChromecastUserAuthData userAuthData, Integer offset) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().sendPrepareAt(mediaId, userAuthData, offset);
            }
        }

        public void addPlaybackStartingListener(ChromecastPlayerListeners.OnPlaybackStartingListener listener) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().addStartingListener(listener);
            }
        }

        public void removePlaybackStartingListener(ChromecastPlayerListeners.OnPlaybackStartingListener listener) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().removeStartingListener(listener);
            }
        }

        public void addPlaybackStateListener(ChromecastPlayerListeners.ChromecastPlaybackStateListener listener) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().addPlaybackStateListener(listener);
            }
        }

        public void removePlaybackStateListener(ChromecastPlayerListeners.ChromecastPlaybackStateListener listener) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().removePlaybackStateListener(listener);
            }
        }

        public void addUnstableEnvironmentListener(ChromecastPlayerListeners.OnUnstableEnvironmentDetectedListener listener) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().addUnstableListener(listener);
            }
        }

        public void removeUnstableEnvironmentListener(ChromecastPlayerListeners.OnUnstableEnvironmentDetectedListener listener) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().removeUnstableListener(listener);
            }
        }

        public void addPlaybackErrorListener(ChromecastPlayerListeners.ChromecastPlaybackErrorListener listener) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().addErrorListener(listener);
            }
        }

        public void removePlaybackErrorListener(ChromecastPlayerListeners.ChromecastPlaybackErrorListener listener) {
            ChromecastManager manager = ManagerHolder.getManager();
            if (manager != null) {
                manager.getChromecastPlayer().removeErrorListener(listener);
            }
        }
    }

    /**
     * The manager is looked up fresh on each call and never cached, so calls made before
     * initialize start working once the manager exists.
     */
    private static class ManagerHolder {
        public ManagerHolder() {
        }

        /**
         * Returns the manager, or null when Chromecast is unavailable or not initialised.
         */
        public static ChromecastManager findManager() {
            // Checked first so that an unavailable device never reaches getInstance; each failed
            // lookup passes a reason message to c_2.a and yields null.
            if (ChromecastManager.isUnavailable()) {
                c_2.a("Chromecast is not available on this device");
                return null;
            }
            ChromecastManager chromecastManager = ChromecastManager.getInstance();
            if (chromecastManager == null) {
                c_2.a("Chromecast is not initialised");
            }
            return chromecastManager;
        }

        /**
         * Only delegates to findManager, so every facade method pays for the availability check.
         */
        public static ChromecastManager getManager() {
            return findManager();
        }
    }
}
