/*
 * Application class that sets up the app's libraries in onCreate and acts as a process-wide access
 * point for the context, download manager, audience and reporting clients, and device identity.
 * onCreate installs the crash handler first, then starts crash reporting, analytics, image
 * loading, the local database and casting, then machine-id personalization, reporting data,
 * JSON-RPC client settings, payments, audience stats and app events, in that order. appContext is
 * set in the constructor, but instance only in onCreate, so getInstance returns null before that.
 * Download manager, audience client, recorder controller and tutorial helper are created lazily on
 * first request.
 */
package pl.quadetec.ipla.General;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.gemius.sdk.Config;
import com.gemius.sdk.audience.AudienceConfig;
import com.gemius.sdk.audience.AudienceEvent;
import com.gemius.sdk.audience.BaseEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.session.BackendErrorMapper;
import app.session.SessionStaticData;
import app.tutorial.TutorialHelper;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.UUID;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.downloader.CPDownloadManager;
import pl.prinodex.downloader.DownloaderMainDownloadsFile;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.gemiusprismclient.GemiusPrismAppAgent;
import pl.prinodex.gemiusprismclient.GemiusPrismClient;
import pl.prinodex.gmapi.GmApiConfig;
import pl.prinodex.iplacast.IplaCastManager;
import pl.syvelia.paymentsmobile.dotpay.AppSDK;
import pl.syvelia.paymentsmobile.dotpay.Configuration;
import pl.quadetec.ipla.Common.BitmapCacheParamsSupplier;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.FragmentNavigation.RecorderController;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentDBManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.MachineIdUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.device.DeviceRating2;
import pl.quadetec.ipla.Widgets.Category.IplaCategoryWidget;

public class IplaProcess extends DaggerApplication {
    /**
     * Preference key for the derived device id cached by getUniqueDeviceId.
     */
    private static final String KEY_UNIQUE_DEVICE_ID = "unique_device_id";
    private static IplaProcess instance;
    /**
     * Volatile because static getters may read it from any thread.
     */
    private static volatile Context appContext;
    private static boolean initialized;
    /**
     * Gates debug logging here and in CrashHandler.
     */
    static boolean debug = false;
    static String TAG = "IplaProcess";
    private static String deviceId;
    /**
     * Handler that was installed before this app's own; CrashHandler forwards to it after its own
     * work.
     */
    Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private pl.quadetec.ipla.Utils.Android.MachineIdUtils personalization;
    private CPDownloadManager downloadManager;
    private GemiusPrismClient gemiusClient;
    private RecorderController recorderController;
    private TutorialHelper appDataManager;

    private AppComponent daggerComponent;

    /**
     * Makes only the first page view of the process a full one.
     */
    private boolean fullPageviewSent;

    /**
     * Both listeners are registered with ReportStaticData in onCreate.
     */
    ReportStaticData.LicenseChange licenseChangeListener = new LicenseChangeListener(this);
    ReportStaticData.FlexiLogger flexiLogger = new FlexiLogListener(this);


    /**
     * Gemius prism agent associated with this process
     */
    GemiusPrismAppAgent gemiusAppAgent = new GemiusPrismAppAgent();
    Thread.UncaughtExceptionHandler uncaughtHandler = new CrashHandler(this);

    private FirebaseAnalytics analytics;

    public IplaProcess() {
        if (debug) {
            DebugLog.verbose(TAG, "IplaProcess constructor");
        }
        // Set at construction, so getContext is non-null before onCreate, although the framework
        // attaches the base context later.
        appContext = this;
    }

