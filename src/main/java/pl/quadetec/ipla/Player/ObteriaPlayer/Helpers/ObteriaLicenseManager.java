/*
 * Obtains and deletes DRM licenses and drives the protected-content downloader through an
 * ActiveCloak agent and content manager, moving most work onto one looper thread. Public request
 * methods wrap their arguments in Message objects for messageHandler, whose callback switches on
 * the MSG_ codes and calls the matching protected worker; without a looper the license calls run
 * inline and the download calls are dropped. License requests made before both an agent and a
 * content manager exist wait in pendingRequests under lock. They are replayed or failed when the
 * agent manager reports back through agentListenerCallback. Failures settled here reach the
 * caller's I_AquireLicenseListener through a second posted message, after which the request is
 * cleared.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obteria.media.ActiveCloakAgent;
import com.obteria.media.ActiveCloakContentHeaderInfo;
import com.obteria.media.ActiveCloakContentInfo;
import com.obteria.media.ActiveCloakContentLicenseRights;
import com.obteria.media.ActiveCloakContentManager;
import com.obteria.media.ActiveCloakEventListener;
import com.obteria.media.ActiveCloakEventType;
import com.obteria.media.ActiveCloakException;
import com.obteria.media.ActiveCloakLicenseRightType;
import com.obteria.media.ActiveCloakUrlType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.handler.MessageCallback;
import pl.quadetec.ipla.Common.handler.MessageHandler;
import pl.quadetec.ipla.Downloader.DownloadPackage;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_AquireLicenseListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaGetAgentListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaGetUrlInterface;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaLicenseLibrary;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaUserRightsDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.license.LicenseData;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation.GetLicenceCallback;
import pl.quadetec.ipla.Player.ObteriaPlayer.ObteriaPlayerController;
import pl.quadetec.ipla.Player.PlayerState;
import pl.quadetec.ipla.Player.media.ObteriaLicense;

/**
 * Overrides the agent methods of ObteriaAgent to delegate to an ObteriaAgentManager, and reads and
 * sets the agent field, which is not declared here.
 */
public class ObteriaLicenseManager extends ObteriaAgent {

    /**
     * Codes stored in LicenseRequest.resultCode and handed to the listener; a failed ActiveCloak
     * call stores the exception's own result code there instead.
     */
    public static final int RESULT_NO_AGENT = -1;
    public static final int RESULT_OK = 0;
    public static final int RESULT_INVALID_CONTENT = -2;
    public static final int RESULT_ERROR = -2;
    /**
     * Monitor guarding pendingRequests, which acquireLicense adds to and handleAgentReady drains.
     */
    protected final Object lock = new Object();
    /**
     * Requests made while agent or contentManager was still null; handleAgentReady either replays
     * or fails every entry and then empties the list.
     */
    protected ArrayList<LicenseRequest> pendingRequests;
    protected I_ObteriaLicenseLibrary licenseLibrary;
    /**
     * Listener last passed to getAgent; onAgentReady forwards the agent result to it through
     * notifyListener and then sets it back to null.
     */
    protected I_ObteriaGetAgentListener agentListener;
    /**
     * This field and messageHandler both stay null when the constructor gets no looper; each
     * public method checks them and falls back to a direct call or to doing nothing.
     */
    protected ObteriaAgentManager agentManager;
    protected MessageHandler messageHandler;
    /**
     * Created once, in handleAgentReady, from the agent; acquireLicense treats a null value as not
     * ready and parks the request.
     */
    protected ActiveCloakContentManager contentManager;
    /**
     * Overwritten by licenseCallback with the latest license response, so it is shared by all
     * requests and reflects only the most recent one.
     */
    protected LicenseData licenseData;
    /**
     * Handed to each send-url listener built in processLicenseRequest; its return value says
     * whether the response bytes parsed without an error.
     */
    protected GetLicenceCallback licenseCallback = new GetLicenceCallback() {
        @Override
        public boolean onLicenceReceived(byte[] bytes, I_ObteriaContentDescription vrpContentDescription) {
            boolean valid = true;
            if (DEBUG3) {
                Log.d(TAG3, "License received");
            }
            // A fresh LicenseData for each response, so fields from an earlier response never
            // carry over into this one.
            licenseData = new LicenseData();
            licenseData.parse(bytes);
            if (licenseData.hasError()) {
                if (DEBUG3) {
                    Log.d(TAG3, "Error from GM : " + licenseData.error);
                }
                valid = false;
            } else if (licenseData.validTo > 0 && DEBUG3) {
                Log.d(TAG3, "Licence valid to " + licenseData.validTo + " Movie: " + vrpContentDescription.getName());

            }
            return valid;
        }
    };

    /**
     * Receives the agent manager's result: keeps any earlier agent when the new one is null,
     * builds the content manager or fails parked requests, then forwards the agent and error to
     * the stored listener.
     */
    protected I_ObteriaGetAgentListener agentListenerCallback = new I_ObteriaGetAgentListener() {
        @Override
        public void onAgentReady(ActiveCloakAgent vrcAgent, int error) {
            // A null agent leaves a previously obtained agent in place, so a later failed lookup
            // does not undo an earlier success.
            if (vrcAgent != null) {
                agent = vrcAgent;
            }
            // Runs before the listener is told, so by then the content manager exists and parked
            // requests have already been re-queued.
            handleAgentReady();
            notifyListener(vrcAgent, error, agentListener);
            agentListener = null;
        }
    };

