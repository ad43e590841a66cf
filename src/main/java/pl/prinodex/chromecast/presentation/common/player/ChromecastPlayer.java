/*
 * Connects a cast session to the app's playback listeners. attachSession stores the session and
 * its RemoteMediaClient and registers this object for messages on the custom namespace and for
 * media status callbacks; detachSession undoes that and drops the session. sendLoad and
 * sendPrepare, with their offset variants, send messages built by ChromecastSenderParser over that
 * namespace. onMessageReceived parses incoming messages, updates mediaInfo, playbackState and
 * error, and passes each change to the matching listener list. An error reported while no error
 * listener is registered is held and handed to the next one added.
 */
package pl.prinodex.chromecast.presentation.common.player;

import android.content.Context;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;
import java.util.ArrayList;

import pl.prinodex.chromecast.core.applicationInfo.ChromecastApplicationInfo;
import pl.prinodex.chromecast.core.utils.LogUtils;
import pl.prinodex.chromecast.data.model.MessageType;
import pl.prinodex.chromecast.data.model.ReceiverEnvironment;
import pl.prinodex.chromecast.domain.mapper.ChromecastMediaInfoMapper;
import pl.prinodex.chromecast.domain.model.ChromecastMediaId;
import pl.prinodex.chromecast.domain.model.ChromecastMediaInfo;
import pl.prinodex.chromecast.domain.model.ChromecastUserAuthData;
import pl.prinodex.chromecast.domain.parsers.ChromecastReceiverParser;
import pl.prinodex.chromecast.domain.parsers.ChromecastSenderParser;
import pl.prinodex.chromecast.presentation.common.enums.ChromecastPlaybackState;
import pl.prinodex.chromecast.presentation.common.listeners.ChromecastPlayerListeners;
import pl.prinodex.chromecast.presentation.common.model.ChromecastError;

import s.a.c_2;

public class ChromecastPlayer extends RemoteMediaClient.Callback implements Cast.MessageReceivedCallback {

    public static final String TAG = "ChromecastPlayer";

    public Context context;

    /**
     * Null until attachSession and again after detachSession; while it is null the send methods do
     * nothing.
     */
    public CastSession castSession = null;

    /**
     * Taken from the session in attachSession; onStatusUpdated and detachSession check it for null
     * before use.
     */
    public RemoteMediaClient remoteMediaClient = null;

    /**
     * Set from each PLAYBACK_READY message, and reset to EMPTY on detach or when a status update
     * shows no media session.
     */
    public ChromecastMediaInfo mediaInfo = ChromecastMediaInfo.EMPTY;

    /**
     * Starts as MEDIA and changes only through receiver messages; detachSession leaves it
     * unchanged, so a new session begins with the last state.
     */
    public ChromecastPlaybackState playbackState = ChromecastPlaybackState.MEDIA;

    /**
     * Holds at most one undelivered error; a newer one replaces it, and it returns to EMPTY once
     * some listener has received it.
     */
    public ChromecastError error = ChromecastError.EMPTY;

    /**
     * The notify methods walk these lists with for-each, so a listener that adds to or removes
     * from the same list inside its callback ends the walk with ConcurrentModificationException.
     */
    public ArrayList<ChromecastPlayerListeners.OnPlaybackStartingListener> startingListeners =
            new ArrayList<ChromecastPlayerListeners.OnPlaybackStartingListener>();
    public ArrayList<ChromecastPlayerListeners.ChromecastPlaybackStateListener> playbackStateListeners =
            new ArrayList<ChromecastPlayerListeners.ChromecastPlaybackStateListener>();

    public ArrayList<ChromecastPlayerListeners.OnUnstableEnvironmentDetectedListener> unstableListeners =
            new ArrayList<ChromecastPlayerListeners.OnUnstableEnvironmentDetectedListener>();
    public ArrayList<ChromecastPlayerListeners.ChromecastPlaybackErrorListener> errorListeners =
            new ArrayList<ChromecastPlayerListeners.ChromecastPlaybackErrorListener>();

    public ChromecastPlayer(Context context) {
        this.context = context;
    }