    /**
     * Requests music-stream focus with a listener that ignores changes; any failure, including a
     * null context, is swallowed.
     */
    public static void requestAudioFocus() {
        try {
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.requestAudioFocus(new AudioFocusListener(),
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Throwable throwable) {
            // swallow throwable
        }
    }

    /**
     * Installs the app's uncaught exception handler and keeps the previous default one.
     */
    private void setupExceptionHandler() {
        // instance is assigned here, so getInstance returns null until onCreate runs.
        instance = this;
        // The previous handler must be read before it is replaced, or CrashHandler would forward
        // to itself.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
    }

    private void initPaymentSdk(){
        AppSDK.initialize(this);
        //Setting toolbar colour
        Configuration.setToolBarBackgroundColor(R.color.green_ipla);
        //Setting button colour
        Configuration.setButtonBackgroundColorResource(R.color.green_ipla);
        //Setting the color of the information bar at the top of the screen to green
        Configuration.setPaymentInfoBackgroundColor(R.color.green_ipla);
    }

    /**
     * Initializes third party libraries and services (like crashlytics and so on)
     */
    private void initThirdPartyServices() {

        // Init Crashlytics
        Fabric.with(this, new Crashlytics());

        // Init Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // On television devices Fresco gets a bitmap memory cache supplier built from
        // ActivityManager; elsewhere it uses defaults.
        if (ScreenUtils.isTelevision()) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            BitmapCacheParamsSupplier bitmapCacheParamsSupplier = new BitmapCacheParamsSupplier(activityManager);
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(getApplicationContext()).setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier).build());
        } else {
            Fresco.initialize(this);
        }

        // Universal Image Loader is configured to keep one size per image in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).denyCacheImageMultipleSizesInMemory().build();
        ImageLoader.getInstance().init(config);
        WatchedContentDBManager.initSugarORM(this);

        // Casting is set up only on devices that are not televisions.
        if (!ScreenUtils.isTelevision()) {
            IplaCastManager.setup(this);
        }
    }

    private void initPersonalization() {
        // A failed constructor leaves personalization null; the next block then falls back to the
        // static getMachineId.
        try {
            personalization = new MachineIdUtils();
        } catch (Throwable t) {
            AppUtils.logException("PersonalizationUtils init EX", t);
        }

        try {
            String machineId = personalization != null ? personalization.getMachineId() : MachineIdUtils.getMachineId();
            // The id_-prefixed machine id becomes the crash reporter user id and is stored as
            // userIdentifier.
            String machIdParam = "id_" + machineId;
            Crashlytics.setUserIdentifier(machIdParam);
            // Device rating runs inside the same try, so a failure there also skips storing
            // userIdentifier.
            new DeviceRating2().initialize(this);

            if (debug) DebugLog.info("device rating", DeviceRating2.describe());

            SharedPreferencesUtils.putString("userIdentifier", machIdParam);

        } catch (Exception e) {
            AppUtils.logException("Personaliztion process exception", e);
        }
    }

    private void initAppEvents() {
        AppEvents.getInstance().init(this, new SessionStaticData());
        BackendErrorMapper.init();
    }

    /**
     * Turning offline mode off clears the package list, rescans the base directories and posts
     * ResetDownloadsTask; turning it on passes the current packages to filterAvailablePackages.
     */
    private void applyOfflineMode(boolean enable) {
        if (!enable) {
            try {
                // Any exception while resetting is printed, and if it happens before the post, the
                // reset task is not posted.
                getDownloadManager().getPackages().clear();
                getDownloadManager().refreshBaseDirs();
                // Posted to the main looper because ResetDownloadsTask touches the activity's
                // navigation UI.
                new Handler(Looper.getMainLooper()).post(new ResetDownloadsTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DownloaderMainDownloadsFile.filterAvailablePackages(getDownloadManager().getPackages());
        }
    }

    public static IplaProcess getInstance() {
        return instance;
    }

    /**
     * Get the application context for the whole app.
     *
     * @return the context handle.
     */
    @Deprecated
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * @return the application context, as getAppContext()
     */
    public static Context getContext() {
        return appContext;
    }

    public static String getUniqueDeviceId() {
        // A stored id is reused, so the value stays the same across launches once saved.
        deviceId = SharedPreferencesUtils.getString(KEY_UNIQUE_DEVICE_ID, null);

        if (deviceId == null) {
            // String concatenation turns a null machine id or ANDROID_ID into the text null
            // instead of failing.
            String mac = "" + MachineIdUtils.resolveMachineId();
            String androidId = "" + Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // The UUID bits are the two strings' hashCodes, so the id is derived, not random: the
            // same inputs give the same id.
            deviceId = new UUID(androidId.hashCode(), mac.hashCode()).toString();
            SharedPreferencesUtils.putString(KEY_UNIQUE_DEVICE_ID, deviceId);
        }

        if (debug) {
            DebugLog.info(TAG, "Unique device id: " + deviceId);
        }

        return deviceId;
    }

    /**
     * True only if a running process with this package name reports foreground importance; a null
     * process list or any exception gives false.
     */
    public static boolean isAppInForeground() {
        try {
            String packageName = getInstance().getPackageName();
            ActivityManager activityManager = (ActivityManager) getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && runningAppProcessInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Sends a gemius audience page view event; the first one is sent as a full page view
     */
    public void sendPageView() {
        try {
            // Nothing is sent while no hit collector host is set, as configureAudience does.
            if (AudienceConfig.getSingleton().getHitCollectorHost() != null) {
                AudienceEvent event = new AudienceEvent(this);
                // The flag is set before sendEvent, so a failed first send still leaves later
                // events partial.
                if (!fullPageviewSent) {
                    event.setEventType(BaseEvent.EventType.FULL_PAGEVIEW);
                    fullPageviewSent = true;
                } else {
                    event.setEventType(BaseEvent.EventType.PARTIAL_PAGEVIEW);
                }
                event.sendEvent();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Builds the dependency graph, stores it for getDaggerComponent and injects this
        // application before returning it to the framework.
        daggerComponent = AppComponentImpl.builder()
            .application(this).build();

        daggerComponent.inject(this);
        return daggerComponent;
    }

    /**
     * Initializes the gemius sdk
     */
    void initGemius() {
        gemiusAppAgent.initDatabaseHandler(this);
    }

    /**
     * Updates the users acceptance of the rodo
     */
    public void rejectRodo() {
        // Persists the refusal and turns audience cookies off; configureAudience reads this flag
        // later.
        SharedPreferencesUtils.putBoolean("rodoRuleAcceptance", false);
        Config.disableCookies(null);
    }

    /**
     * Proceed with the rodo and accept it
     */
    public void acceptRodo() {
        SharedPreferencesUtils.putBoolean("rodoRuleAcceptance", true);
        Config.enableCookies();
    }

    public GemiusPrismAppAgent getGemiusAppAgent() {
        return gemiusAppAgent;
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        DebugLog.verbose(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Orientation changes are forwarded to the category widget.
        IplaCategoryWidget.notifyOrientationChanged(this);
    }

    @Override
    public void onCreate() {
        DebugLog.verbose(TAG, "onCreate");
        super.onCreate();
        // Runs first so exceptions thrown by the remaining setup reach CrashHandler.
        setupExceptionHandler();
        initThirdPartyServices();

        initPersonalization();

        // ReportStaticData must be initialized before its instance is given the version, license
        // listener and flexi logger.
        ReportStaticData.initialize(this);
        ReportStaticData.getInstance().setAppVersionName("4.6.3");
        ReportStaticData.getInstance().setLicenseChangeListener(licenseChangeListener);
        ReportStaticData.getInstance().setFlexiLogger(flexiLogger);
        // JSON-RPC connections get the current user agent, and the allowed retry count is set to
        // 3.
        GmApiConfig.getInstance().setConnectionConfigurator(new UserAgentConnectionConfigurator(this));
        GmApiConfig.getInstance().setAllowedRetriesCount(3);

        initPaymentSdk();
        initGemius();
        initAppEvents();

        doNothing();
    }

    public static void doNothing() {
        // intentionally left blank
    }

    public static void noOp() {
    }

    @Override
    public void onTerminate() {
        DebugLog.verbose(TAG, "onTerminate");
        // The local database is shut down before the framework's onTerminate.
        WatchedContentDBManager.terminateSugarORM();
        super.onTerminate();
    }

    public AppComponent getDaggerComponent() {
        return daggerComponent;
    }

    /**
     * Data provider for the downloading process
     */
    private CPDownloadManager.AppDedicatedInfoFetcher downloadInfoFetcher = new DownloadInfoFetcher(this);

    public CPDownloadManager.AppDedicatedInfoFetcher getDownloadInfoFetcher() {
        return downloadInfoFetcher;
    }

    /**
     * Handle for the downloads manager
     *
     * @return download manager
     */
    public CPDownloadManager getDownloadManager() {
        // Built on first request with the user agent current at that moment and
        // downloadInfoFetcher, then has its base directories refreshed between matching increment
        // and decrement thread count calls.
        if (downloadManager == null) {

            if (debug)
                DebugLog.verbose(TAG, "CREATE DM");

            downloadManager = new CPDownloadManager(this, ConfigurationManager.getInstance().getUserAgent(), downloadInfoFetcher);
            downloadManager.incrementThreadCount();
            downloadManager.refreshBaseDirs();
            downloadManager.decrementThreadCount();
        }
        return downloadManager;
    }

    public GemiusPrismClient getGemiusClient() {
        // Created lazily unless setGemiusClient has already supplied one.
        if (gemiusClient == null) {
            gemiusClient = new GemiusPrismClient();
        }
        return gemiusClient;
    }

    public RecorderController getRecorderController() {
        if (recorderController == null) {
            recorderController = new RecorderController();
        }
        return recorderController;
    }

    public MachineIdUtils getPersonalization() {
        return personalization;
    }

    public TutorialHelper getAppDataManager() {
        // Built with whatever MainActivity instance exists on the first call, and kept afterwards.
        if (appDataManager == null)
            appDataManager = new TutorialHelper(MainActivity.getInstance());

        return appDataManager;
    }

    /**
     * Checks if we are in offline mode or not
     *
     * @return true if we are in offline mode, false otherwise
     */
    public boolean isOfflineModeEnabled() {
        // Defaults to false; CrashHandler also resets it to false after a crash.
        return SharedPreferencesUtils.getBoolean("offlineModeEnabled", false);
    }

    public void setGemiusClient(GemiusPrismClient client) {
        // Null is ignored, so an existing client is never cleared.
        if (client != null) {
            gemiusClient = client;
        }
    }

    /**
     * Writes the stack trace of the given throwable to crash_log.txt in the external cache directory.
     *
     * @param ex the throwable to log
     */
    public void logCrash(Throwable ex) {
        // A null throwable writes nothing.
        if (ex == null)
            return;

        try {
            // Each crash overwrites crash_log.txt, because FileOutputStream without append
            // truncates the file.
            File fout = new File(getExternalCacheDir() + "/crash_log.txt");

            // createNewFile does nothing if the file exists; the stream below truncates it either
            // way.
            fout.createNewFile();

            FileOutputStream fileOutputStream = null;
            OutputStreamWriter outputStreamWriter = null;

            fileOutputStream = new FileOutputStream(fout);
            try {
                // Closing the writer flushes its buffered text; the finally block closes the raw
                // stream even if writing fails.
                outputStreamWriter = new OutputStreamWriter(fileOutputStream);

                outputStreamWriter.append(DebugLog.getStackTraceString(ex));

                outputStreamWriter.close();
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            //swallow exception
        }
    }

    /**
     * Same as logCrash, but the caller chooses the file name under the external cache directory.
     */
    public void logCrashToFile(String fileName,Throwable ex) {
        if (ex == null)
            return;

        try {
            File fout = new File(getExternalCacheDir() + "/" + fileName);

            fout.createNewFile();

            FileOutputStream fileOutputStream = null;
            OutputStreamWriter outputStreamWriter = null;

            fileOutputStream = new FileOutputStream(fout);
            try {
                outputStreamWriter = new OutputStreamWriter(fileOutputStream);

                outputStreamWriter.append(DebugLog.getStackTraceString(ex));

                outputStreamWriter.close();
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Configures gemius audience
     */
    public void configureAudience(String url, String appId, boolean rodoRuleAcceptance) {
        // Both values are required; with either one null, nothing is configured.
        if (url != null && appId != null) {

            // Host and script id are set on the shared audience config; sendPageView checks the
            // host before sending.
            AudienceConfig.getSingleton().setHitCollectorHost(url);
            AudienceConfig.getSingleton().setScriptIdentifier(appId);

            Config.setAppInfo("ipla", AppUtils.getAppVersionName(this));
            // Cookies start disabled and are enabled only if the stored acceptance flag is true,
            // defaulting to the rodoRuleAcceptance argument when none is stored.
            Config.disableCookies(null);

            if (SharedPreferencesUtils.getBoolean("rodoRuleAcceptance", rodoRuleAcceptance)) {
                Config.enableCookies();
            }
        }
    }

    public void setOfflineMode(boolean flag) {
        // The flag is persisted before it is applied, so isOfflineModeEnabled already reflects it
        // during applyOfflineMode.
        SharedPreferencesUtils.putBoolean("offlineModeEnabled", flag);
        applyOfflineMode(flag);
    }

    public void indexMediaForSearch(List<MediaDef> mediaDefs) {
        // Indexing runs only on television devices, on a new thread for each call.
        if (mediaDefs == null || !ScreenUtils.isTelevision()) {
            return;
        }
        Thread thread = new Thread(new GlobalSearchInserter(this, mediaDefs));
        thread.start();

    }
}