    /**
     * Runs on the looper thread for each posted message; each case casts obj back to the type its
     * request method stored, so a new MSG_ code needs the sender and this switch changed together.
     */
    protected MessageCallback messageCallback = new MessageCallback() {
        @Override
        public void onHandleMessage(Message appMessage) {
            switch (appMessage.what) {
                case MSG_ACQUIRE_LICENSE:
                    processLicenseRequest((LicenseRequest) appMessage.obj);
                    break;
                case MSG_INVOKE_LISTENER:
                    invokeLicenseListener((LicenseRequest) appMessage.obj);
                    break;
                case MSG_CLEAR_LICENSE:
                    deleteLicense((I_ObteriaContentDescription) appMessage.obj);
                    break;
                case MSG_ACQUIRE_ALL:
                    // The payload is {Context, I_ObteriaUserRightsDescription}, built by
                    // acquireAllLicenses.
                    if (appMessage.obj != null && appMessage.obj instanceof Object[]) {
                        Object[] params = (Object[]) appMessage.obj;
                        Context context = (Context) params[0];
                        I_ObteriaUserRightsDescription vrpRightsDescription = (I_ObteriaUserRightsDescription) params[1];
                        acquireMissingLicenses(context, vrpRightsDescription);
                    }
                    break;
                case MSG_CLEAN_STORE:
                    cleanLicenseStore();
                    break;
                case MSG_START_DOWNLOADER:
                    startDownloader((String) appMessage.obj);
                    break;
                case MSG_QUEUE_DOWNLOAD: {
                    // Indexes match the array built in queueDownload: path, URL type, output dir,
                    // resync size, file name; index 3 is unboxed, so it must hold a Long.
                    Object[] params = (Object[]) appMessage.obj;
                    String movieFilePath = (String) params[0];
                    ActiveCloakUrlType urlType = (ActiveCloakUrlType) params[1];
                    String outputDir = (String) params[2];
                    long maxResynchDataSize = (Long) params[3];
                    String outputFileName = (String) params[4];
                    queueDownloadNow(movieFilePath, urlType, outputDir, maxResynchDataSize, outputFileName);
                    break;
                }
                case MSG_PAUSE_DOWNLOAD:
                    pauseDownload((String) appMessage.obj);
                    break;
                case MSG_RESUME_DOWNLOAD:
                    resumeDownload((String) appMessage.obj);
                    break;
                case MSG_REMOVE_PROGRESSIVE:
                    removeProgressiveFiles((DownloadPackage) appMessage.obj);
                    break;
                case MSG_CANCEL_DOWNLOAD:
                    cancelDownload((DownloadPackage) appMessage.obj);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Message codes for messageHandler; each one has exactly one case in messageCallback.
     */
    protected static final int MSG_ACQUIRE_LICENSE = 1;
    protected static final int MSG_INVOKE_LISTENER = 2;
    protected static final int MSG_CLEAR_LICENSE = 3;
    protected static final int MSG_ACQUIRE_ALL = 4;
    protected static final int MSG_CLEAN_STORE = 5;
    protected static final int MSG_START_DOWNLOADER = 6;
    protected static final int MSG_QUEUE_DOWNLOAD = 7;
    protected static final int MSG_PAUSE_DOWNLOAD = 8;
    protected static final int MSG_RESUME_DOWNLOAD = 9;
    protected static final int MSG_REMOVE_PROGRESSIVE = 10;
    protected static final int MSG_CANCEL_DOWNLOAD = 11;
    private static final String TAG3 = "ObteriaLicenseManager";
    private static final boolean DEBUG3 = AppConfig.DEBUG;
    private String lastLicenseUrl;

    /**
     * With a null looper neither the agent manager nor the handler is created, so license calls
     * run on the caller's thread and download requests are ignored.
     */
    public ObteriaLicenseManager(Looper vrpLooper, I_ObteriaLicenseLibrary vrpLincenceLibrary) {
        licenseLibrary = vrpLincenceLibrary;
        pendingRequests = new ArrayList<LicenseRequest>();
        if (vrpLooper != null) {
            agentManager = new ObteriaAgentManager(vrpLooper);
            messageHandler = new MessageHandler(vrpLooper, messageCallback);
        } else if (DEBUG3) {
            Log.e(TAG3, "vrpLooper == null, won't work.");
        }
    }

    /**
     * Null content is logged and dropped without calling the listener. When agent and content
     * manager both exist the request is posted as MSG_ACQUIRE_LICENSE, or processed at once
     * without a handler; otherwise it is parked and an agent lookup starts, so two early calls
     * each trigger a getAgent.
     */
    public void acquireLicense(Context vrpContext, I_ObteriaContentDescription vrpContentDescription, ActiveCloakUrlType vrlUrlType, I_ObteriaUserRightsDescription vrpRightsDescription, I_AquireLicenseListener vrpListener) {
        if (vrpContentDescription == null) {
            if (DEBUG3) {
                Log.e(TAG3, "aquireLicense:: error, vrpContentDescription == null!");
            }
        } else {
            LicenseRequest licenseRequest = new LicenseRequest(vrpContext, vrpContentDescription, vrlUrlType, vrpRightsDescription, vrpListener);
            if (agent != null && contentManager != null) {
                if (messageHandler != null) {
                    Message appMessage = messageHandler.obtainMessage();
                    appMessage.what = MSG_ACQUIRE_LICENSE;
                    appMessage.obj = licenseRequest;
                    messageHandler.sendMessage(appMessage);
                } else {
                    processLicenseRequest(licenseRequest);
                }
            } else {
                // Added before getAgent, so an agent reported during the getAgent call itself
                // still finds this request in the list.
                synchronized (lock) {
                    pendingRequests.add(licenseRequest);
                }
                getAgent(vrpContext, agentListenerCallback, vrpContentDescription, vrpRightsDescription);
            }

        }
    }

    /**
     * Deletes the stored license for this content, on the looper thread when there is one; a null
     * description reaches deleteLicense, which ignores it.
     */
    public void clearLicense(I_ObteriaContentDescription vrpContentDescription) {
        if (messageHandler != null) {
            Message appMessage = messageHandler.obtainMessage();
            appMessage.what = MSG_CLEAR_LICENSE;
            appMessage.obj = vrpContentDescription;
            messageHandler.sendMessage(appMessage);
        } else {
            deleteLicense(vrpContentDescription);
        }
    }

    /**
     * Packs both arguments into one Object[] so the handler can rebuild them;
     * acquireMissingLicenses decides which content gets a request.
     */
    public void acquireAllLicenses(Context vrpContext, I_ObteriaUserRightsDescription vrpRightsDescription) {
        if (messageHandler != null) {
            messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ACQUIRE_ALL, new Object[]{vrpContext, vrpRightsDescription}));
        } else {
            acquireMissingLicenses(vrpContext, vrpRightsDescription);
        }
    }

    /**
     * Starts a license store cleanup through cleanLicenseStore, posted or inline like the other
     * license calls.
     */
    public void requestCleanLicenseStore() {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(MSG_CLEAN_STORE);
        } else {
            cleanLicenseStore();
        }
    }