    /**
     * castSession must not be null, because it is used before the try block. If registering for
     * messages throws, registerCallback is skipped and the exception goes to c_2.b while both
     * fields stay set.
     */
    public void attachSession(CastSession castSession) {
        this.castSession = castSession;
        remoteMediaClient = this.castSession.getRemoteMediaClient();
        try {
            this.castSession.setMessageReceivedCallbacks(
                    ChromecastApplicationInfo.getChromecastCustomNamespace(),
                    this
            );
            remoteMediaClient.registerCallback(this);
        } catch (Exception e) {
            c_2.b(e);
        }
    }

    /* Detach session and clear whole remote playback data */
    public void detachSession() {
        // Each step checks for null, so calling this before any attach only resets the fields.
        if (null != remoteMediaClient) {
            remoteMediaClient.unregisterCallback(this);
        }
        if (null != castSession) {
            try {
                castSession.removeMessageReceivedCallbacks(
                        ChromecastApplicationInfo.getChromecastCustomNamespace());
            } catch (Exception e) {
                c_2.b(e);
            }
        }
        castSession = null;
        remoteMediaClient = null;
        mediaInfo = ChromecastMediaInfo.EMPTY;
    }

    public void sendLoad(ChromecastMediaId mediaId, ChromecastUserAuthData authData) {
        // A null offset is passed to the message builder unchanged.
        sendLoadAt(mediaId, authData, null);
    }

    public void sendLoadAt(ChromecastMediaId mediaId, ChromecastUserAuthData authData, Integer liveStartOffset) {
        // With no session or no context the message is dropped without notice; context is not
        // otherwise used here.
        if (castSession != null && context != null) {
            try {
                // Sends the force-play message, while sendPrepareAt sends the start-player
                // message; send failures go to c_2.b and are not thrown.
                castSession.sendMessage(
                        ChromecastApplicationInfo.getChromecastCustomNamespace(),
                        ChromecastSenderParser.buildForcePlayMessage(mediaId, authData, liveStartOffset)
                );
            } catch (Exception e) {
                c_2.b(e);
            }
        }
    }

    public void sendPrepare(ChromecastMediaId mediaId, ChromecastUserAuthData authData) {
        sendPrepareAt(mediaId, authData, null);
    }

    public void sendPrepareAt(ChromecastMediaId mediaId, ChromecastUserAuthData authData, Integer liveStartOffset) {
        if (castSession != null && context != null) {
            try {
                castSession.sendMessage(
                        ChromecastApplicationInfo.getChromecastCustomNamespace(),
                        ChromecastSenderParser.buildStartPlayerMessage(mediaId, authData, liveStartOffset)
                );
            } catch (Exception e) {
                c_2.b(e);
            }
        }
    }

    public Context getContext() { return this.context; }

