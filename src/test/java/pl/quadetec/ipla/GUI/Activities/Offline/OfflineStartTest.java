/*
 * Checks a cold start with no network. An earlier start with the network reaches the rules screen,
 * and the next start must then offer an offline-mode button on the splash screen that leads to the
 * downloads screen in offline mode. Two helpers poll the RunApp driver in 200 ms wait steps for up
 * to 100 rounds: one until a given activity is current, the other until a view is found and shown.
 * The first run is closed before the network is cleared, and the second run is launched from the
 * same launch intent.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Starting straight into offline mode: after a start that loaded the configuration, a start
 * without a network offers the offline mode, which opens the downloads screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * Stops early once the current activity's class is exactly the wanted one, so a subclass does
     * not match. The final assertEquals fails the test if 100 waits were not enough.
     */
    private static void await(RunApp driver, Class<? extends Activity> wanted) throws Exception {
        for (int i = 0; i < 100 && driver.current().getClass() != wanted; i++) {
            driver.doStep("wait:200");
        }
        assertEquals(wanted, driver.current().getClass());
    }

    /**
     * Returns null instead of failing when the view is never found or never shown within 100
     * waits, so callers wrap it in assertNotNull. find is called afresh on each round and once
     * more after the loop.
     */
    private static View awaitShown(RunApp driver, String spec) throws Exception {
        for (int i = 0; i < 100 && !(driver.find(spec) != null && driver.find(spec).isShown()); i++) {
            driver.doStep("wait:200");
        }
        View v = driver.find(spec);
        return v != null && v.isShown() ? v : null;
    }

    @Test
    public void offlineButtonWithStoredConfigurationOpensDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone's shared storage is mounted (Robolectric's device starts with it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A first start loads and keeps the configuration.
        RunApp first = RunApp.launch(launcher);
        await(first, RulesActivity.class);
        first.close();

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RunApp driver = RunApp.launch(launcher);
        // Waits for the splash offline button to exist. If it never appears, the loop just ends
        // after 100 rounds and the steps that follow decide the outcome.
        for (int i = 0; i < 100 && driver.find("id/splash_screen_offline_mode") == null; i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("click:id/splash_screen_offline_mode");
        await(driver, OfflineActivity.class);

        assertNotNull(awaitShown(driver, "text/Offline"));
        assertNotNull(awaitShown(driver, "text/You have no downloaded videos."));
        assertNotNull(driver.find("id/offline_header_go_online_button"));
        // The fail layout must be present but hidden, so an empty downloads list appears as the
        // empty message and not as an error.
        assertFalse(driver.find("id/downloads_fragment_fail_layout").isShown());
        assertEquals(true, IplaProcess.getInstance().isOfflineModeEnabled());
    }
}