    /**
     * Returns 1 when the license state grants PLAYBACK for the content's KId, and 0 when it does
     * not, when no header is found, or when the description is null or asks to skip the check. It
     * reads contentManager directly, without posting, so it runs on the caller's thread.
     */
    public int hasRights(I_ObteriaContentDescription vrpContentDescription) {
        int vrlResult = 0;
        if (vrpContentDescription == null || vrpContentDescription.skipsRightsCheck()) {
            return 0;
        }
        try {
            // The header is parsed from the content URL to obtain the KId under which the license
            // state is looked up.
            ActiveCloakContentHeaderInfo vrlContentHeader = contentManager.getContentHeaderInfo(vrpContentDescription.getUrl(), vrpContentDescription.getUrlType());
            if (vrlContentHeader != null) {
                ActiveCloakContentLicenseRights vrlLicenseRights = contentManager.getLicenseState(vrlContentHeader.getKId(), ActiveCloakLicenseRightType.PLAYBACK);

                if (DEBUG3) {
                    Log.d(TAG3, "hasRights, isPermitted ? " + vrlLicenseRights.isPermitted() + ", StartTime " + vrlLicenseRights.getStartTime() + ", EndTime " + vrlLicenseRights.getEndTime());
                }
                vrlResult = vrlLicenseRights.isPermitted() ? 1 : 0;
            }
        } catch (ActiveCloakException e) {
            if (DEBUG3) {
                Log.e(TAG3, "hasRights, ace error", e);
                vrlResult = RESULT_NO_AGENT;
            }
        } catch (Throwable e) {
            if (DEBUG3) {
                Log.e(TAG3, "hasRights, general error", e);
                vrlResult = RESULT_NO_AGENT;
            }
        }

        return vrlResult;
    }

    /**
     * Delegates to the agent manager; does nothing without a looper.
     */
    @Override
    public void reset() {
        if (agentManager != null) {
            agentManager.reset();
        }
    }

    /**
     * Stores the caller's listener but registers agentListenerCallback with the agent manager in
     * its place, so each agent result passes through onAgentReady before the caller is told.
     */
    @Override
    public void getAgent(Context context, I_ObteriaGetAgentListener listener, I_ObteriaContentDescription vrpContentData, I_ObteriaUserRightsDescription vrpRightsData) {
        if (DEBUG3) {
            Log.d(TAG3, "getAgent");
        }
        if (agentManager != null) {
            agentListener = listener;
            agentManager.getAgent(context, agentListenerCallback, vrpContentData, vrpRightsData);
        }
    }

    /**
     * Delegates to the agent manager; does nothing without a looper.
     */
    @Override
    public void release() {
        if (agentManager != null) {
            agentManager.release();
        }
    }

