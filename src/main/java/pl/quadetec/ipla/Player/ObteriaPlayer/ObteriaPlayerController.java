/*
 * Drives one DRM-protected media player through its life cycle on a looper thread of its own. It
 * requests a cloak agent, creates the media player, opens the stream, and handles start, pause,
 * seek, release, restart and dispose. Public calls such as open, start, seekTo, pause and release
 * mostly post message codes that playerMessageCallback dispatches. The same callback also serves
 * uiHandler, so stream opening and player close run on the UI thread while most other steps run on
 * the player thread. Shared progress is kept in an integer of STATE_* bit flags: a start or seek
 * that arrives while preparing or seeking is parked there and replayed later. Player library
 * events come in through eventListener as messages, and results go out through the
 * PlayerEventListener.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer;

import android.app.Activity;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.obteria.media.ActiveCloakAgent;
import com.obteria.media.ActiveCloakEventListener;
import com.obteria.media.ActiveCloakEventType;
import com.obteria.media.ActiveCloakException;
import com.obteria.media.ActiveCloakLocaleOption;
import com.obteria.media.ActiveCloakMediaPlayer;
import com.obteria.media.ActiveCloakOutputRestrictions;
import com.obteria.media.ActiveCloakUrlType;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.handler.MessageCallback;
import pl.quadetec.ipla.Common.handler.MessageHandler;
import pl.quadetec.ipla.Downloader.DownloadPackage;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaGetAgentListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaLicenseLibrary;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaUserRightsDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.ObteriaLicenseManager;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.ObteriaSendUrlRequestFactory;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.ObteriaSendUrlRequestListenerBase;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation.GetLicenceCallback;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.license.LicenseData;
import pl.quadetec.ipla.Player.PlaybackManager;
import pl.quadetec.ipla.Player.PlayerState;
import pl.quadetec.ipla.Player.PlayerEventListener;
import pl.quadetec.ipla.Player.content.ObteriaLicense;
import pl.quadetec.ipla.Utils.CrashReporter;
import pl.quadetec.ipla.Utils.Network.NetworkUtils;
import pl.quadetec.ipla.Utils.prefs.SharedPrefs;

public class ObteriaPlayerController {
    private static final String LOG_TAG = "ObteriaPlayerController";

    protected static final boolean FLAG_NONE = false;

    /**
     * Message codes for playerMessageCallback. The handler a code is sent through decides the
     * thread that runs the step: playerHandler for the player looper, uiHandler for the UI thread.
     */
    protected static final int MSG_INIT = 1;

    protected static final int MSG_INIT_AGENT_FAILED = 2;

    protected static final int MSG_INIT_AGENT_SUCCESS = 3;

    protected static final int MSG_PREPARED = 4;

    protected static final int MSG_ERROR = 5;

    protected static final int MSG_RELEASE = 6;

    protected static final int MSG_RELEASED = 7;

    protected static final int MSG_STOP = 8;

    protected static final int MSG_PAUSE = 9;

    protected static final int MSG_SEEK = 10;

    protected static final int MSG_SEEK_COMPLETED = 11;

    protected static final int MSG_COMPLETION = 12;

    protected static final int MSG_START = 13;

    protected static final int MSG_LICENSE_UPDATE_FAILED = 14;

    protected static final int MSG_AUDIO_OPTIONS = 15;

    protected static final int MSG_SUBTITLE_OPTIONS = 16;

    protected static final int MSG_PLAYBACK_STARTED = 17;

    /**
     * Sent through uiHandler by onInitCloakAgentSuccess, so onOpenStream, which sets up the
     * display, runs on the UI thread.
     */
    protected static final int MSG_OPEN_STREAM = 18;

    protected static final int MSG_INIT_OBJECT = 19;

    protected static final int MSG_LICENSE_ERROR = 20;

    /**
     * Posted by eventListener when playback starts while a resume is pending; it leads to
     * notifyAgentReady, which reports onPlaybackStarted without onPlaybackVisible.
     */
    protected static final int MSG_PLAYBACK_RESUMED = 21;

    protected static final int MSG_RESTART = 22;

    private static final boolean APP_DEBUG = AppConfig.DEBUG;

    /**
     * Bit set made of STATE_* flags. state.set replaces every flag at once, while addState,
     * clearSeekFlag and clearSeekInProgress change single bits. disposeResources sets it to null.
     */
    protected AtomicInteger state;

    protected PlayerEventListener listener;

    protected ActiveCloakMediaPlayer mediaPlayer;

    protected ActiveCloakAgent cloakAgent;

    /**
     * Created in onInitCloakAgentSuccess only for non-HLS content when not restarting; it supplies
     * the local file URL, downloaded length and resume clamp used by onOpenStream, onSeekTo and
     * getBufferedPercent.
     */
    protected ObteriaProgressiveDownload progressiveDownload;

    /**
     * Created on playerThread's looper in initialize; it is null until agentLatch is released and
     * again after disposeResources, which is why almost every sender checks it first.
     */
    protected MessageHandler playerHandler;

    /**
     * Created on the UI thread through MainActivity.runOnUiThread and shares
     * playerMessageCallback, so MSG_RELEASE and MSG_OPEN_STREAM sent here run on the UI thread;
     * uiLatch signals that it exists.
     */
    protected MessageHandler uiHandler;

    protected ObteriaLicenseManager licenseManager;

    /**
     * Remembers the previous player event so that a run of DRM_DECRYPT_FAILED events is reported
     * once; onReleaseStart resets it so the next session reports it again.
     */
    protected ActiveCloakEventType lastEvent;

    /**
     * Set when DRM init fails or when onOpenStream finds no usable rights, and cleared in
     * onReleased; together with licenseError it decides whether MSG_PREPARED is posted after open.
     */
    protected boolean initFailed;

    /**
     * Parsed license server reply from licenseCallback; cleared at the start of each onOpenStream
     * and read when reporting license error codes.
     */
    protected LicenseData licenseResponse;

    /**
     * Set in onReleased when a DRM init error or restart() triggers a fresh init. While true, no
     * new progressive download is created, prepareDownload is skipped, downloads are not stopped,
     * and the saved seek position is used on reopen.
     */
    public boolean restarting;

    /**
     * Set by licenseCallback when the parsed reply carries an error, and cleared in onOpenStream
     * and onReleased; a DRM_INIT_ERROR with this set is reported instead of retried.
     */
    protected boolean licenseError;

    protected boolean compatible;

    protected Thread playerThread;

    /**
     * Seek target parked by onSeekTo while the player is busy; -1 means none. It is only replayed
     * when STATE_HAS_PENDING_SEEK is also set.
     */
    protected int pendingSeekPosition = -1;

    /**
     * Set by releaseDownload when a player still exists, so onReleased stops the download once
     * teardown finishes.
     */
    protected boolean pendingRelease = false;

    /**
     * Receives the raw license reply for the stream being opened. The return value tells the
     * caller whether the license was accepted: false when LicenseData reports an error, which also
     * sets licenseError for the DRM_INIT_ERROR path.
     */
    protected GetLicenceCallback licenseCallback = new GetLicenceCallback() {
        @Override
        public boolean onLicenceReceived(byte[] licenceResponse, I_ObteriaContentDescription description) {
            boolean result = true;
            if (APP_DEBUG) {
                Log.d(LOG_TAG, "License received");
            }
            // A new LicenseData replaces any earlier reply, so errorCode always belongs to the
            // most recent response.
            licenseResponse = new LicenseData();
            licenseResponse.parse(licenceResponse);
            if (licenseResponse.hasError()) {
                licenseError = true;
                if (APP_DEBUG) {
                    Log.d(LOG_TAG, "Error from GM : " + licenseResponse.errorCode);
                }
                result = false;
            }
            return result;
        }
    };

    /**
     * needRestart and restartInit work as a pair: the DRM init error path and onRestart copy
     * pendingInit into restartInit before releasing, and onReleased rebuilds pendingInit from that
     * copy and posts MSG_INIT again.
     */
    protected boolean needRestart;

    protected InitRequest restartInit;

    /**
     * resumePending and activityPaused make the next PLAYBACK_STARTED event pause the player at
     * once and report a resume instead of a fresh start.
     */
    protected boolean resumePending;

    protected boolean activityPaused;

    /**
     * Set by dispose; onReleased calls disposeResources when it is set and no restart is queued.
     */
    protected boolean disposing;

    /**
     * Single dispatcher for both handlers. A code runs on the thread of the handler it was sent
     * through, so the same case can run on the player thread or the UI thread.
     */
    protected MessageCallback playerMessageCallback = new MessageCallback() {

        @Override
        public void onMessage(Message msg) {
            if (APP_DEBUG)
                Log.d(LOG_TAG, "onHandleMessage :: " + msg.what);

            // Only MSG_INIT packs its arguments in an Object[]; other codes carry a single object
            // in msg.obj or integers in arg1 and arg2.
            Object[] args = null;
            if (msg.obj instanceof Object[]) {
                args = (Object[]) msg.obj;
            }

            switch (msg.what) {
                case MSG_INIT:
                    // The array order activity, contentDescription, userRights must match what
                    // open and onReleased build.
                    if (args != null)
                        startLicenseRequest((Activity) args[0], (I_ObteriaContentDescription) args[1],
                                (I_ObteriaUserRightsDescription) args[2]);
                    break;
                case MSG_INIT_AGENT_FAILED:
                    onInitCloakAgentFailed(msg.arg1);
                    break;
                case MSG_INIT_AGENT_SUCCESS:
                    // A success message without an agent is treated as failure with reason -2.
                    if (msg.obj != null)
                        onInitCloakAgentSuccess((ActiveCloakAgent) msg.obj, msg.arg1);
                    else
                        onInitCloakAgentFailed(-2);
                    break;
                case MSG_RELEASE:
                    // MSG_RELEASE with a Boolean false closes the player without posting
                    // MSG_RELEASED; a message without an object behaves as true.
                    if (msg.obj != null && msg.obj instanceof Boolean) {
                        onReleaseStart((Boolean) msg.obj);
                    } else {
                        onReleaseStart(true);
                    }
                    break;
                case MSG_RELEASED:
                    onReleased();
                    break;
                case MSG_PREPARED:
                    onPrepared();
                    break;
                case MSG_COMPLETION:
                    onCompletion();
                    break;
                case MSG_STOP:
                    onStop(true);
                    break;
                case MSG_PAUSE:
                    onStop(false);
                    break;
                case MSG_ERROR:
                    onError(msg.arg1, msg.arg2);
                    break;
                case MSG_SEEK:
                    // arg2 carries the force flag: seekTo stores 1 for true and 0 for false.
                    onSeekTo(msg.arg1, msg.arg2 == 1);
                    break;
                case MSG_START:
                    onStart();
                    break;
                case MSG_SEEK_COMPLETED:
                    onSeekCompleted();
                    break;
                case MSG_AUDIO_OPTIONS:
                    onMultipleAudioStreams((List<ActiveCloakLocaleOption>) msg.obj);
                    break;
                case MSG_SUBTITLE_OPTIONS:
                    onMultipleSubtitleOptions((List<ActiveCloakLocaleOption>) msg.obj);
                    break;
                case MSG_PLAYBACK_STARTED:
                    onPlaybackStarted();
                    break;
                case MSG_OPEN_STREAM:
                    onOpenStream((ActiveCloakAgent) msg.obj);
                    break;
                case MSG_INIT_OBJECT:
                    // Unpacks an InitRequest and runs open on the current thread. open waits on
                    // agentLatch, which the player thread has already released by the time it
                    // handles messages.
                    open(((InitRequest) msg.obj).activity, ((InitRequest) msg.obj).surfaceView, ((InitRequest) msg.obj).frameLayout,
                            ((InitRequest) msg.obj).contentDescription, ((InitRequest) msg.obj).userRights);
                    break;
                case MSG_LICENSE_ERROR:
                    onLicenseError((LicenseData) msg.obj);
                    break;
                case MSG_PLAYBACK_RESUMED:
                    notifyAgentReady();
                    break;
                case MSG_RESTART:
                    onRestart();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Request currently being opened. open and onReleased set it, releaseInternal and open clear
     * it, and onInitCloakAgentSuccess and onOpenStream read its views and content. Its disposed
     * flag marks a request that was dropped.
     */
    public InitRequest pendingInit;

    /**
     * Turns the license manager's agent callback into player-thread messages:
     * MSG_INIT_AGENT_FAILED with the reason code when no agent came back, otherwise
     * MSG_INIT_AGENT_SUCCESS with the agent in obj and the reason in arg1.
     */
    protected I_ObteriaGetAgentListener agentListener = new I_ObteriaGetAgentListener() {

        @Override
        public void onAgentReady(ActiveCloakAgent agent, int reasonCode) {
            if (agent == null) {
                if (playerHandler != null) {
                    playerHandler.sendMessage(playerHandler.obtainMessage(MSG_INIT_AGENT_FAILED, reasonCode, 0));
                }
            } else {
                if (playerHandler != null) {
                    playerHandler.sendMessage(playerHandler.obtainMessage(MSG_INIT_AGENT_SUCCESS, reasonCode, 0, agent));
                }
            }

        }
    };

    private long seekTimestamp = -1;

    private boolean paramsCheckStarted = false;

    private boolean paramsCheckDone = false;

    /**
     * Released by playerThread after playerHandler and licenseManager exist; open waits on it so
     * it never sees a missing handler just because the thread has not started yet.
     */
    private CountDownLatch agentLatch = new CountDownLatch(1);

    /**
     * Released on the UI thread after uiHandler exists; onInitCloakAgentSuccess waits on it before
     * sending MSG_OPEN_STREAM through uiHandler.
     */
    private CountDownLatch uiLatch = new CountDownLatch(1);

    /**
     * Player library event sink. Most error events post MSG_ERROR and send a crash report, while
     * playback, seek, completion and track-list events become their own messages. Buffering events
     * go straight to PlayerState. DRM_INIT_ERROR is handled in place and either reports or
     * restarts.
     */
    protected ActiveCloakEventListener eventListener = new ActiveCloakEventListener() {

        @Override
        public void onEvent(ActiveCloakEventType eventType, long arg1, long arg2, long arg3, String message) {

            // A second consecutive DRM_DECRYPT_FAILED is dropped; any other event in between
            // re-arms the report because lastEvent is overwritten below.
            if (lastEvent == ActiveCloakEventType.DRM_DECRYPT_FAILED && eventType == ActiveCloakEventType.DRM_DECRYPT_FAILED) {
                // repeated decrypt failures are handled only once
            } else {
                if (APP_DEBUG)
                    Log.d(LOG_TAG, "onEvent: " + eventType + " -- " + arg1 + ":" + arg2 + ":" + arg3 + ":" + message);
                lastEvent = eventType;

                if (eventType == ActiveCloakEventType.LICENSE_UPDATE_FAILED) {
                    if (APP_DEBUG)
                        Log.d(LOG_TAG, "onEvent:: LICENSE_UPDATE_FAILED, should release player and invoke listener");

                    // Posts MSG_LICENSE_UPDATE_FAILED with no payload.
                    if (playerHandler != null)
                        playerHandler.sendEmptyMessage(MSG_LICENSE_UPDATE_FAILED);
                }

                else if (eventType == ActiveCloakEventType.POSITION_CHANGED) {
                    // A position change is treated as the end of the seek in progress;
                    // onSeekCompleted clears STATE_SEEK_IN_PROGRESS and may replay a parked seek.
                    if (playerHandler != null)
                        playerHandler.sendEmptyMessage(MSG_SEEK_COMPLETED);
                }

                else if (eventType == ActiveCloakEventType.PROVISION_NEEDED) {
                    // nothing to do

                }

                else if (eventType == ActiveCloakEventType.MULTIPLE_AUDIO_STREAMS) {
                    // The track lists are read here, on the event thread, and handed to the player
                    // thread as the message object.
                    if (mediaPlayer != null) {
                        List<ActiveCloakLocaleOption> availableAudioOptions = null;
                        try {
                            availableAudioOptions = mediaPlayer.getAvailableAudioOptions();

                            if (APP_DEBUG) {
                                Iterator<ActiveCloakLocaleOption> it = availableAudioOptions.iterator();
                                while (it.hasNext()) {
                                    ActiveCloakLocaleOption acloOption = it.next();
                                    Log.d(LOG_TAG, "onEvent:: MULTIPLE_AUDIO_STREAMS :: Audio Option: " + acloOption.getLanguageName());
                                }
                            }
                            if (playerHandler != null)
                                playerHandler.sendMessage(playerHandler.obtainMessage(MSG_AUDIO_OPTIONS, availableAudioOptions));
                        } catch (Throwable e) {
                            if (APP_DEBUG)
                                Log.e(LOG_TAG, "onEvent:: MULTIPLE_AUDIO_STREAMS ERROR", e);
                        }
                    }
                }

                else if (eventType == ActiveCloakEventType.MULTIPLE_SUBTITLE_STREAMS) {
                    if (mediaPlayer != null) {
                        List<ActiveCloakLocaleOption> availableSubtitleOptions = null;
                        try {
                            availableSubtitleOptions = mediaPlayer.getAvailableSubtitleOptions();
                            if (APP_DEBUG) {
                                Iterator<ActiveCloakLocaleOption> it = availableSubtitleOptions.iterator();
                                while (it.hasNext()) {
                                    ActiveCloakLocaleOption acloOption = it.next();
                                    Log.d(LOG_TAG, "onEvent:: MULTIPLE_SUBTITLE_STREAMS:: Subtitle Option: " + acloOption.getLanguageName());
                                }
                            }
                            if (playerHandler != null)
                                playerHandler.sendMessage(playerHandler.obtainMessage(MSG_SUBTITLE_OPTIONS, availableSubtitleOptions));
                        } catch (Throwable e) {
                            if (APP_DEBUG)
                                Log.e(LOG_TAG, "onEvent:: MULTIPLE_SUBTITLE_STREAMS ERROR", e);
                        }
                    }
                }

                else if (eventType == ActiveCloakEventType.PLAYBACK_COMPLETED) {
                    if (playerHandler != null)
                        playerHandler.sendEmptyMessage(MSG_COMPLETION);
                }

                else if (eventType == ActiveCloakEventType.EXTERNAL_DISPLAY_RESTRICTION_CHANGED) {
                    if (APP_DEBUG) {
                        try {
                            ActiveCloakOutputRestrictions aco = mediaPlayer.getOutputRestrictions();
                            StringBuilder logbuilder = new StringBuilder();
                            logbuilder.append("onEvent:: New OPL Levels: ").append(" AV = ").append(aco.getAnalogVideo()).append(" CDA = ")
                                    .append(aco.getCompressedDigitalAudio()).append(" CDV = ").append(aco.getCompressedDigitalVideo())
                                    .append(" UDA = ").append(aco.getUncompressedDigitalAudio()).append(" UDV = ")
                                    .append(aco.getUncompressedDigitalVideo());
                            Log.d(LOG_TAG, logbuilder.toString());
                        } catch (ActiveCloakException e) {
                            Log.e(LOG_TAG, "onEvent:: Error trying to get new OPL levels.");
                        }
                    }
                }

                else if (eventType == ActiveCloakEventType.HOST_NOT_FOUND_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: HOST NOT FOUND ERROR");
                }

                else if (eventType == ActiveCloakEventType.DRM_DECRYPT_FAILED) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: DRM DECRYPT FAILED!");

                    // For this and the similar error events below, the report and MSG_ERROR are
                    // both skipped once playerHandler is gone; onError then receives type and code
                    // 0 because the message carries no arguments.
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.HTTP_OPEN_FAILED_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.PLAYBACK_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.HTTP_CONNECT_FAILED_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.HTTP_SEND_REQUEST_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.HTTP_RECV_RESPONSE_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.HTTP_PARSE_RESPONSE_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.HTTP_INVALID_RESULT_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.TOO_MANY_REDIRECT_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.REDIRECT_FAILED_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.DRM_INIT_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);

                    // initFailed keeps a later MSG_PREPARED from being posted if licenseError is
                    // also set.
                    initFailed = true;

                    // connection type 0 is treated as offline here and in onOpenStream. Offline,
                    // or with a rejected license, the error is final: offline reports code -300
                    // with no license data, otherwise the license server's error code is converted
                    // with Integer.valueOf.
                    if (licenseError || (NetworkUtils.getConnectionType() == 0)) {
                        state.set(STATE_ERROR);
                        try {
                            if (listener != null)
                                if (NetworkUtils.getConnectionType() != 0) {
                                    listener.onPlayerError(ObteriaPlayerController.this,
                                            Integer.valueOf(licenseResponse.errorCode), 0, licenseResponse);
                                } else {
                                    listener.onPlayerError(ObteriaPlayerController.this, -300, 0, null);
                                }

                        } catch (Throwable e) {
                            if (APP_DEBUG)
                                Log.e(LOG_TAG, "onLicenseError:: invoking error listener error", e);
                        }
                    } else {
                        if (APP_DEBUG) {
                            Log.e(LOG_TAG, "onEvent:: error - " + eventType
                                    + " zwalniamy player i startujemy jeszcze raz. Byc moze byl to blad pierwszego przejscia przez processUrlResponse()");
                        }
                        if (playerHandler != null) {
                            // Otherwise one full teardown and re-init is attempted. pendingInit is
                            // copied before release() because releaseInternal clears it, and
                            // onReleased then restarts from restartInit with restarting set.
                            restartInit = new InitRequest(pendingInit);
                            needRestart = true;
                            release();
                        }
                    }
                }

                else if (eventType == ActiveCloakEventType.READ_FAILED_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.SECURECLOCK_UPDATE_FAILED) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.ABUSE_DETECTED) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.INTERNAL_ERROR) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.HTTPS_SERVER_UNREACHABLE) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.DRM_INVALID_LICENSE) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.DRM_EXPIRED_LICENSE) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.ROOT_DETECTED) {
                    // ignored
                }

                else if (eventType == ActiveCloakEventType.DRM_GENERATE_CHALLENGE_FAILED) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.DRM_COMMON_INIT_FAILED) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.DRM_BIND_FAILED) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.DRM_GENERATE_LICENSE_ACK_FAILED) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.DRM_PROCESS_LICENSE_RESPONSE_FAILED) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    if (playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_ERROR);
                        CrashReporter.report(LOG_TAG + " onEvent:: error - " + eventType, new Exception());
                    }
                }

                else if (eventType == ActiveCloakEventType.PLAYBACK_STARTED) {
                    if (APP_DEBUG)
                        Log.d(LOG_TAG, "Event PLAYBACK_STARTED :: activity was paused " + activityPaused);
                    // A start that happens while the activity is paused or a resume is pending is
                    // paused at once. activityPaused is cleared so that the next start event takes
                    // the normal path.
                    if (resumePending || activityPaused) {
                        activityPaused = false;
                        pause();
                        if (playerHandler != null)
                            playerHandler.sendEmptyMessage(MSG_PLAYBACK_RESUMED);
                    } else {
                        if (playerHandler != null)
                            playerHandler.sendEmptyMessage(MSG_PLAYBACK_STARTED);
                    }
                }

                else if (eventType == ActiveCloakEventType.DRM_LICENSE_NOT_FOUND) {
                    // A missing license is only logged, and only when offline; online it is
                    // ignored.
                    if (NetworkUtils.getConnectionType() == 0) {
                        if (APP_DEBUG)
                            Log.e(LOG_TAG, "onEvent:: error - " + eventType);
                    }
                }

                else if (eventType == ActiveCloakEventType.BUFFERING_START) {
                    PlayerState.getInstance().onBufferingStart();
                }

                else if (eventType == ActiveCloakEventType.BUFFERING_END) {
                    PlayerState.getInstance().onBufferingEnd();
                }

                else if (eventType == ActiveCloakEventType.MEDIA_STARTED) {
                    // Media start also ends the buffering indicator, in case no BUFFERING_END
                    // arrives first.
                    PlayerState.getInstance().onBufferingEnd();
                }
            }
        }
    };

    /**
     * All setup, including thread start, happens in initialize, so the object may be used only
     * once playerHandler exists; open waits for that on agentLatch.
     */
    public ObteriaPlayerController(PlayerEventListener listener, I_ObteriaLicenseLibrary licenseLibrary) {
        initialize(listener, licenseLibrary);
    }

    /**
     * Marks the controller for disposal. With no player and STATE_NONE, resources are freed at
     * once; otherwise release runs, and onReleased frees them once teardown finishes, unless a
     * restart is queued.
     */
    public void dispose() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "dispose:: starting dispose");
        disposing = true;
        if (mediaPlayer == null && (state.get() == STATE_NONE))
            disposeResources();
        else
            release();
    }

    public boolean isCompatible() {
        return compatible;
    }

    /**
     * Starts loading new content and returns 1 when MSG_INIT was posted now, 0 when the request
     * was parked in pendingInit behind a running release, and -1 when there is no player thread
     * handler. The parked request is started from onReleased.
     */
    public int open(Activity activity, SurfaceView surfaceView, FrameLayout frameLayout, I_ObteriaContentDescription contentDescription,
            I_ObteriaUserRightsDescription userRights) {

        int toReturn = 0;

        // A newer open replaces any older request; clear() marks the old one disposed so that an
        // agent callback still holding it skips it.
        if (pendingInit != null) {
            pendingInit.clear();
            pendingInit = null;
        }

        if (APP_DEBUG)
            Log.d(LOG_TAG, "init:: starting alghtoritm");

        try {
            // Blocks the caller until playerThread has created playerHandler and licenseManager.
            agentLatch.await();
        } catch (InterruptedException e) {
            if (APP_DEBUG)
                Log.e(LOG_TAG, "init ex. ", e);
        }

        if (playerHandler != null) {
            InitRequest request = new InitRequest();
            request.activity = activity;
            request.userRights = userRights;
            request.frameLayout = frameLayout;
            request.contentDescription = contentDescription;
            request.surfaceView = surfaceView;

            // A release already running will end in onReleased, which picks up pendingInit and
            // posts MSG_INIT itself.
            if ((state.get() & STATE_DISPOSING) == STATE_DISPOSING) {
                if (APP_DEBUG)
                    Log.d(LOG_TAG, "init:: player in disposing state!, waiting for final dispose");

                pendingInit = request;
            } else if (mediaPlayer != null) {
                if (APP_DEBUG)
                    Log.d(LOG_TAG, "init:: player exists.. release first, wait, and init...");
                release();
                pendingInit = request;
            } else {
                if (APP_DEBUG)
                    Log.d(LOG_TAG, "init:: starting init!");

                // STATE_INITING makes onCompletion ignore a late completion event from a player
                // that has just closed.
                state.set(STATE_INITING);
                pendingInit = request;
                playerHandler.sendMessage(playerHandler.obtainMessage(MSG_INIT,
                        new Object[] { activity, contentDescription, userRights }));
                toReturn = 1;
            }
        } else {
            toReturn = -1;
        }
        return toReturn;
    }

    /**
     * Stops the progressive download now, or marks it to be stopped once the player is released.
     */
    public void releaseDownload() {
        // With a player still present the stop waits for onReleased. With no player, the stop is
        // also skipped while restarting, so the restart can reuse the download.
        if (mediaPlayer == null) {
            if ((progressiveDownload != null) && (!restarting)) {
                progressiveDownload.stopDownload();
                progressiveDownload = null;
            }
        } else {
            pendingRelease = true;
        }
    }

    /**
     * Reports the code stored in the licenseResponse field, not the response argument; listener
     * failures are only logged.
     */
    public void onLicenseError(LicenseData response) {
        try {
            if (listener != null)
                listener.onPlayerError(ObteriaPlayerController.this,
                        Integer.valueOf(licenseResponse.errorCode),
                        0,
                        licenseResponse);
        } catch (Throwable e) {
            if (APP_DEBUG)
                Log.e(LOG_TAG, "onLicenseError:: invoking error listener error", e);
        }
    }

    /**
     * Reports a resumed playback as started without the onPlaybackVisible call that
     * onPlaybackStarted adds.
     */
    public void notifyAgentReady() {
        if (listener != null)
            listener.onPlaybackStarted(this);
    }

    /**
     * Uses exact state equality, not bit tests, so a combined state reads as not playing; for
     * example STARTED|SEEK_IN_PROGRESS is 64|4096 = 4160, which matches none of the three values.
     */
    public boolean isPlaying() {
        return (mediaPlayer != null)
                && ((state.get() == STATE_STARTED) || (state.get() == STATE_PREPARED) || (state.get() == STATE_COMPLETED));
    }

    public boolean hasPlayer() {
        return mediaPlayer != null;
    }

    /**
     * Queues MSG_STOP, which pauses the player and sets STATE_STOPPED rather than closing it.
     */
    public void stop() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "stop:: starting stop");
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    /*
     * This stop is invoked when user switches quality on the fly we must ensure that NO PLAYBACK_COMPLETE event is called
     * after this stop
     */
    public void stopForQualityChange() {
        // Overwriting state with only STATE_DISPOSING is what keeps completion away: onCompletion
        // returns early on that bit, and onStop then finds no playable bit, skips pause, and goes
        // straight to release. Offline, nothing is done.
        if (APP_DEBUG)
            Log.d(LOG_TAG, "changeQualityStop:: starting changeQualityStop");
        if ((NetworkUtils.getConnectionType() != 0) && (playerHandler != null)) {
            state.set(STATE_DISPOSING);
            playerHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    /**
     * Only queues the request, so the seek runs later on the player thread. Position and force
     * flag travel in arg1 and arg2.
     */
    public void seekTo(int vrpPosition, boolean useForce) {
        if (playerHandler != null) {
            Message message = playerHandler.obtainMessage();
            message.what = MSG_SEEK;
            message.arg1 = vrpPosition;
            message.arg2 = useForce ? 1 : 0;

            playerHandler.sendMessage(message);
        }
    }

    public void start() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "start:: starting start");

        if (playerHandler != null)
            playerHandler.sendEmptyMessage(MSG_START);
    }

    /**
     * Ratio of downloaded media time to total duration as a whole percent; for example 30000 ms
     * downloaded of 120000 ms gives 3000000 / 120000 = 25. It is 0 without a player or download,
     * when the duration is 0, or on any exception.
     */
    public int getBufferedPercent() {
        int percentToReturn = 0;
        if (mediaPlayer != null && progressiveDownload != null) {
            try {
                long duration = getDuration();
                long downloadedDuration = progressiveDownload.getDownloadedMillis();
                if (duration != 0) {
                    if (downloadedDuration >= duration) {
                        percentToReturn = 100;
                    } else {
                        percentToReturn = (int) ((downloadedDuration * 100) / duration);
                    }
                }

            } catch (Exception e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "Exception in getting buffered percent of movie", e);
            }
        }

        return percentToReturn;
    }

    public int getState() {
        return state.get();
    }

    /**
     * Reads the duration only when one of the playable bits is set and a player exists; any other
     * state or a player exception gives 0.
     */
    public int getDuration() {
        if ((((state.get() & STATE_PREPARED) == STATE_PREPARED) || ((state.get() & STATE_STARTED) == STATE_STARTED)
                || ((state.get() & STATE_PAUSED) == STATE_PAUSED) || ((state.get() & STATE_STOPPED) == STATE_STOPPED) || ((state
                .get() & STATE_COMPLETED) == STATE_COMPLETED)) && (mediaPlayer != null)) {
            try {
                int duration = (int) mediaPlayer.getDuration();

                if (APP_DEBUG)
                    ;

                return duration;

            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "getDuration:: error ", e);
            }
        }

        if (APP_DEBUG)
            Log.d(LOG_TAG, "getDuration:: invalid state returning 0");
        return 0;
    }

    /**
     * Also accepts STATE_PLAYING and checks state for null, since disposeResources drops it;
     * otherwise it gives 0 like getDuration.
     */
    public int getCurrentPosition() {
        if ((state != null)
                && (((state.get() & STATE_PREPARED) == STATE_PREPARED) || ((state.get() & STATE_STARTED) == STATE_STARTED)
                        || ((state.get() & STATE_PAUSED) == STATE_PAUSED) || ((state.get() & STATE_STOPPED) == STATE_STOPPED)
                        || ((state.get() & STATE_COMPLETED) == STATE_COMPLETED) || ((state.get() & STATE_PLAYING) == STATE_PLAYING))
                && (mediaPlayer != null)) {
            try {
                return (int) mediaPlayer.getPosition();
            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "getCurrentPosition:: error", e);
            }
        }

        if (APP_DEBUG)
            Log.d(LOG_TAG, "getCurrentPosition:: invalid state returning 0");
        return 0;
    }

    public void pause() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "pause:: starting pause");
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(MSG_PAUSE);
        }

    }

    /**
     * Release that ends with MSG_RELEASED, so onReleased runs and can start a parked request, a
     * restart or disposal.
     */
    public void release() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "public release");
        releaseInternal(true);
    }

    public void markActivityPaused() {
        resumePending = true;
        activityPaused = true;
    }

    /**
     * Sets resume mode only when both a saved content id and a saved position exist in shared
     * preferences; otherwise both resume flags are cleared.
     */
    public void restoreSeekPosition() {
        String save = SharedPrefs.getString("OBTERIA_SEEK_ID", null);
        int save2 = SharedPrefs.getInt("OBTERIA_SEEK_POS", -1);
        if (save != null && save2 != -1) {
            resumePending = true;
            activityPaused = true;
        } else {
            resumePending = false;
            activityPaused = false;
        }
    }

    public void markResumePending() {
        resumePending = true;
    }

    public void clearResumePending() {
        resumePending = false;
    }

    /**
     * Returns true only when a playing player reports zero duration, height or width; in that case
     * the download and player are released and onError reports (Integer.MIN_VALUE,
     * Integer.MAX_VALUE - 1). Otherwise it returns false. The seek timestamp and check flags are
     * reset on every call.
     */
    public boolean checkVideoParams() {
        boolean paramsOK = false;
        if (APP_DEBUG)
            Log.d(LOG_TAG, "videoParamsCheckForOnClose:: porzadki");
        seekTimestamp = -1;
        paramsCheckStarted = false;
        paramsCheckDone = false;
        if (((state.get() & STATE_PREPARED) == STATE_PREPARED) || ((state.get() & STATE_STARTED) == STATE_STARTED)
                || ((state.get() & STATE_PAUSED) == STATE_PAUSED) || ((state.get() & STATE_STOPPED) == STATE_STOPPED)
                || ((state.get() & STATE_COMPLETED) == STATE_COMPLETED) || ((state.get() & STATE_PLAYING) == STATE_PLAYING)) {
            try {
                if (mediaPlayer != null && mediaPlayer.isOpen() && mediaPlayer.isPlaying()) {
                    // One zero value is enough here, unlike onSeekTo, which needs duration, size
                    // and bit rate all to be zero before refusing a seek.
                    if (mediaPlayer.getDuration() == 0 || mediaPlayer.getVideoHeight() == 0 || mediaPlayer.getVideoWidth() == 0) {
                        if (APP_DEBUG)
                            Log.e(LOG_TAG, "videoParamsCheckForOnClose:: player returns wrong parameters");

                        releaseDownload();
                        release();
                        onError(Integer.MIN_VALUE, Integer.MAX_VALUE - 1);
                        paramsOK = true;
                    }

                }

            } catch (Throwable e) {
                if (APP_DEBUG) {
                    Log.e(LOG_TAG, "videoParamsCheckForOnClose:: error ", e);
                }
            }
        }
        return paramsOK;
    }

    /**
     * Each state is a distinct power of two, apart from STATE_NONE = 0, so several can be held at
     * once; for example PREPARING|DISPOSING = 8|2 = 10 marks a release requested during
     * preparation.
     */
    protected static final int STATE_NONE = 0;

    protected static final int STATE_DISPOSING = 2;

    protected static final int STATE_PREPARED = 16;

    protected static final int STATE_COMPLETED = 512;

    protected static final int STATE_STOPPED = 256;

    protected static final int STATE_PAUSED = 128;

    protected static final int STATE_STARTED = 64;

    protected static final int STATE_ERROR = 32;

    protected static final int STATE_PENDING_START = 1024;

    protected static final int STATE_SEEK_IN_PROGRESS = 4096;

    protected static final int STATE_PREPARING = 8;

    protected static final int STATE_HAS_PENDING_SEEK = 2048;

    protected static final int STATE_INITING = 8192;

    protected static final int STATE_PLAYING = 4;

    /**
     * Forwards the subtitle track list to the listener; listener errors are only logged.
     */
    protected void onMultipleSubtitleOptions(List<ActiveCloakLocaleOption> availableSubtitleOptions) {
        if (listener != null) {
            try {
                listener.onSubtitleOptions(this, availableSubtitleOptions);
            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "onMultipleSubtitleOptions:: error invoking listener", e);
            }
        }
    }

    protected void onMultipleAudioStreams(List<ActiveCloakLocaleOption> availableAudioOptions) {
        if (listener != null) {
            try {
                listener.onAudioOptions(availableAudioOptions);
            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "onMultipleAudioStreams:: error invoking listnener", e);
            }
        }
    }

    /**
     * Closes the player with a release that posts no MSG_RELEASED, so onReleased does not run, and
     * then tells the listener that the license update failed.
     */
    protected void onLicenseUpdateFailed() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onLicenseUpdateFailedError ");
        releaseInternal(false);
        if (listener != null) {
            try {
                listener.onLicenseUpdateFailed(this);
            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "onLicenseUpdateFailedError:: invoking listener error", e);
            }
        }
    }

    /**
     * Common release path. It drops any parked request and seek, then chooses by state: it returns
     * if a release is already running, marks STATE_DISPOSING if preparing (onPrepared then
     * releases), and otherwise sends MSG_RELEASE to close the player on the UI thread. useMessage
     * false asks for a close with no MSG_RELEASED.
     */
    protected void releaseInternal(boolean useMessage) {

        // Clearing pendingInit here is why callers that want to reinit copy or set it again after
        // calling release.
        if (pendingInit != null) {
            pendingInit.clear();
            pendingInit = null;
        }

        if (pendingSeekPosition != -1) {
            pendingSeekPosition = -1;
        }

        if (mediaPlayer != null) {
            int flags = state.get();

            // A second release while one is running is ignored, so MSG_RELEASE is sent once per
            // teardown.
            if ((flags & STATE_DISPOSING) == STATE_DISPOSING) {
                if (APP_DEBUG)
                    Log.d(LOG_TAG, "release:: disposing already in progress, returning");
                return;
            } else if ((flags & STATE_PREPARING) == STATE_PREPARING) {
                if (APP_DEBUG)
                    Log.d(LOG_TAG, "release:: in preparing. setting to dispose and waiting for prepared or error state");
                addState(STATE_DISPOSING);
                return;
            } else {
                if (APP_DEBUG)
                    Log.d(LOG_TAG, "release:: state no matter, sending release message");

                // state.set drops all other flags; from here on start, seek and completion calls
                // are ignored because of the DISPOSING bit.
                state.set(STATE_DISPOSING);
                if (playerHandler != null) {
                    if (useMessage)
                        uiHandler.sendEmptyMessage(MSG_RELEASE);
                    else
                        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_RELEASE, Boolean.valueOf(false)));
                }
            }
        } else {
            if (APP_DEBUG)
                Log.d(LOG_TAG, "release:: no player to release, going through released state");

            // Without a player, the useMessage true path goes straight to MSG_RELEASED on the
            // player thread; with false, a no-notify MSG_RELEASE goes to the UI thread instead.
            try {
                if (playerHandler != null) {
                    if (useMessage)
                        playerHandler.sendEmptyMessage(MSG_RELEASED);
                    else
                        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_RELEASE, Boolean.valueOf(false)));
                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Flags are read before state is overwritten with STATE_PREPARED, because that set erases both
     * the DISPOSING and PENDING_START marks. A pending release wins over a pending start, and the
     * listener hears about the prepare only when no release follows.
     */
    protected void onPrepared() {

        boolean invokeRelease = (state.get() & STATE_DISPOSING) == STATE_DISPOSING;
        boolean invokeStart = (state.get() & STATE_PENDING_START) == STATE_PENDING_START;
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onPrepared:: player ready! invokeRelease? " + invokeRelease + " invoke start? " + invokeStart);
        try {
            if (listener != null) {
                if (!invokeRelease)
                    listener.onPrepared(this, invokeStart);
            }
        } catch (Throwable e) {
            if (APP_DEBUG)
                Log.e(LOG_TAG, "onPrepared:: invoke listener error", e);
        }
        state.set(STATE_PREPARED);
        if (invokeRelease)
            release();
        else if (invokeStart) {
            start();
        }
    }

    /**
     * Starts only from a prepared, started, paused or completed state. While preparing it adds
     * STATE_PENDING_START for onPrepared to act on, and while disposing it does nothing.
     */
    protected void onStart() {
        int flags = state.get();
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onStart:: current state " + flags);

        if ((flags & STATE_DISPOSING) == STATE_DISPOSING) {
            if (APP_DEBUG)
                Log.d(LOG_TAG, "onStart:: disposing.. ignore start");
            return;
        }

        else if ((state.get() & STATE_PREPARING) == STATE_PREPARING) {
            addState(STATE_PENDING_START);
            return;
        }

        else if (((flags & STATE_PREPARED) == STATE_PREPARED) || ((flags & STATE_STARTED) == STATE_STARTED)
                || ((flags & STATE_PAUSED) == STATE_PAUSED) || ((flags & STATE_COMPLETED) == STATE_COMPLETED)) {

            if (mediaPlayer != null) {
                try {
                    mediaPlayer.play();
                    state.set(STATE_STARTED);
                    if (APP_DEBUG)
                        Log.d(LOG_TAG, "onStart:: started");
                    // Passes the flags read before state.set(STATE_STARTED), since that set
                    // cleared STATE_HAS_PENDING_SEEK and a parked seek would otherwise be lost.
                    applyPendingSeek(flags);
                } catch (Throwable e) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onStart:: error setting start", e);
                }
            }
        }
    }

    /**
     * Seeks at once when the player is idle in a playable state and no seek is running; otherwise,
     * unless disposing, it parks the position for applyPendingSeek. A newer parked seek overwrites
     * an older one.
     */
    protected void onSeekTo(int vrpPosition, boolean useForce) {
        long totalAvailableDuration = 0;
        int flags = state.get();

        if ((state.get() & STATE_DISPOSING) == STATE_DISPOSING) {
            if (APP_DEBUG)
                Log.d(LOG_TAG, "onSeekTo:: in disposing, returning");
            return;
        }

        else if (((state.get() & STATE_PREPARING) != STATE_PREPARING)
                && ((state.get() & STATE_SEEK_IN_PROGRESS) != STATE_SEEK_IN_PROGRESS)
                && ((state.get() & STATE_DISPOSING) != STATE_DISPOSING)
                && (((flags & STATE_PREPARED) == STATE_PREPARED) || ((flags & STATE_STARTED) == STATE_STARTED)
                        || ((flags & STATE_PAUSED) == STATE_PAUSED) || ((flags & STATE_COMPLETED) == STATE_COMPLETED))) {

            if (mediaPlayer != null) {
                try {
                    if (APP_DEBUG) {
                        Log.d(LOG_TAG, "vrpPosition " + vrpPosition + " vrcPlayer.getPosition() " + mediaPlayer.getPosition()
                                + " vrcPlayer.getBufferStatus() " + mediaPlayer.getBufferStatus());
                    }
                    // A player that reports no duration, size or bit rate yet is not seeked unless
                    // forced. Only the non-forced path below calls mediaPlayer.seekTo.
                    if (mediaPlayer.getDuration() == 0 && mediaPlayer.getVideoHeight() == 0 && mediaPlayer.getVideoWidth() == 0
                            && mediaPlayer.getBitRate() == 0 && (!useForce)) {
                        if (APP_DEBUG)
                            Log.d(LOG_TAG, "Materiał nie ma ustalonych parametrów - nie przewijamy ");
                        return;
                    } else {
                        if (!useForce) {
                            if (progressiveDownload != null) {
                                totalAvailableDuration = progressiveDownload.getDownloadedMillis();
                                if (APP_DEBUG)
                                    Log.d(LOG_TAG, "totalAvailableDuration " + totalAvailableDuration);
                            }

                            if (APP_DEBUG) {
                                Log.d(LOG_TAG, "seekToPosition " + vrpPosition);
                                Log.d(LOG_TAG, "vrcPlayer.getPosition() " + mediaPlayer.getPosition());
                            }

                            // Clamps to the downloaded part: 90000 ms requested with 60000 ms
                            // downloaded becomes 59000. Without a download the limit is 0, so any
                            // positive target becomes -1000 and then 0 below.
                            if (vrpPosition > totalAvailableDuration) {
                                vrpPosition = (int) totalAvailableDuration - 1000;
                            }

                            if (vrpPosition < 0) {
                                if (APP_DEBUG)
                                    Log.d(LOG_TAG, "currentPosition " + vrpPosition);
                                if (APP_DEBUG)
                                    Log.d(LOG_TAG, "ustawiamy currentPosition na 0");
                                vrpPosition = 0;
                            }

                            if (APP_DEBUG)
                                Log.d(LOG_TAG, "newPosition " + vrpPosition);

                            // A direct seek replaces any parked one, so both the position and its
                            // flag are cleared first.
                            pendingSeekPosition = -1;
                            clearSeekFlag();
                            if (APP_DEBUG)
                                Log.d(LOG_TAG, "onSeekTo:: seeking to = " + vrpPosition + " current flags " + flags + " after unset "
                                        + state.get());

                            // STATE_SEEK_IN_PROGRESS stays until a POSITION_CHANGED event leads to
                            // onSeekCompleted, and new seeks are parked until then.
                            addState(STATE_SEEK_IN_PROGRESS);
                            mediaPlayer.seekTo(vrpPosition);
                        }
                    }

                } catch (Throwable e) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onSeekTo error", e);
                }
            }
        }

        else if ((state.get() & STATE_DISPOSING) != STATE_DISPOSING) {
            pendingSeekPosition = vrpPosition;
            addState(STATE_HAS_PENDING_SEEK);
            return;
        }
    }

    /**
     * Read-modify-write on the atomic value, not an atomic OR, so it counts on callers running one
     * at a time.
     */
    protected void addState(int addState) {
        int flags = state.get();
        flags |= addState;
        state.set(flags);
    }

    protected void clearSeekFlag() {
        int flags = state.get();
        flags &= ~STATE_HAS_PENDING_SEEK;
        state.set(flags);
    }

    protected void clearSeekInProgress() {
        int flags = state.get();
        flags &= ~STATE_SEEK_IN_PROGRESS;
        state.set(flags);
    }

    /**
     * Replays a parked seek only when both a position and the STATE_HAS_PENDING_SEEK bit in the
     * given flags are present. It queues the seek through seekTo, so the seek runs later, and
     * returns true when one was queued.
     */
    protected boolean applyPendingSeek(int flags) {
        boolean toReturn = false;
        if (pendingSeekPosition != -1) {
            if ((flags & STATE_HAS_PENDING_SEEK) == STATE_HAS_PENDING_SEEK) {
                int vrpPosition = pendingSeekPosition;
                pendingSeekPosition = -1;
                clearSeekFlag();
                toReturn = true;
                seekTo(vrpPosition, false);
            }
        }
        return toReturn;
    }

    /**
     * Normal start path: the listener gets both onPlaybackStarted and onPlaybackVisible. A resumed
     * start goes through notifyAgentReady instead.
     */
    protected void onPlaybackStarted() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onPlaybackStarted:: ");
        if (listener != null) {
            try {
                listener.onPlaybackStarted(this);
                listener.onPlaybackVisible(this);
            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "onPlaybackStarted:: error invoking listener", e);
            }
        }
    }

    /**
     * Ends the running seek. If a parked seek was queued in the meantime, the listener is not told
     * yet; it hears once the last seek in the chain completes.
     */
    public void onSeekCompleted() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onSeekCompleted:: ");
        clearSeekInProgress();
        if (!applyPendingSeek(state.get())) {
            if (APP_DEBUG)
                Log.d(LOG_TAG, "onSeekCompleted:: invoking listner");
            if (listener != null) {
                try {
                    listener.onSeekCompleted(this);
                } catch (Throwable e) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onSeekCompleted:: error invoking listener", e);
                }
            }
        }
    }

    /**
     * Ignores completion while disposing, in error, or initing, the last covering events from a
     * just-closed player. Otherwise it moves to STATE_COMPLETED, which isPlaying and onStart still
     * treat as playable.
     */
    protected void onCompletion() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onCompletion:: player state " + state.get());

        if ((state.get() & STATE_DISPOSING) == STATE_DISPOSING) {
            if (APP_DEBUG)
                Log.d(LOG_TAG, "onCompletion:: disposing return");
            return;
        }

        else if ((state.get() & STATE_ERROR) == STATE_ERROR) {
            if (APP_DEBUG)
                Log.d(LOG_TAG, "onCompletion:: in error state, returning");
            return;
        }

        Log.d(LOG_TAG, "stan playera " + state.get());
        Log.d(LOG_TAG, "stan none " + (state.get() & STATE_NONE));
        Log.d(LOG_TAG, "stan initing " + (state.get() & STATE_INITING));

        if ((state.get() & STATE_INITING) == STATE_INITING) {
            if (APP_DEBUG)
                Log.e(LOG_TAG, "onCompletion:: probably called after close..., returning");
            return;
        } else {
            state.set(STATE_COMPLETED);
            if (listener != null)
                try {
                    listener.onCompletion(this);
                } catch (Throwable e) {
                    Log.e(LOG_TAG, "onCompletion invoke listener error", e);
                }
        }
    }

    /**
     * invokeListener picks the resulting state, STOPPED for MSG_STOP and PAUSED for MSG_PAUSE; no
     * listener is called. The player is paused in either case and never closed here.
     */
    protected void onStop(boolean invokeListener) {
        int flags = state.get();
        boolean invokeRelease = false;
        if ((state.get() & STATE_DISPOSING) == STATE_DISPOSING) {
            invokeRelease = true;
            if (APP_DEBUG)
                Log.d(LOG_TAG, "onStop:: need to invoke release");
        }

        // Pauses only from a playable state; from any other state it just logs.
        if (((flags & STATE_STOPPED) == STATE_STOPPED) || ((flags & STATE_PAUSED) == STATE_PAUSED)
                || ((flags & STATE_COMPLETED) == STATE_COMPLETED) || ((flags & STATE_STARTED) == STATE_STARTED)
                || ((flags & STATE_PREPARED) == STATE_PREPARED)) {

            if (APP_DEBUG)
                Log.d(LOG_TAG, "onStop:: stopping/pausing  player! invoke stop ?" + invokeListener);
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.pause();
                    if (invokeListener)
                        state.set(STATE_STOPPED);
                    else
                        state.set(STATE_PAUSED);
                } catch (Throwable e) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onStop:: error in stopping", e);

                }
            }
        }

        else {
            if (APP_DEBUG)
                Log.d(LOG_TAG, "onStop:: in invalid state!" + flags);
        }

        // A DISPOSING bit seen at entry is replaced by STOPPED or PAUSED before release(), because
        // releaseInternal returns early while that bit is still set.
        if (invokeRelease) {
            if (invokeListener)
                state.set(STATE_STOPPED);
            else
                state.set(STATE_PAUSED);

            release();
        }
    }

    /**
     * Final teardown: disposes playerHandler and drops the state, player, listener, thread, agent
     * and download references. After this the controller cannot post messages or read state.
     */
    protected void disposeResources() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onClassDispose:: finishing");

        if (playerHandler != null)
            playerHandler.dispose();
        playerHandler = null;

        state = null;

        mediaPlayer = null;

        listener = null;

        playerThread = null;

        cloakAgent = null;

        progressiveDownload = null;

        if (APP_DEBUG)
            Log.d(LOG_TAG, "Player Irderto is null");
    }

    /**
     * The DISPOSING bit is read before state becomes STATE_ERROR, and release() runs after that
     * set because releaseInternal returns early on DISPOSING. The listener gets type and code with
     * no license data.
     */
    protected void onError(int type, int code) {
        boolean invokeDisposeResources = (state.get() & STATE_DISPOSING) == STATE_DISPOSING;
        state.set(STATE_ERROR);

        if (invokeDisposeResources)
            release();

        if (listener != null) {
            try {
                listener.onPlayerError(this, type, code, null);
            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "onError:: invoke listener error " + e);
            }

        }
    }

    /**
     * Runs on the player thread after the player is closed. It resets error flags and state and
     * finishes a deferred download stop, notifies the listener, then disposes, starts a parked
     * request, runs a queued restart, and stops or pauses the download as the case requires.
     */
    protected void onReleased() {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onReleased:: finished..");
        initFailed = false;
        licenseError = false;

        if (state != null)
            state.set(STATE_NONE);

        // pendingRelease stays set while restarting, so the download is stopped by a later
        // release.
        if (pendingRelease) {
            if ((progressiveDownload != null) && (!restarting)) {
                pendingRelease = false;
                progressiveDownload.stopDownload();
                progressiveDownload = null;
            }
        }

        try {
            if (listener != null)
                listener.onReleased(this);
        } catch (Throwable e) {
            if (APP_DEBUG)
                Log.e(LOG_TAG, "onReleased:: invoking listener error", e);
        }

        // A queued restart takes precedence over disposal, so dispose during a restart keeps the
        // thread alive.
        if (disposing && !needRestart) {
            disposeResources();
            return;
        } else {
            // A request parked by open during teardown starts here; disposed requests were dropped
            // by a newer open or a release.
            if ((pendingInit != null) && !pendingInit.disposed && playerHandler != null) {
                if (APP_DEBUG)
                    Log.d(LOG_TAG, "onReleased:: init object not null starting init!");
                if (state != null) {
                    state.set(STATE_INITING);
                }
                playerHandler.sendMessage(playerHandler.obtainMessage(MSG_INIT,
                        new Object[] { pendingInit.activity, pendingInit.contentDescription, pendingInit.userRights }));
            }
            // Rebuilds pendingInit from restartInit and clears the player reference; restarting
            // tells onInitCloakAgentSuccess and onOpenStream to reuse the existing download and
            // the saved seek position.
            if (needRestart) {
                if (APP_DEBUG)
                    Log.d(LOG_TAG, "onReleased:: need restart");
                if (playerHandler != null) {
                    pendingInit = new InitRequest(restartInit);
                    restartInit = null;
                    needRestart = false;
                    restarting = true;
                    mediaPlayer = null;
                    state.set(STATE_INITING);
                    playerHandler.sendMessage(playerHandler.obtainMessage(MSG_INIT, new Object[] { pendingInit.activity,
                            pendingInit.contentDescription, pendingInit.userRights }));
                } else {
                    if (APP_DEBUG)
                        Log.d(LOG_TAG, "onReleased:: need restart but vrcDispatcher is null");
                }
            }

            // HLS has no progressive download to manage. For other content the download is stopped
            // unless a resume is pending or a restart is running, and with a resume pending it is
            // paused so it can continue later.
            if ((pendingInit != null) && (pendingInit.contentDescription != null)
                    && (pendingInit.contentDescription.getUrlType() == ActiveCloakUrlType.HLS)) {
                // do nothing
            } else {
                // If we have file to resume then do not interrupt download
                if ((progressiveDownload != null) && (!resumePending)) {
                    if (!restarting)
                        progressiveDownload.stopDownload();
                } else if (progressiveDownload != null) {
                    progressiveDownload.pauseDownload();
                }
            }
        }
    }

    /**
     * Runs on the UI thread through uiHandler. It closes the player if it is open and drops the
     * player, agent and lastEvent, then posts MSG_RELEASED to the player thread only when
     * invokeListener is true.
     */
    protected void onReleaseStart(boolean invokeListener) {
        if (mediaPlayer != null) {
            try {
                // mediaPlayer is set to null only inside this branch, after a close attempt whose
                // errors are only logged.
                if (mediaPlayer.isOpen()) {
                    try {
                        if (APP_DEBUG)
                            Log.d(LOG_TAG, "onReleaseStart:: doing close " + mediaPlayer);
                        mediaPlayer.close();
                    } catch (ActiveCloakException e) {
                        if (APP_DEBUG)
                            Log.e(LOG_TAG, "onReleaseStart:: ace exception", e);
                    } catch (Throwable e) {
                        if (APP_DEBUG)
                            Log.e(LOG_TAG, "onReleaseStart:: general excepion", e);

                    }

                    mediaPlayer = null;
                    if (APP_DEBUG)
                        Log.d(LOG_TAG, "Player Irderto is null");
                }
            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "onReleaseStart:: general excepion", e);
            }
        }
        if (cloakAgent != null) {
            cloakAgent = null;
        }

        lastEvent = null;

        if (invokeListener)
            if (playerHandler != null)
                playerHandler.sendEmptyMessage(MSG_RELEASED);
    }

    /**
     * Runs from the constructor. It checks device support, sets the listener and state, and on a
     * supported device starts playerThread, which builds playerHandler and licenseManager on its
     * own looper. It also creates uiHandler on the UI thread through MainActivity.
     */
    protected void initialize(PlayerEventListener playerListener, final I_ObteriaLicenseLibrary licenseLibrary) {
        compatible = checkCompatibility();

        this.listener = playerListener;

        // state exists before the thread starts, so messages handled on the new thread always find
        // it.
        state = new AtomicInteger(STATE_NONE);

        if (APP_DEBUG)
            Log.d(LOG_TAG, "Create ObteriaPlayerController isCompatible ? " + compatible);

        if (compatible) {
            CrashReporter.init();

            playerThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Looper.prepare();
                        playerHandler = new MessageHandler(playerMessageCallback);
                        licenseManager = new ObteriaLicenseManager(Looper.myLooper(), licenseLibrary);

                        // Released only after both playerHandler and licenseManager are assigned,
                        // so open never posts MSG_INIT before the license manager exists.
                        agentLatch.countDown();
                        Looper.loop();
                    } catch (Exception e) {
                        CrashReporter.report("ObteriaPlayerController run loop exception", e);
                    }
                }
            });

            playerThread.setName("ObteriaPlayerController");
            playerThread.setPriority(Thread.MAX_PRIORITY);
            playerThread.start();

            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler = new MessageHandler(playerMessageCallback);
                        uiLatch.countDown();
                    }
                });
            }
        }
    }

    /**
     * The reason code from the agent request goes to the listener unchanged; -2 means a success
     * message arrived without an agent.
     */
    protected void onInitCloakAgentFailed(int reasonCode) {
        if (APP_DEBUG)
            Log.w(LOG_TAG, "onInitCloakAgentFailed:: no agent! error code = " + reasonCode);

        if (listener != null) {
            try {
                listener.onCloakAgentFailed(this, reasonCode);
            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "onInitCloakAgentFailed:: invoking PlayerManager error", e);
            }
        }
    }

    /**
     * Reports the agent to the listener, then builds the player for the current request: it checks
     * the views and content, sets STATE_PREPARING, creates the media player and, for non-HLS first
     * attempts, a progressive download. It then sends MSG_OPEN_STREAM to the UI thread.
     */
    protected void onInitCloakAgentSuccess(ActiveCloakAgent agent, int reasonCode) {
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onInitCloakAgentSuccess:: got agent! reason == " + reasonCode);
        if (listener != null) {
            try {
                listener.onAgentStatus(1);
                listener.onCloakAgentReady(this, reasonCode);
            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "onInitCloakAgentSuccess:: error ivoking listener!", e);
            }
        }

        InitRequest request = pendingInit;

        // A request cleared by a newer open or a release is skipped without any listener call.
        if (request != null && !request.disposed) {
            Activity activity = request.activity;
            SurfaceView surfaceView = request.surfaceView;
            FrameLayout frameLayout = request.frameLayout;
            I_ObteriaContentDescription contentDescription = request.contentDescription;

            // surfaceView is not among the required values; a missing activity, frame layout or
            // content fails the init.
            if ((activity == null) || (frameLayout == null) || (contentDescription == null)) {
                if (APP_DEBUG) {
                    Log.e(LOG_TAG, "onInitCloakAgentSuccess:: some of input parameters are null!, returning");
                }

                // If pendingInit was replaced after it was read above, only the stale request is
                // cleared and no failure is reported.
                if (pendingInit != request) {
                    request.clear();
                    if (APP_DEBUG) {
                        Log.d(LOG_TAG, "onInitCloakAgentSuccess:: smbdy started new init, quick return.");
                    }
                }

                else {
                    pendingInit.clear();
                    pendingInit = null;
                    try {
                        if (listener != null)
                            listener.onInitFailed(this);
                    } catch (Throwable e) {
                        if (APP_DEBUG)
                            Log.e(LOG_TAG, "onInit:: invoke listener error");
                    }
                }
                return;
            }

            // From here a release or start arriving before onPrepared is recorded as a flag
            // instead of acting on a half-built player.
            state.set(STATE_PREPARING);
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            try {
                mediaPlayer = new ActiveCloakMediaPlayer(agent);
                cloakAgent = agent;
                // HLS streams and restarts keep progressiveDownload as it is; a restart reuses the
                // earlier download.
                if ((contentDescription.getUrlType() == ActiveCloakUrlType.HLS) || restarting)
                    ; // do nothing
                else
                    progressiveDownload = new ObteriaProgressiveDownload();
                // Invoke open stream on ui thread
                try {
                    // Blocks the player thread until uiHandler exists, since the open must run on
                    // the UI thread.
                    uiLatch.await();
                } catch (InterruptedException e) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "init ex. ", e);
                }

                // The message is obtained from playerHandler but sent through uiHandler, which
                // makes onOpenStream run on the UI thread.
                uiHandler.sendMessage(playerHandler.obtainMessage(MSG_OPEN_STREAM, agent));

            } catch (Throwable e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "onInitCloakAgentSuccess:: error", e);

                // A failed build releases with no MSG_RELEASED, so onReleased does not run for it,
                // and the listener gets onInitFailed.
                releaseInternal(false);
                try {
                    if (listener != null)
                        listener.onInitFailed(this);
                } catch (Throwable e2) {
                    if (APP_DEBUG)
                        Log.e(LOG_TAG, "onInit:: invoke listener error");
                }
            }

        }
    }

    /**
     * Runs on the UI thread. It waits for PlayerState to report the stream ready, sets up the
     * display and license request, checks rights, and opens the player from the HLS URL, the
     * downloaded local file, or the remote URL, with a resume position where one is saved. It then
     * posts MSG_PREPARED and maps errors to onError codes.
     */
    protected void onOpenStream(ActiveCloakAgent agent) {
        String url = null;
        licenseError = false;
        this.licenseResponse = null;
        String customData = null;
        if (pendingInit != null) {
            Activity activity = pendingInit.activity;
            SurfaceView surfaceView = pendingInit.surfaceView;
            FrameLayout frameLayout = pendingInit.frameLayout;
            I_ObteriaContentDescription contentDescription = pendingInit.contentDescription;
            I_ObteriaUserRightsDescription userRights = pendingInit.userRights;

            if ((contentDescription.getUrlType() != ActiveCloakUrlType.HLS)) {
                // Busy-waits in 50 ms sleeps for non-HLS content until PlayerState.streamReady is
                // set; HLS marks it ready itself so later checks do not wait.
                while (!PlayerState.getInstance().streamReady) {
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        if (AppConfig.DEBUG)
                            Log.e("ObteriaPlayerController", "onOpenStream::failed during waiting", e);
                    }
                }
            } else {
                PlayerState.getInstance().streamReady = true;
            }

            try {
                mediaPlayer.setupDisplay(surfaceView, frameLayout);
                mediaPlayer.setClosedCaptionEnabled(false);
                ObteriaSendUrlRequestListenerBase send = ObteriaSendUrlRequestFactory.createSendUrlRequestListener(contentDescription,
                        userRights, agent, activity, licenseCallback);
                if (AppConfig.DEBUG)
                    Log.d("ObteriaPlayerController", "onInitCloakAgentSuccess:: url " + contentDescription.getCustomData());

                // Offline, a result of 0 stops the open; a result of -1 stops it in any case, and
                // the listener gets -300 with STATE_ERROR and initFailed set.
                int licenseExist = licenseManager.hasRights(contentDescription);
                if (AppConfig.DEBUG)
                    Log.d("ObteriaPlayerController", "License exist " + licenseExist);
                if (((NetworkUtils.getConnectionType() == 0) && (licenseExist == 0)) || (licenseExist == -1)) {
                    initFailed = true;
                    state.set(STATE_ERROR);
                    listener.onPlayerError(ObteriaPlayerController.this, -300, 0, null);
                } else {
                    // Built from the agent stored in cloakAgent, which onInitCloakAgentSuccess set
                    // to the same agent passed in here.
                    customData = buildCustomData(cloakAgent, contentDescription, userRights);
                    if (contentDescription.getUrlType() == ActiveCloakUrlType.HLS) {
                        url = contentDescription.getCustomData();
                        if (AppConfig.DEBUG)
                            Log.d("ObteriaPlayerController", "Start hls live " + url);
                        // With forced response processing the HLS stream is opened without custom
                        // data or the position and size arguments.
                        if (contentDescription.isForceProcessResponse()) {
                            mediaPlayer.open(send, eventListener, contentDescription.getUrlType(), url);
                        } else {
                            mediaPlayer.open(send, eventListener, contentDescription.getUrlType(), url, customData, 0, 0);
                        }
                        // MSG_PREPARED is skipped only when both initFailed and licenseError are
                        // set.
                        if (!initFailed || !licenseError) {
                            if (playerHandler != null) {
                                playerHandler.sendEmptyMessage(MSG_PREPARED);
                            }
                        }
                    } else {
                        boolean waitForDownload = false;
                        DownloadPackage dp = null;
                        // Start progressive download
                        if (progressiveDownload != null) {
                            if (((ObteriaLicense) contentDescription).getCustomData().startsWith("file://")) {
                                dp = IplaProcess.getInstance().getDownloadManager()
                                        .getPackage(((ObteriaLicense) contentDescription).contentId);
                                progressiveDownload.setDownloadPackage(dp);
                                waitForDownload = false;
                            } else {
                                // On a restart the download from the first attempt is reused, so
                                // it is not prepared again and the code waits for it to be ready.
                                if (!restarting) {
                                    waitForDownload = progressiveDownload.prepareDownload(((ObteriaLicense) contentDescription),
                                            ((ObteriaLicense) contentDescription).getStatus());
                                } else {
                                    waitForDownload = true;
                                }
                                dp = progressiveDownload.getDownloadPackage();
                            }
                        }
                        url = contentDescription.getCustomData();

                        // Spins without sleeping until the download reports ready or timed out; on
                        // time-out the remote URL is opened from position 0 instead of the local
                        // file.
                        if (waitForDownload) {
                            while (!progressiveDownload.isReady()) {
                                if (APP_DEBUG) {
                                    Log.d(LOG_TAG, "czekamy");
                                }
                            }
                            if (progressiveDownload.isTimedOut()) {
                                mediaPlayer.open(send, eventListener, contentDescription.getUrlType(), url, customData, 0, 0);
                            } else {
                                url = progressiveDownload.getFileUrl();
                                if (APP_DEBUG)
                                    Log.d(LOG_TAG, url);

                                int seekPos;
                                String seekId;

                                seekId = SharedPrefs.getString("OBTERIA_SEEK_ID", null);
                                seekPos = SharedPrefs.getInt("OBTERIA_SEEK_POS", -1);
                                // Resumes only when the saved id matches this package's media id.
                                // A position past the downloaded part is pulled back to 1000 ms
                                // before its end; for example 80000 saved with 50000 downloaded
                                // opens at 49000.
                                if ((seekId != null) && seekId.equalsIgnoreCase(dp.getMedia().getId()) && seekPos != -1) {
                                    if (seekPos < progressiveDownload.getDownloadedMillis())
                                        mediaPlayer.open(send, eventListener, contentDescription.getUrlType(), url, customData, seekPos, dp
                                                .getExpectedSize());
                                    else {
                                        seekPos = (int) progressiveDownload.getDownloadedMillis() - 1000;
                                        mediaPlayer.open(send, eventListener, contentDescription.getUrlType(), url, customData, seekPos, dp
                                                .getExpectedSize());
                                    }
                                } else {
                                    mediaPlayer.open(send, eventListener, contentDescription.getUrlType(), url, customData, 0,
                                            dp.getExpectedSize());
                                }
                            }
                        } else {
                            // sprawdzenie, czy pobrana do tej pory część pobrana jest
                            url = progressiveDownload.getFileUrl();
                            // Falls back to the content URL when the download has no local file
                            // URL yet.
                            if (url == null || url.length() <= 0)
                                url = contentDescription.getCustomData();
                            else
                                url = progressiveDownload.getFileUrl();

                            if (APP_DEBUG)
                                Log.d(LOG_TAG, "Obteria url " + url);

                            int seekPos;
                            String seekId;

                            seekId = SharedPrefs.getString("OBTERIA_SEEK_ID", null);
                            // In this branch the saved position is used only on restart; a first
                            // open starts from PlaybackManager's position below.
                            if (restarting) {
                                seekPos = SharedPrefs.getInt("OBTERIA_SEEK_POS", -1);
                            } else {
                                seekPos = -1;
                            }

                            // Same id match and clamp to 1000 ms before the downloaded end as in
                            // the wait branch, here also requiring a package.
                            if ((seekId != null) && (dp != null) && seekId.equalsIgnoreCase(dp.getMedia().getId()) && seekPos != -1) {
                                if (seekPos < progressiveDownload.getDownloadedMillis())
                                    mediaPlayer.open(send, eventListener, contentDescription.getUrlType(), url, customData, seekPos,
                                            dp.getExpectedSize());
                                else {
                                    seekPos = (int) progressiveDownload.getDownloadedMillis() - 1000;
                                    mediaPlayer.open(send, eventListener, contentDescription.getUrlType(), url, customData, seekPos,
                                            dp.getExpectedSize());
                                }
                            } else if (url.startsWith("file")) {
                                // A local file without a matching saved resume opens at
                                // PlaybackManager's start position with the package's file size.
                                seekPos = PlaybackManager.getInstance().getStartPosition();
                                mediaPlayer.open(send, eventListener, contentDescription.getUrlType(), url, customData, seekPos, dp
                                        .getFileSize());

                            } else {
                                // Any other URL fails the open; the IOException carries the
                                // content's time limit as its message and ends in
                                // onError(Integer.MIN_VALUE, Integer.MAX_VALUE - 1).
                                throw new IOException(String.valueOf(contentDescription
                                        .getTimeLimit(contentDescription.getStatus())));
                            }
                        }
                        if (!initFailed || !licenseError) {
                            if (playerHandler != null) {
                                playerHandler.sendEmptyMessage(MSG_PREPARED);
                            }
                        }

                    }
                }
            } catch (IOException e) {
                // Error codes by failure: I/O gives (Integer.MIN_VALUE, Integer.MAX_VALUE - 1),
                // player library errors give (-1, -1), progressive download errors give (-1, -2),
                // and any other exception gives (-1, -1).
                state.set(STATE_ERROR);
                onError(Integer.MIN_VALUE, Integer.MAX_VALUE - 1);
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "error", e);
            } catch (ActiveCloakException e) {
                state.set(STATE_ERROR);
                onError(-1, -1);
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "error", e);
            } catch (Exception e) {
                state.set(STATE_ERROR);
                if (e instanceof ObteriaProgressiveDownload.ProgressiveDownloadException)
                    onError(-1, -2);
                else
                    onError(-1, -1);
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "error", e);
            }
        }
    }

    /**
     * Asks the license manager for an agent; the answer returns through agentListener as an agent
     * message on the player thread.
     */
    protected void startLicenseRequest(Activity activity, I_ObteriaContentDescription contentDescription,
            I_ObteriaUserRightsDescription userRights) {
        if (licenseManager != null) {
            licenseManager.getAgent(activity, agentListener, contentDescription, userRights);
        }
    }

    /**
     * A device compatibility value of -1 means unsupported; any other value allows the player
     * thread to be created.
     */
    protected boolean checkCompatibility() {
        return ObteriaUtils.getDeviceCompatibility() == -1 ? false : true;
    }

    /**
     * Builds the license custom data string as key=value pairs joined by ampersands, from user
     * rights, content description and the agent's device id. It also adds the session token when
     * one is present.
     */
    public static String buildCustomData(ActiveCloakAgent agent, I_ObteriaContentDescription contentDescription,
            I_ObteriaUserRightsDescription userRights) throws ActiveCloakException {
        String customData;
        { // login data
            // Timestamp in whole seconds: 1700000123456 ms becomes 1700000123.
            customData = "ts=" + (System.currentTimeMillis() / 1000);
            customData += "&login=" + userRights.getRightsId();
            customData += "&passwdmd5=" + userRights.getUserId();
        }
        { // content data
            customData += "&id=" + contentDescription.getServerName();
            customData += "&cpid=" + contentDescription.getRetryCount();
        }
        { // user data
            customData += "&cuid=" + userRights.getRightsType();
            customData += "&obteria_lib_clid=" + agent.getDeviceId();
            customData += "&client_id=" + userRights.getRightsToken();
            customData += "&ip=" + userRights.getRightsSource().replace(".", "_");
        }
        { // player data
            customData += "&cltype=mobile";
        }
        customData += "&download=" + (contentDescription.isExpired() ? "1" : "0");

        contentDescription.getSessionId();
        String sessionToken = contentDescription.getSessionId();

        // With a non-empty session token the token is appended and an empty string is passed to
        // setLicenceUrl on the content description.
        if (sessionToken != null && sessionToken.length() > 0 && !"".equalsIgnoreCase(sessionToken)) {
            customData += "&token=" + sessionToken;
            contentDescription.setLicenceUrl("");
        }

        if (APP_DEBUG)
            Log.d(LOG_TAG, "Custom data ready");

        return customData;
    }

    /**
     * Queues a full release and re-init of the current request on the player thread.
     */
    public void restart() {
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(MSG_RESTART);
        }
    }

    /**
     * Skipped while a release is running; otherwise it copies pendingInit before release() clears
     * it, so onReleased can rebuild the request with restarting set.
     */
    protected void onRestart() {
        int flags = state.get();
        if (APP_DEBUG)
            Log.d(LOG_TAG, "onRestart:: current state " + flags);

        if ((flags & STATE_DISPOSING) != STATE_DISPOSING) {
            try {
                restartInit = new InitRequest(pendingInit);
                needRestart = true;
                release();
            } catch (Exception e) {
                if (APP_DEBUG)
                    Log.e(LOG_TAG, "EX ObteriaPlayerController.onRestart() exception: ", e);
            }
        }
    }

    /**
     * Replaces the stream URL of the current request; the content description must be an
     * ObteriaLicense. A missing request, content or URI is only sent to the crash reporter, with
     * null markers showing which part was absent.
     */
    public synchronized void setNewUrl(Uri newUri) {
        if ((pendingInit != null) && (pendingInit.contentDescription != null) && (newUri != null)) {
            ((ObteriaLicense) pendingInit.contentDescription).setUrl(newUri.toString());
        } else {
            CrashReporter.report(
                    "ObteriaPlayerController setNewUrl null pointer, initObject=" + (pendingInit == null ? "null" : "1")
                            + " ,contentDescription="
                            + (pendingInit == null || pendingInit.contentDescription == null ? "null" : "1") + " ,uri=" + newUri,
                    new Exception());
        }
    }

    /**
     * Holds the arguments of one open call until the agent and UI thread are ready. An inner
     * class, so each request keeps a reference to its controller.
     */
    public class InitRequest {
        public InitRequest() {
            super();
        }

        /**
         * Copies every field, including the disposed mark, so a copy of a cleared request stays
         * skipped.
         */
        public InitRequest(InitRequest request) {
            super();
            this.disposed = request.disposed;
            this.activity = request.activity;
            this.surfaceView = request.surfaceView;
            this.contentDescription = request.contentDescription;
            this.userRights = request.userRights;
            this.frameLayout = request.frameLayout;
        }

        protected boolean disposed;

        protected Activity activity;

        protected SurfaceView surfaceView;

        protected I_ObteriaContentDescription contentDescription;

        protected I_ObteriaUserRightsDescription userRights;

        public FrameLayout frameLayout;

        /**
         * Marks the request dropped and releases its view and content references;
         * onInitCloakAgentSuccess and onReleased test disposed before using a request.
         */
        public void clear() {
            disposed = true;
            activity = null;
            surfaceView = null;
            contentDescription = null;
            userRights = null;
            frameLayout = null;
        }

    }
}
