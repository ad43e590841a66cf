/*
 * Each test launches the app through RunApp, either from the launcher intent or from a deep link,
 * and walks the start screens with CardDriver. It then checks the views on screen and the requests
 * BackendStub recorded. Tests share process-wide state: the app.backend system property, the
 * configuration, account and cache singletons, and the default uncaught-exception handler.
 * freshInstall resets that state before every test and closeApp restores it after. Some tests
 * change the stub's data or device settings before calling RunApp.launch, so the app meets those
 * values from its first screen.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.orm.SugarRecord;

import net.minidev.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.core.EventHandler;
import pl.quadetec.ipla.GetMedia.Services.Cache.CacheCleanerService;
import pl.quadetec.ipla.GetMedia.Services.Cache.CacheManager;
import pl.quadetec.ipla.GetMedia.Services.Cache.CacheObject;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.GUI.DeepLinkActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Start-up variants from the launcher (or a link): a failed configuration load and its retry, a
 * forced update, the "don't keep activities" warning, a link to a VOD, a stored login, the
 * welcome advert, the push consent, cached lists and a reminder kept over a reboot.
 */
@RunWith(RobolectricTestRunner.class)
public class StartVariantsTest {

    /**
     * The Robolectric application of the current test, set in freshInstall; its package manager,
     * content resolver and system services back the launch intents, settings and job checks.
     */
    private Application app;
    /**
     * Stays null until a test launches, which is why closeApp checks it; the cache test closes it
     * and assigns a second run to it.
     */
    private RunApp driver;
    /** The process's own handler, which Android's runtime always installs before the application's. */
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = (thread, e) -> e.printStackTrace();

    /**
     * Installs JVM_HANDLER once before any test; closeApp puts the same handler back after each
     * test.
     */
    @BeforeClass
    public static void processHandler() {
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
    }

    /** A fresh install: new stand-in data, and the app's process-wide holders on this test's application. */
    @Before
    public void freshInstall() {
        // Started for every test, and set before RunApp.launch, because the failed-load test shows
        // the app picks up this property when it starts.
        System.setProperty("app.backend", BackendStub.start());
        app = RuntimeEnvironment.getApplication();
        // Preferences are initialized on this test's application before the managers below are
        // reset and before a test stores credentials.
        SharedPreferencesUtils.initPreferences(app);
        // Clearing the configuration, user data and cache keeps one test's login or cached lists
        // from reaching the next; the cache test, for example, expects exactly one list request
        // after its first start.
        ConfigurationManager.getInstance().clearConfiguration();
        AccountManager.getInstance().resetUserData();
        CacheManager.getInstance().clearAllCache();
    }

    /** Closes the screens and hands the app events still waiting for a handler to none, as at process end. */
    @After
    public void closeApp() {
        // A test that fails before it launches leaves driver null.
        if (driver != null) {
            driver.close();
        }
        // One process has one crash handler: the next test's application must not chain onto this one's.
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        EventHandler none = event -> { };
        AppEvents.getInstance().addEventHandler(none);
        AppEvents.getInstance().removeEventHandler(none);
    }

    /**
     * The launch intent the package manager resolves for this package, so the app starts at its
     * launcher screen as it would from a home screen (the update test finds MobileLauncherActivity
     * there).
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Polls at most 100 times with 200 ms wait steps, calling find again on each pass, until a
     * matching view exists and is shown; returns that view, or null on timeout, so
     * assertNotNull(await(...)) fails when the view never appears.
     */
    private View await(String spec) throws Exception {
        for (int i = 0; i < 100 && !shown(driver.find(spec)); i++) {
            driver.doStep("wait:200");
        }
        return shown(driver.find(spec)) ? driver.find(spec) : null;
    }

    /**
     * isShown is false when the view or any ancestor is not visible, so a view that is present but
     * hidden does not count.
     */
    private static boolean shown(View v) {
        return v != null && v.isShown();
    }

    /** Goes on until the wanted screen, accepting the start regulations and consents where asked. */
    private void passRulesUntil(Class<?> wanted) throws Exception {
        CardDriver.passRulesUntil(driver, wanted, 300);
    }

    @Test
    public void failedConfigurationLoadOffersRefreshThatStartsTheApp() throws Exception {
        // Kept so the stub's address can be restored before the retry.
        String backend = System.getProperty("app.backend");
        // Points the app at an address where the stub gets nothing; the check below confirms the
        // stub recorded no getConfiguration call.
        System.setProperty("app.backend", "http://127.0.0.1:9/");
        driver = RunApp.launch(launcher());

        assertNotNull(await("id/splash_screen_refresh_btn"));
        assertTrue(BackendStub.calls("getConfiguration").isEmpty());

        // Restored before the click so the refresh reaches the stub.
        System.setProperty("app.backend", backend);
        driver.doStep("click:id/splash_screen_refresh_btn");
        passRulesUntil(MainActivity.class);
        assertFalse(BackendStub.calls("getConfiguration").isEmpty());
    }

    @Test
    public void tooOldVersionGetsUpdateDialogOpeningTheStore() throws Exception {
        ((JSONObject) BackendStub.data().object("configuration").get("forceUpdate")).put("build", 99999);
        driver = RunApp.launch(launcher());

        assertNotNull(await("text/Update required"));
        driver.find("text/Update").performClick();
        // Takes the intent the Update click started; Robolectric only records it, so the app stays
        // on the launcher screen, as the last assertion checks.
        Intent store = shadowOf(app).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The failure message is the data string itself, so a wrong store link shows up in the
        // report.
        assertTrue(store.getDataString(), store.getDataString().contains(app.getPackageName()));
        assertEquals(MobileLauncherActivity.class, driver.current().getClass());
    }