    /**
     * This and the download requests below only post to the looper thread; without a handler they
     * are dropped, unlike the license calls above.
     */
    public void requestStartDownloader(String downloadPath) {
        if (messageHandler != null) {
            Message appMessage = messageHandler.obtainMessage();
            appMessage.what = MSG_START_DOWNLOADER;
            appMessage.obj = downloadPath;
            messageHandler.sendMessage(appMessage);
        }
    }

    /**
     * Boxes maxResynchDataSize into a Long inside the Object[] payload that MSG_QUEUE_DOWNLOAD
     * unpacks by index.
     */
    public void queueDownload(String movieFilePath, ActiveCloakUrlType urlType, String outputDir, long maxResynchDataSize, String outputFileName) {
        if (messageHandler != null) {
            Message appMessage = messageHandler.obtainMessage();
            appMessage.what = MSG_QUEUE_DOWNLOAD;
            appMessage.obj = new Object[]{movieFilePath, urlType, outputDir, maxResynchDataSize, outputFileName};
            messageHandler.sendMessage(appMessage);
        }
    }

    public void requestPauseDownload(String movie) {
        if (messageHandler != null) {
            Message appMessage = messageHandler.obtainMessage();
            appMessage.what = MSG_PAUSE_DOWNLOAD;
            appMessage.obj = movie;
            messageHandler.sendMessage(appMessage);
        }
    }

    public void requestResumeDownload(String vrpMovieUrl) {
        if (messageHandler != null) {
            Message appMessage = messageHandler.obtainMessage();
            appMessage.what = MSG_RESUME_DOWNLOAD;
            appMessage.obj = vrpMovieUrl;
            messageHandler.sendMessage(appMessage);
        }
    }

    /**
     * Posted with a 2000 ms delay, so cancelDownload runs about two seconds later, after any
     * undelayed messages sent in the meantime.
     */
    public void requestCancelDownload(DownloadPackage vrpDownloadPackage) {
        if (messageHandler != null) {
            Message appMessage = messageHandler.obtainMessage();
            appMessage.what = MSG_CANCEL_DOWNLOAD;
            appMessage.obj = vrpDownloadPackage;
            messageHandler.sendMessageDelayed(appMessage, 2000);
        }
    }

    /**
     * Also posted by cancelDownload after a cancel, so file removal runs as its own looper step.
     */
    public void requestRemoveProgressiveFiles(DownloadPackage vrpDownloadPackage) {
        if (messageHandler != null) {
            Message appMessage = messageHandler.obtainMessage();
            appMessage.what = MSG_REMOVE_PROGRESSIVE;
            appMessage.obj = vrpDownloadPackage;
            messageHandler.sendMessage(appMessage);
        }
    }

    /**
     * Asks the content manager to start cleaning its license store; the event listener only logs.
     * Does nothing before contentManager exists, and failures are only logged.
     */
    protected void cleanLicenseStore() {
        if (contentManager != null) {
            try {
                contentManager.startCleanLicenseStore(10, new ActiveCloakEventListener() {
                    @Override
                    public void onEvent(ActiveCloakEventType vrlEventType, long vrlIntData1, long vrlIntData2, long vrlIntData3, String vrlStringData) {
                        if (DEBUG3) {
                            Log.d(TAG3, "onCleanLicenses:: LicenseManager event: " + vrlEventType.toString());
                        }
                    }
                });
            } catch (ActiveCloakException e) {
                if (DEBUG3) {
                    Log.e(TAG3, "onCleanLicenses:: ace error", e);
                }
            } catch (Throwable e) {
                if (DEBUG3) {
                    Log.e(TAG3, "onCleanLicenses:: general error", e);
                }
            }
        }
    }

    /**
     * Requests a license for each library entry that is non-null and reports needsLicense, using
     * the entry's own URL type and no listener, so results are not reported back. A null library
     * or list means no requests.
     */
    protected void acquireMissingLicenses(Context vrpContext, I_ObteriaUserRightsDescription vrpRightsDescription) {
        if (licenseLibrary != null) {
            List<I_ObteriaContentDescription> vrpContentDescriptions = licenseLibrary.getContentDescriptions();
            if (vrpContentDescriptions != null) {
                for (I_ObteriaContentDescription vrpContentDescription : vrpContentDescriptions) {
                    if (vrpContentDescription != null && vrpContentDescription.needsLicense()) {
                        acquireLicense(vrpContext, vrpContentDescription, vrpContentDescription.getUrlType(), vrpRightsDescription, null);
                    }
                }
            }
        }
    }

    /**
     * Resolves the content's header to its KId and deletes the license stored under it; null
     * content, a missing content manager or a null header leave the store unchanged, and
     * exceptions are only logged.
     */
    protected void deleteLicense(I_ObteriaContentDescription vrpContentDescription) {
        if (vrpContentDescription != null && contentManager != null) {
            try {
                ActiveCloakContentHeaderInfo vrlContentHeader = contentManager.getContentHeaderInfo(vrpContentDescription.getUrl(), vrpContentDescription.getUrlType());
                if (vrlContentHeader != null) {
                    contentManager.deleteLicenseUsingKId(vrlContentHeader.getKId());
                }
            } catch (ActiveCloakException e) {
                if (DEBUG3) {
                    Log.e(TAG3, "onClearLicense:: activeCloakexception ", e);
                }
            } catch (Throwable e) {
                if (DEBUG3) {
                    Log.e(TAG3, "onClearLicense:: general error", e);
                }
            }
        }
    }

