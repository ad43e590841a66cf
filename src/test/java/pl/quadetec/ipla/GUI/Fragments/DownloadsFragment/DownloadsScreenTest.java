/*
 * Drives the app from its home screen through the right drawer to the downloads screen under
 * Robolectric, against a backend stub whose address reaches the app through the "app.backend"
 * system property. Each test starts from cleared configuration and user data with external storage
 * mounted. The second test unmounts the storage and sends the media broadcasts before navigating.
 * Both expect the empty-downloads message and no read-failure message, so missing storage shows as
 * an empty list and not as an error.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** The right drawer's Downloads opens the downloads screen on a device with storage (none downloaded yet). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class DownloadsScreenTest {

    @Before
    public void startBackend() {
        // The stub is started and its address published before any app code runs, so the app picks
        // up this backend.
        System.setProperty("app.backend", BackendStub.start());
        // Both singletons outlive a single test, so configuration and account data from an earlier
        // test are cleared here.
        pl.quadetec.ipla.General.session.ConfigurationManager.getInstance().clearConfiguration();
        AccountManager.getInstance().resetUserData();
        // A device with its storage mounted, as phones have.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void forgetSession() {
        // Clears the session so a later test class does not start logged in.
        AccountManager.getInstance().resetUserData();
    }

    @Test
    public void downloadsScreenOpens() throws Exception {
        RunApp driver = AccountJobsTest.home();
        driver.doStep("drawer:right");
        // Gives the drawer time to open before its row is clicked.
        driver.doStep("wait:600");
        driver.doStep("click:text/Downloads");
        AccountJobsTest.awaitActivity(driver, DownloadsActivity.class);
        driver.doStep("wait:2000");
        assertNotNull(AccountJobsTest.await(driver, "text/You have no downloads yet."));
        // Checked only after the two-second wait, so a late read failure would also be seen.
        assertNull(driver.find("text/Downloads could not be read."));
    }

    /** With the storage taken out, the manager has no lists to give: the screen shows none, not a failed read. */
    @Test
    public void downloadsScreenWithoutStorageShowsNone() throws Exception {
        RunApp driver = AccountJobsTest.home();
        // The state is changed before the broadcasts so anything reacting to them reads storage as
        // unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED));
        // Lets the app handle the broadcasts before the screen is opened.
        driver.doStep("wait:1000");
        driver.doStep("drawer:right");
        driver.doStep("wait:600");
        driver.doStep("click:text/Downloads");
        AccountJobsTest.awaitActivity(driver, DownloadsActivity.class);
        driver.doStep("wait:2000");
        assertNotNull(AccountJobsTest.await(driver, "text/You have no downloads yet."));
        assertNull(driver.find("text/Downloads could not be read."));
    }
}