    @Test
    public void dontKeepActivitiesWarnsAndCancelGoesOn() throws Exception {
        // With "don't keep activities" on, the launcher shows the developer-options warning
        // instead of continuing straight to the rules.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
        driver = RunApp.launch(launcher());

        assertNotNull(await("text/Developer options"));
        assertNotNull(driver.find("text/Open settings"));
        driver.doStep("click:text/Cancel");
        passRulesUntil(MainActivity.class);
        // The option off again, so closing the screens ends them as usual.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
    }

    @Test
    public void linkToVodOpensItsCardAfterTheStart() throws Exception {
        // A VOD link for id m002 with the BROWSABLE category, as a browser would send it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ipla://cmd-cmd=startvod&id=m002&cpid=0"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The link is resolved through the manifest's filters instead of naming a class, so the
        // test proves the link itself reaches DeepLinkActivity.
        android.content.pm.ActivityInfo handler = app.getPackageManager().resolveActivity(link, 0).activityInfo;
        link.setClassName(handler.packageName, handler.name);
        assertEquals(DeepLinkActivity.class.getName(), link.getComponent().getClassName());
        driver = RunApp.launch(link);

        passRulesUntil(VodOverviewMobileActivity.class);
        assertNotNull(await("text/The Long Road"));
        // Uses |= so any getMedia call with m002 in its parameters counts, whatever its position
        // in the list.
        boolean asked = false;
        for (BackendStub.Call call : BackendStub.calls("getMedia")) {
            asked |= String.valueOf(call.params).contains("m002");
        }
        assertTrue(asked);
    }

    @Test
    public void storedLoginLogsInAtStart() throws Exception {
        // Credentials are stored before launch so that start-up finds them and logs in without any
        // screen input.
        AccountManager.getInstance().storeCredentials("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE);
        driver = RunApp.launch(launcher());

        passRulesUntil(MainActivity.class);
        // The first recorded login call carries the stored login in authData; the nickname checked
        // below comes from the stub's reply.
        assertEquals("user@example.org", BackendStub.calls("login").get(0).object("authData").get("login"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("Viewer", AccountManager.getInstance().getNickOrEmail());
        assertNotNull(await("text/Films"));
    }

    @Test
    public void welcomeAdvertShowsAtStartAndItsCrossClosesIt() throws Exception {
        driver = RunApp.launch(launcher());
        passRulesUntil(MainActivity.class);

        assertNotNull(await("id/LoadingMain_Advert_WebView"));
        // The first advert request's query must start with the welcome placement id.
        assertTrue(String.valueOf(BackendStub.calls("advert").get(0).params.get("query")).startsWith("id=welcome-main"));
        driver.doStep("click:id/LoadingMain_AdvertShutDown_ImageView");
        // After the cross, a missing WebView passes as well as a hidden one, because shown is
        // false for null.
        assertFalse(shown(driver.find("id/LoadingMain_Advert_WebView")));
        assertNotNull(await("text/Films"));
    }

    @Test
    public void acceptingPushConsentRegistersForPushes() throws Exception {
        // Unregistering first makes the token null before consent, so the token that appears after
        // Accept comes from the consent.
        com.pushwoosh.Pushwoosh.getInstance().unregisterForPushNotifications();
        driver = RunApp.launch(launcher());
        passRulesUntil(MainActivity.class);

        assertNotNull(await("text/Do you want to receive notifications?"));
        assertNull(com.pushwoosh.Pushwoosh.getInstance().getPushToken());
        driver.doStep("click:text/Accept");
        assertNotNull(com.pushwoosh.Pushwoosh.getInstance().getPushToken());
    }

    @Test
    public void listsComeFromCacheOnTheNextStartAndTaskRemovalEmptiesIt() throws Exception {
        // Sets a cache max age for the lists request in the stub's data, so the second start reads
        // the lists from the cache and the call count stays at 1.
        BackendStub.data().object("cacheMaxAge").put("getStaffRecommendationsLists", 300);
        driver = RunApp.launch(launcher());
        passRulesUntil(MainActivity.class);
        assertNotNull(await("text/Films"));
        assertEquals(1, BackendStub.calls("getStaffRecommendationsLists").size());
        // Ends the first run; the cached lists remain as CacheObject rows for the second launch.
        driver.close();

        driver = RunApp.launch(launcher());
        passRulesUntil(MainActivity.class);
        assertNotNull(await("text/Films"));
        assertEquals(1, BackendStub.calls("getStaffRecommendationsLists").size());

        assertTrue(SugarRecord.count(CacheObject.class) > 0);
        // Creates the cleaner service and calls onTaskRemoved with a null intent, as when the task
        // is swiped away; no CacheObject rows should remain.
        Robolectric.buildService(CacheCleanerService.class).create().get().onTaskRemoved(null);
        assertEquals(0, SugarRecord.count(CacheObject.class));
    }

    @Test
    public void reminderIsScheduledAgainAfterReboot() throws Exception {
        driver = RunApp.launch(launcher());
        passRulesUntil(MainActivity.class);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // After the start, exactly one job is pending, the reminder; its id is kept to check the
        // job that comes back.
        assertEquals(1, jobs.getAllPendingJobs().size());
        int reminder = jobs.getAllPendingJobs().get(0).getId();

        // Cancelling every job stands for the reboot wiping them; the boot broadcast, limited to
        // this package, must schedule the same id again once the main looper is idled.
        jobs.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, jobs.getAllPendingJobs().size());
        assertEquals(reminder, jobs.getAllPendingJobs().get(0).getId());
    }
}