    /**
     * Delegates to the agent manager and does nothing when it is absent.
     */
    @Override
    protected void checkDeviceIdAcquirable(I_ObteriaContentDescription vrpMovie, I_ObteriaUserRightsDescription vrpRightsDescription) {
        if (agentManager != null) {
            agentManager.checkDeviceIdAcquirable(vrpMovie, vrpRightsDescription);
        }
    }

    /**
     * Delegates to the agent manager and does nothing when it is absent.
     */
    @Override
    protected void createAgent(Context context, I_ObteriaGetAgentListener listener, int result) {
        if (agentManager != null) {
            agentManager.createAgent(context, listener, result);
        }
    }

    /**
     * Delegates to the agent manager, which receives the listener passed in here; does nothing
     * without a looper.
     */
    @Override
    protected void notifyListener(ActiveCloakAgent vrcAgent, int vrlError, I_ObteriaGetAgentListener vrpListener) {
        if (agentManager != null) {
            agentManager.notifyListener(vrcAgent, vrlError, vrpListener);
        }
    }

    /**
     * Runs on the looper thread, or inline without a handler. Failure paths set a result code and
     * dispatch it; the success path hands the content header, a send-url listener wired to
     * licenseCallback, and custom data built from the agent and request to
     * contentManager.acquireLicense, and dispatches nothing itself.
     */
    protected void processLicenseRequest(LicenseRequest vrpLicenseData) {
        if (vrpLicenseData == null) {
            if (DEBUG3) {
                Log.e(TAG3, "onAquireLicense:: error, vrpLicenseData == null, returning");
            }
        } else {
            // acquireLicense checks the same pair, but a request reaching here while either is
            // null is answered with RESULT_NO_AGENT.
            if (contentManager == null || agent == null) {
                if (DEBUG3) {
                    Log.e(TAG3, "onAquireLicense:: error, vrcAgent or vrcContentManager null, returning");
                }
                vrpLicenseData.setResultCode(RESULT_NO_AGENT);
                dispatchLicenseResult(vrpLicenseData);
            } else {
                try {
                    I_ObteriaGetUrlInterface vrpUrlInterface = ObteriaGetLicenseUrlFactory.createGetUrlInterface(vrpLicenseData.contentDescription, vrpLicenseData.rights);
                    // A URL interface that is not ready ends the request with RESULT_ERROR before
                    // any license call is made.
                    if (vrpUrlInterface.isUrlReady()) {
                        String iVrlContentHeader = contentManager.getContentHeader(vrpUrlInterface.getUrl(), vrpUrlInterface.getUrlType());
                        if (DEBUG3) {
                            Log.d(TAG3, "onAquireLicense:: ContentHeader " + iVrlContentHeader);
                        }
                        ObteriaSendUrlRequestListenerBase vrpSendUrlRequestListener = ObteriaSendUrlRequestFactory.createSendUrlRequestListener(vrpLicenseData.contentDescription, vrpLicenseData.rights, agent, null, licenseCallback);
                        if (vrpLicenseData.contentDescription instanceof ObteriaLicense) {}
                        String customData = ObteriaPlayerController.buildCustomData(agent, vrpLicenseData.contentDescription, vrpLicenseData.rights);
                        contentManager.acquireLicense(iVrlContentHeader, vrpSendUrlRequestListener, null, customData);
                    } else {
                        vrpLicenseData.setResultCode(RESULT_ERROR);
                        dispatchLicenseResult(vrpLicenseData);
                    }
                } catch (ActiveCloakException e) {
                    if (DEBUG3) {
                        Log.e(TAG3, "onAquireLicense:: error. ace", e);
                    }
                    // The listener receives the library's own result code here rather than one of
                    // the RESULT_ constants.
                    vrpLicenseData.setResultCode(e.getResult());
                    dispatchLicenseResult(vrpLicenseData);
                } catch (Throwable e) {
                    if (DEBUG3) {
                        Log.e(TAG3, "onAquireLicense:: general error", e);
                    }
                    vrpLicenseData.setResultCode(RESULT_ERROR);
                    dispatchLicenseResult(vrpLicenseData);
                }
            }
        }
    }

    /**
     * Posts the result as MSG_INVOKE_LISTENER so the caller's listener runs on the looper thread
     * after messages already queued; without a handler the listener is called inline.
     */
    protected void dispatchLicenseResult(LicenseRequest vrpLicenseData) {
        if (messageHandler != null) {
            Message appMessage = messageHandler.obtainMessage();
            appMessage.what = MSG_INVOKE_LISTENER;
            appMessage.obj = vrpLicenseData;
            messageHandler.sendMessage(appMessage);
        } else {
            invokeLicenseListener(vrpLicenseData);
        }
    }

