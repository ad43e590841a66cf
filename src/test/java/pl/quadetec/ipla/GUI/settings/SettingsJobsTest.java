/*
 * Exercises the Settings, Help and My agreements screens through the whole app. open() goes home,
 * opens the right drawer, taps a row by its text and waits. Each test gets the backend rule, and
 * an @After writes back the preference values that were read when the test instance was built, so
 * one test's changes are not seen by the next. The checks cover kept choices, the push switch
 * setting and clearing the Pushwoosh token, cache clearing, the offline screen, the support-mail
 * chooser and saving a consent change.
 */
package pl.quadetec.ipla.GUI.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pushwoosh.Pushwoosh;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.MyAgreementsActivity;
import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.backend.BackendStub;

/** The right drawer's Settings, Help and My agreements screens, reached from the phone start. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class SettingsJobsTest {

    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    @org.junit.After
    public void forgetSettings() {
        // The app keeps its settings in a static cache: the next test starts with these as found.
        SharedPreferencesUtils.putBoolean("offlineModeEnabled", false);
        // These values come from the field initialisers, which run when JUnit builds the instance
        // for each test, before the test changes anything. Offline mode is not restored but always
        // set to false.
        SharedPreferencesUtils.putBoolean("settings_3g_autoplay", autoplay3g);
        SharedPreferencesUtils.putBoolean("settings_download_on_sd", downloadSd);
        SharedPreferencesUtils.putBoolean("spam", spam);
        // If no quality was stored before the test, nothing is written back, so the choice the
        // test made remains.
        if (quality != null) {
            SharedPreferencesUtils.putString("settings_quality_default", quality);
        }
    }

    private final boolean autoplay3g = SharedPreferencesUtils.getBoolean("settings_3g_autoplay", false);
    private final boolean downloadSd = SharedPreferencesUtils.getBoolean("settings_download_on_sd", false);
    /**
     * The fallback here is true, unlike the false used for the other flags.
     */
    private final boolean spam = SharedPreferencesUtils.getBoolean("spam", true);
    private final String quality = SharedPreferencesUtils.getString("settings_quality_default", null);

    /**
     * The 1000 ms pause gives the new screen time to appear; callers then read its views straight
     * away.
     */
    static RunApp open(String drawerRow) throws Exception {
        RunApp driver = AccountJobsTest.home();
        AccountJobsTest.rightDrawer(driver);
        driver.doStep("click:text/" + drawerRow);
        driver.doStep("wait:1000");
        return driver;
    }

    static boolean checked(RunApp driver, String id) {
        // The view found by this id must be a CompoundButton, or the cast fails.
        return ((CompoundButton) driver.find("id/" + id)).isChecked();
    }

    @Test
    public void playbackAndDownloadChoicesAreKept() throws Exception {
        RunApp driver = open("Settings");
        // The starting states are read rather than assumed; after one click each, the opposite
        // value is expected.
        boolean gsm = checked(driver, "settings_gsm_check_box");
        boolean sd = checked(driver, "settings_download_sd_check_box");
        driver.doStep("click:id/settings_gsm_check_box");
        driver.doStep("click:id/settings_download_sd_check_box");
        driver.doStep("click:id/settings_quality_best_radio_button");

        // Settings is left for Help and opened again from the drawer before its states are read.
        AccountJobsTest.rightDrawer(driver);
        driver.doStep("click:text/Help");
        driver.doStep("wait:500");
        AccountJobsTest.rightDrawer(driver);
        driver.doStep("click:text/Settings");
        driver.doStep("wait:500");

        assertEquals(!gsm, checked(driver, "settings_gsm_check_box"));
        assertEquals(!sd, checked(driver, "settings_download_sd_check_box"));
        assertTrue(checked(driver, "settings_quality_best_radio_button"));
        assertFalse(checked(driver, "settings_quality_worst_radio_button"));
    }

    @Test
    public void pushOffUnregistersTheDevice() throws Exception {
        RunApp driver = open("Settings");
        // If push is already on, one click turns it off first, so the next click is sure to switch
        // it on.
        if (checked(driver, "settings_spam_check_box")) {
            driver.doStep("click:id/settings_spam_check_box");
        }
        driver.doStep("click:id/settings_spam_check_box");
        assertNotNull(Pushwoosh.getInstance().getPushToken());

        // A second click turns push off again, and the token must then be gone.
        driver.doStep("click:id/settings_spam_check_box");
        assertFalse(checked(driver, "settings_spam_check_box"));
        assertNull(Pushwoosh.getInstance().getPushToken());
    }

    @Test
    public void clearCacheEmptiesItAndSaysSo() throws Exception {
        RunApp driver = open("Settings");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leftover.bin");
        // createNewFile returns false if the file already exists, so this also requires that no
        // such file is left over.
        assertTrue(cached.createNewFile());

        driver.doStep("click:id/settings_clean_cache_button");
        driver.doStep("wait:300");
        assertEquals("Cache cleaned", AccountJobsTest.toast());
        assertFalse(cached.exists());
    }

    @Test
    public void offlineModeOpensTheDownloadsOnlyScreen() throws Exception {
        RunApp driver = open("Settings");
        driver.doStep("click:id/settings_offline_button");
        AccountJobsTest.awaitActivity(driver, OfflineActivity.class);
    }

    @Test
    public void helpShowsDeviceDataAndMailsSupport() throws Exception {
        RunApp driver = open("Help");
        assertNotNull(driver.find("text/Device"));
        assertNotNull(driver.find("text/App version"));
        assertNotNull(driver.find("text/Account"));

        // Tapped here rather than through the driver, which follows (and so takes) started activities.
        driver.find("id/send_help_mail_button").performClick();
        // The chooser is taken before the looper is idled; the idle then runs any work the tap
        // posted.
        Intent chooser = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser's EXTRA_INTENT; the first address must be the
        // support address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT)).contains("Device"));
    }

    @Test
    public void myAgreementsSavesAConsentChange() throws Exception {
        // A first start (the app's settings of an earlier test are left behind): it asks for the consents.
        SharedPreferencesUtils.initPreferences(RuntimeEnvironment.getApplication());
        RunApp driver = open("My agreements");
        AccountJobsTest.awaitActivity(driver, MyAgreementsActivity.class);
        ViewGroup boxes = (ViewGroup) AccountJobsTest.await(driver, "id/agreements_checkbox_layout");
        // Polls up to 50 times at 200 ms until at least one consent row has been added.
        for (int i = 0; i < 50 && boxes.getChildCount() == 0; i++) {
            driver.doStep("wait:200");
        }
        assertTrue(boxes.getChildCount() > 0);
        // The last row is used; each row holds its checkbox as child 0 and its label as child 1.
        ViewGroup row = (ViewGroup) boxes.getChildAt(boxes.getChildCount() - 1);
        CheckBox box = (CheckBox) row.getChildAt(0);
        String label = ((TextView) row.getChildAt(1)).getText().toString();
        boolean before = box.isChecked();
        // The start accepted every consent ("select all"): it shows ticked.
        assertTrue(label, before);
        // All stub calls are counted, so any request made after the click raises the count.
        int saved = BackendStub.calls().size();

        box.performClick();
        driver.doStep("wait:1500");
        assertEquals(!before, box.isChecked());
        assertTrue(label, BackendStub.calls().size() > saved);
    }
}
