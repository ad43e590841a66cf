/*
 * Drives the app from its home screen to the downloads screen with no active network, checks the
 * offline screen, then restores the network and checks that the go-online button returns to the
 * main activity. The class setup starts the backend stub once and stores the value it returns in
 * the app.backend system property before the app is driven. Both halves of the test work on the
 * same Robolectric ConnectivityManager shadow, and the original NetworkInfo is kept so the same
 * object can be put back.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** Without a network the downloads open the offline screen; Online, once the network is back, returns home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class GoOnlineTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void noConnectionThenOfflineDownloadsThenOnlineGoesHome() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RunApp driver = AccountJobsTest.home();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved before it is cleared, so the second half restores the exact network
        // the device began with. Clearing it makes getActiveNetworkInfo return null, which the app
        // must treat as no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        driver.doStep("drawer:right");
        driver.doStep("wait:600");
        driver.doStep("click:text/Downloads");
        AccountJobsTest.awaitActivity(driver, OfflineActivity.class);
        assertNotNull(AccountJobsTest.await(driver, "text/No connection"));
        driver.doStep("click:id/offline_offline_btn");
        assertNotNull(AccountJobsTest.await(driver, "text/You have no downloaded videos."));
        assertNotNull(driver.find("text/Offline"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The count is read after the network is back and just before the click. The later
        // greater-than check therefore shows that the click itself led to at least one more
        // getConfiguration call.
        int loaded = BackendStub.calls("getConfiguration").size();
        driver.doStep("click:id/offline_header_go_online_button");
        AccountJobsTest.awaitActivity(driver, MainActivity.class);
        assertTrue(BackendStub.calls("getConfiguration").size() > loaded);
        // Going online must also switch offline mode off in the process-wide singleton, not only
        // change the screen.
        assertFalse(IplaProcess.getInstance().isOfflineModeEnabled());
        assertNotNull(AccountJobsTest.await(driver, "text/Films"));
        assertEquals(MainActivity.class, driver.current().getClass());
    }
}