    /**
     * Calls the listener once with the stored result code, swallowing anything it throws, then
     * clears the request's references even when there is no listener; resultCode survives clear().
     */
    protected void invokeLicenseListener(LicenseRequest vrpLicenseData) {
        if (vrpLicenseData != null) {
            if (vrpLicenseData.listener != null) {
                try {
                    vrpLicenseData.listener.onLicenceAcquired(vrpLicenseData.getResultCode(), vrpLicenseData.contentDescription, vrpLicenseData.urlType);
                } catch (Throwable e) {
                    if (DEBUG3) {
                        Log.e(TAG3, "onInvokeAquireLicenseListener:: error during invoke", e);
                    }
                }
            }
            vrpLicenseData.clear();
        }
    }

    /**
     * Called from onAgentReady. With an agent and no content manager yet, it builds the content
     * manager and replays each parked request; with no agent, it fails each parked request with
     * RESULT_NO_AGENT.
     */
    protected void handleAgentReady() {
        if (agent != null && contentManager == null) {
            if (DEBUG3) {
                Log.d(TAG3, "onGetAgent:: creating contentManager");
            }
            try {
                // Assigned before the replay loop, so the acquireLicense calls below see a ready
                // manager and post MSG_ACQUIRE_LICENSE instead of parking the request again.
                contentManager = new ActiveCloakContentManager(agent);
                if (agentManager != null && pendingRequests != null && pendingRequests.size() > 0) {
                    if (DEBUG3) {
                        Log.d(TAG3, "onGetAgent:: has aquireLicense requests..");
                    }
                    synchronized (lock) {
                        int size = pendingRequests.size();
                        if (DEBUG3) {
                            Log.d(TAG3, "onGetAgent:: aquireLicense requests size = " + size);
                        }
                        for (int i = 0; i < size; i++) {
                            LicenseRequest licenseRequest = pendingRequests.get(i);
                            if (licenseRequest != null) {
                                if (agent != null && agentManager != null) {
                                    // acquireLicense builds a fresh LicenseRequest from these
                                    // fields, so the clear() that follows does not empty the copy
                                    // that was queued.
                                    acquireLicense(licenseRequest.context, licenseRequest.contentDescription, licenseRequest.urlType, licenseRequest.rights, licenseRequest.listener);
                                }
                                licenseRequest.clear();
                            }
                        }
                        // Emptied after the loop rather than per entry, so indexes stay valid
                        // while iterating; if the content manager constructor throws, this is
                        // skipped and the requests stay parked.
                        pendingRequests.clear();
                    }
                }
            } catch (Throwable e) {
                if (DEBUG3) {
                    Log.e(TAG3, "onGetAgent:: general error", e);
                }
            }

        } else if (agent == null && pendingRequests != null && pendingRequests.size() > 0) {
            if (DEBUG3) {
                Log.d(TAG3, "onGetAgent:: no agent and has aquireLicense requests..");
            }
            try {
                synchronized (lock) {
                    int size = pendingRequests.size();
                    if (DEBUG3) {
                        Log.d(TAG3, "onGetAgent::no agent aquireLicense requests size = " + size);
                    }
                    for (int i = 0; i < size; i++) {
                        LicenseRequest licenseRequest = pendingRequests.get(i);
                        if (licenseRequest != null) {
                            // Each parked request gets RESULT_NO_AGENT; with a handler the
                            // listener calls happen later, on the looper thread.
                            licenseRequest.setResultCode(RESULT_NO_AGENT);
                            dispatchLicenseResult(licenseRequest);
                        }
                    }
                    pendingRequests.clear();
                }
            } catch (Throwable e) {
                if (DEBUG3) {
                    Log.e(TAG3, "onGetAgent:: no agent general error", e);
                }
            }

        }
    }

    /**
     * Passes the download path to the content manager; failures, including a call before
     * contentManager exists, are logged and otherwise ignored.
     */
    protected void startDownloader(String downloadPath) {
        try {
            if (DEBUG3) {
                Log.d(TAG3, "onStartDownloader :: setting downlaod path " + downloadPath);
            }
            contentManager.startDownloader(downloadPath);
        } catch (ActiveCloakException e) {
            if (DEBUG3) {
                Log.d(TAG3, "onStartDownloader error:: " + e);
            }
        } catch (Exception e) {
            if (DEBUG3) {
                Log.e(TAG3, "onStartDownloader general error:: ", e);
            }
        }
    }