    public ChromecastMediaInfo getCurrentChromecastMediaInfo() {
        return mediaInfo;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public void addStartingListener(ChromecastPlayerListeners.OnPlaybackStartingListener listener) {
        startingListeners.add(listener);
    }

    public void removeStartingListener(ChromecastPlayerListeners.OnPlaybackStartingListener listener) {
        startingListeners.remove(listener);
    }

    public void addPlaybackStateListener(ChromecastPlayerListeners.ChromecastPlaybackStateListener listener) {
        playbackStateListeners.add(listener);
        // The new listener is told the current state at once, so it need not wait for the next
        // receiver message.
        listener.onPlaybackStateChanged(playbackState);
    }

    public void removePlaybackStateListener(ChromecastPlayerListeners.ChromecastPlaybackStateListener listener) {
        playbackStateListeners.remove(listener);
    }

    public void addUnstableListener(ChromecastPlayerListeners.OnUnstableEnvironmentDetectedListener listener) {
        unstableListeners.add(listener);
    }

    public void removeUnstableListener(ChromecastPlayerListeners.OnUnstableEnvironmentDetectedListener listener) {
        unstableListeners.remove(listener);
    }

    public void addErrorListener(ChromecastPlayerListeners.ChromecastPlaybackErrorListener listener) {
        errorListeners.add(listener);
        // If any error occurred until adding any listener notify it immediately
        if (error.isEmpty()) {
            return; // nothing to do
        }
        // Notify only the listener that was just added
        listener.onPlaybackError(error);
        // Clearing means listeners added later never see this error.
        clearError();
    }

    public void removeErrorListener(ChromecastPlayerListeners.ChromecastPlaybackErrorListener listener) {
        errorListeners.remove(listener);
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        // Logged before parsing, so unparseable messages are logged too.
        LogUtils.logLongMessage(TAG, message);
        try {
            MessageType type = ChromecastReceiverParser.parseMessageType(message);
            // A null type from the parser ends handling with no state change.
            if (null == type) {
                return;
            }
            switch (type) {
                case PLAYBACK_READY:
                    // mediaInfo is replaced before starting listeners run, so they can read it
                    // through getCurrentChromecastMediaInfo; state listeners are told MEDIA only
                    // after them.
                    mediaInfo = ChromecastMediaInfoMapper.mapToMediaInfo(
                            ChromecastReceiverParser.parsePlaybackReady(message));
                    c_2.a(mediaInfo.toString());
                    notifyPlaybackStarting();
                    playbackState = ChromecastPlaybackState.MEDIA;
                    notifyPlaybackStateListeners();
                    break;
                case LINEAR_AD_STARTED:
                case LINEAR_AD_POD_STARTED:
                    // Both ad-start messages map to the same AD state, and listeners are notified
                    // even if the state was already AD.
                    playbackState = ChromecastPlaybackState.AD;
                    notifyPlaybackStateListeners();
                    break;
                case LINEAR_AD_POD_ENDED:
                    playbackState = ChromecastPlaybackState.MEDIA;
                    notifyPlaybackStateListeners();
                    // falls through to the receiver environment check
                case RECEIVER_ENVIRONMENT:
                    // Reached for RECEIVER_ENVIRONMENT and after an ad pod end, so the same
                    // message text is parsed again as an environment; a null result counts as no
                    // report.
                    ReceiverEnvironment environment =
                            ChromecastReceiverParser.parseReceiverEnvironment(message);
                    // Only an explicitly unstable environment notifies; a stable one does nothing.
                    if (null != environment && !environment.isStableEnvironment) {
                        c_2.a(mediaInfo.toString());
                        notifyUnstableEnvironment();
                    }
                    break;
                case ERROR:
                    pl.prinodex.chromecast.data.model.Error error = ChromecastReceiverParser.parseError(message);
                    c_2.a("Error: %s", error.userInfo);
                    // A null or empty userInfo maps to EMPTY, which setError ignores, so such
                    // errors reach no listener.
                    setError(ChromecastError.fromMessage(error.userInfo));
                    break;
            }
        } catch (IOException e) {
            // Only IOException reaches this handler; other exceptions from the parsers or
            // listeners propagate to the caller.
            c_2.b(e);
        }
    }

    @Override
    public void onStatusUpdated() {
        // A status update that still has a media session keeps the current mediaInfo.
        if (null != remoteMediaClient && !remoteMediaClient.hasMediaSession()) {
            mediaInfo = ChromecastMediaInfo.EMPTY;
            c_2.a(mediaInfo.toString());
        }
    }

    private void notifyPlaybackStarting() {
        for (ChromecastPlayerListeners.OnPlaybackStartingListener listener : startingListeners) {
            listener.onPlaybackStarting();
        }
    }

    private void notifyPlaybackStateListeners() {
        for (ChromecastPlayerListeners.ChromecastPlaybackStateListener listener : playbackStateListeners) {
            listener.onPlaybackStateChanged(playbackState);
        }
    }

    private void notifyUnstableEnvironment() {
        for (ChromecastPlayerListeners.OnUnstableEnvironmentDetectedListener listener : unstableListeners) {
            listener.onUnstableEnvironmentDetected();
        }
    }

    /**
     * Sets an error and calls listeners
     * @param error error to be reported
     */
    private void setError(ChromecastError error) {
        // Guards on the EMPTY identity, so the EMPTY that fromMessage returns for blank text never
        // replaces a stored error.
        if (error.isEmpty()) {
            return; // nothing to do
        }
        this.error = error;
        // Example: with no error listeners the loop runs zero times, the error stays stored, and
        // the next addErrorListener delivers and clears it.
        boolean notified = notifyErrorListeners(this.error);
        if (notified) {
            // Clear error if any listener was notified
            clearError();
        }
    }

    private void clearError() {
        this.error = ChromecastError.EMPTY;
    }

    /**
     * Returns true exactly when the list was non-empty, since every listener is called and none
     * can decline.
     */
    private boolean notifyErrorListeners(ChromecastError error) {
        boolean notified = false;
        for (ChromecastPlayerListeners.ChromecastPlaybackErrorListener listener : errorListeners) {
            listener.onPlaybackError(error);
            notified = true;
        }
        return notified;
    }
}