    /**
     * The first active download whose URL equals movieFilePath decides: QUEUED, PAUSE_IN_PROGRESS
     * or PAUSED posts a resume message instead of queueing, while no match or any other state
     * queues the file. For example, a PAUSED entry leads to resumeDownload resuming it, but a
     * QUEUED entry leads to resumeDownload finding it not PAUSED and leaving it alone.
     */
    protected void queueDownloadNow(String movieFilePath, ActiveCloakUrlType urlType, String outputDir, long maxResynchDataSize, String outputFileName) {
        try {
            if (DEBUG3) {
                Log.d(TAG3, "onQueueDownlaod movie from " + movieFilePath + " to " + outputDir);
            }
            Collection<ActiveCloakContentInfo> activeDownloads = contentManager.getActiveDownloads();

            boolean isDowlanod = false;
            for (ActiveCloakContentInfo activeCloakContentInfo : activeDownloads) {
                if (activeCloakContentInfo.getUrl().equals(movieFilePath)) {
                    if (DEBUG3) {
                        Log.d(TAG3, "onQueueDownlaod movie from " + movieFilePath + " state "
                                + activeCloakContentInfo.getDownloadState());
                    }
                    isDowlanod = (activeCloakContentInfo.getDownloadState() == ActiveCloakContentInfo.ActiveCloakDownloadState.QUEUED
                            || activeCloakContentInfo.getDownloadState() == ActiveCloakContentInfo.ActiveCloakDownloadState.PAUSE_IN_PROGRESS || activeCloakContentInfo
                            .getDownloadState() == ActiveCloakContentInfo.ActiveCloakDownloadState.PAUSED);

                    break;
                }
            }

            if (!isDowlanod) {
                contentManager.queueDownload(movieFilePath, urlType, outputDir, maxResynchDataSize, outputFileName);
            } else {
                if (DEBUG3) {
                    Log.d(TAG3, "onQueueDownlaod :: Failed to queue file. Check that it does not already exist locally.");
                }
                // Already queued or paused: resume it instead
                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_RESUME_DOWNLOAD, movieFilePath));
            }

        } catch (ActiveCloakException e) {
            if (DEBUG3) {
                Log.e(TAG3, "onQueueDownlaod error :: ", e);
            }
        } catch (Exception e) {
            if (DEBUG3) {
                Log.e(TAG3, "onQueueDownlaod general error :: ", e);
            }
        }
    }

    /**
     * Pauses only when movieFilePath appears among the active downloads, whatever its current
     * state; an unknown URL is ignored without an error.
     */
    protected void pauseDownload(String movieFilePath) {
        try {
            if (DEBUG3) {
                Log.d(TAG3, "onPause :: zatrzymanie pobierania " + movieFilePath);
            }
            boolean isDownload = false;
            Collection<ActiveCloakContentInfo> activeDownloads = contentManager.getActiveDownloads();

            if (DEBUG3) {
                Log.d(TAG3, "onCancel :: Aktywnych pobiera\u0144 " + activeDownloads.size());
            }
            for (ActiveCloakContentInfo activeCloakContentInfo : activeDownloads) {
                if (activeCloakContentInfo.getUrl().equals(movieFilePath)) {
                    isDownload = true;
                }
            }

            if (isDownload) {
                contentManager.pauseDownload(movieFilePath);
            }
        } catch (ActiveCloakException e) {

            if (DEBUG3) {
                Log.e(TAG3, "onPause ActiveCloakException :: ", e);
            }

        } catch (Exception e) {
            if (DEBUG3) {
                Log.e(TAG3, "onPause error :: ", e);
            }
        }
    }

    /**
     * Cancels only a URL found among the active downloads; otherwise it just sets
     * PlayerState.downloadsChanged without notifying. After a cancel it polls the matching entry,
     * fetches the active list again for logging, and posts the file removal, which then flags and
     * notifies PlayerState.
     */
    protected void cancelDownload(DownloadPackage vrpDownloadPackage) {
        try {
            Collection<ActiveCloakContentInfo> activeDownloads = contentManager.getActiveDownloads();
            ActiveCloakContentInfo vrlDownload = null;
            boolean isDownload = false;

            if (DEBUG3) {
                Log.d(TAG3, "onCancel :: Aktywnych pobiera\u0144 " + activeDownloads.size());
                for (ActiveCloakContentInfo vrlactiveDownload1 : activeDownloads) {}
            }

            // The movie URL is compared with equals, so only an identical string counts as a
            // match.
            for (ActiveCloakContentInfo vrlactiveDownload : activeDownloads) {
                if (DEBUG3) {
                    Log.d(TAG3, "vrlDownload.getUrl() " + vrlactiveDownload.getUrl() + "\nvrpDownloaderPackage.getMovie().obteriaContentDescriptionGetUrl() "
                            + vrpDownloadPackage.getMovie().getUrl());
                }

                if (vrlactiveDownload.getUrl().equals(vrpDownloadPackage.getMovie().getUrl())) {
                    isDownload = true;
                    break;
                }
            }

            if (isDownload) {
                contentManager.cancelDownload(vrpDownloadPackage.getMovie().getUrl());

                // Walks the list fetched before the cancel and polls that same ContentInfo object;
                // the looper thread sleeps meanwhile, so other posted messages wait.
                for (ActiveCloakContentInfo vrlactiveDownload : activeDownloads) {
                    vrlDownload = vrlactiveDownload;

                    if (DEBUG3) {
                        Log.d(TAG3, "state after cancel" + vrlDownload.getDownloadState());
                    }
                    if (vrlDownload.getUrl().equals(vrpDownloadPackage.getMovie().getUrl())) {
                        // Wait up to about 7 seconds for the cancel to finish
                        int i = 0;
                        while (vrlDownload.getDownloadState() == ActiveCloakContentInfo.ActiveCloakDownloadState.CANCEL_IN_PROGRESS) {
                            // At the cap the loop stops and the method goes on even if the state
                            // is still CANCEL_IN_PROGRESS.
                            if (i >= 70) {
                                break;
                            }
                            if (DEBUG3) {
                                Log.d(TAG3, "state after cancel" + vrlDownload.getDownloadState());
                            }

                            try {
                                Thread.sleep(100);
                            } catch (Throwable ignored) {
                            }


                            i++;
                        }
                        if (DEBUG3) {
                            Log.d(TAG3, "state after after  cancel" + vrlDownload.getDownloadState());
                        }
                        break;
                    }
                    // Set back to null on each non-matching entry, so after the loop vrlDownload
                    // is non-null only when the matching entry was reached.
                    vrlDownload = null;
                }

                if (DEBUG3) {
                    Log.d(TAG3, "onCancel :: zatrzymanie pobierania " + vrpDownloadPackage.getMovie().getUrl());
                }
                if (DEBUG3) {
                    Log.d(TAG3, "state before activeDownloads" + vrlDownload.getDownloadState());
                }
                activeDownloads = contentManager.getActiveDownloads();
                if (DEBUG3) {
                    Log.d(TAG3, "state after activeDwonloads" + vrlDownload.getDownloadState());
                }

                if (DEBUG3) {
                    Log.d(TAG3, "onCancel :: Aktywnych pobiera\u0144 po zatrzymaniu " + activeDownloads.size());
                }

                // Removal is posted rather than run here, so it happens as a later looper step
                // after this method returns.
                requestRemoveProgressiveFiles(vrpDownloadPackage);
            } else {
                // Nothing was active for this URL, so only the flag is set; notifyDownloadsChanged
                // is not called here.
                PlayerState.getInstance().downloadsChanged = true;
            }

        } catch (ActiveCloakException e) {
            if (DEBUG3) {
                Log.e(TAG3, "onCancel error :: ", e);
            }
        } catch (Exception e) {
            if (DEBUG3) {
                Log.e(TAG3, "onCancel general error :: ", e);
            }
        }
    }

    /**
     * isDownload starts true, so resume is also requested for a URL missing from the active list;
     * it is skipped only when a matching entry is in a state other than PAUSED. Example: a
     * matching entry in QUEUED sets isDownload to false and nothing is resumed.
     */
    protected void resumeDownload(final String movieFilePath) {
        try {
            boolean isDownload = true;
            Collection<ActiveCloakContentInfo> activeDownloads = contentManager.getActiveDownloads();

            if (DEBUG3) {
                Log.d(TAG3, "onResume :: Aktywnych pobiera\u0144 " + activeDownloads.size());
            }

            for (ActiveCloakContentInfo activeCloakContentInfo : activeDownloads) {
                if (activeCloakContentInfo.getUrl().equals(movieFilePath)) {
                    if (activeCloakContentInfo.getDownloadState() != ActiveCloakContentInfo.ActiveCloakDownloadState.PAUSED) {
                        if (DEBUG3) {
                            Log.d(TAG3, "onResume :: url nie byl zatrzymany " + movieFilePath);
                        }
                        isDownload = false;
                    }
                }
            }

            if (isDownload) {
                contentManager.resumeDownload(movieFilePath);
                if (DEBUG3) {
                    Log.d(TAG3, "onResume :: wznowienie pobierania " + movieFilePath);
                }
            }
        } catch (ActiveCloakException e) {
            if (DEBUG3) {
            }
        } catch (Exception e) {
            if (DEBUG3) {
                Log.e(TAG3, "onResume general error :: ", e);
            }
        }
    }

    /**
     * Deletes the package's files, then marks downloads as changed and notifies PlayerState; it
     * runs on the looper thread when posted by requestRemoveProgressiveFiles.
     */
    protected void removeProgressiveFiles(DownloadPackage vrpDownloadPackage) {
        vrpDownloadPackage.removeFiles();
        if (DEBUG3) {
            Log.d(TAG3, "Progresive Download files removed");
        }

        PlayerState.getInstance().downloadsChanged = true;
        PlayerState.getInstance().notifyDownloadsChanged();
    }

    /**
     * Holds one license request's inputs and result while it moves between acquireLicense, the
     * pending list, the handler and the listener.
     */
    protected static class LicenseRequest {
        protected Context context;
        protected I_ObteriaContentDescription contentDescription;
        protected I_AquireLicenseListener listener;
        protected ActiveCloakUrlType urlType;
        protected I_ObteriaUserRightsDescription rights;
        /**
         * Starts as RESULT_ERROR, so a request dispatched without an explicit code reports an
         * error.
         */
        protected int resultCode = RESULT_ERROR;

        public LicenseRequest(Context vrpContext, I_ObteriaContentDescription vrpContentDescription, ActiveCloakUrlType vrlUrlType, I_ObteriaUserRightsDescription vrpRightsDescription, I_AquireLicenseListener vrpListener) {
            context = vrpContext;
            contentDescription = vrpContentDescription;
            listener = vrpListener;
            urlType = vrlUrlType;
            rights = vrpRightsDescription;
        }

        /**
         * Nulls every reference once the request has been answered or replayed; resultCode is left
         * as it is.
         */
        public void clear() {
            context = null;
            urlType = null;
            listener = null;
            contentDescription = null;
            rights = null;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
