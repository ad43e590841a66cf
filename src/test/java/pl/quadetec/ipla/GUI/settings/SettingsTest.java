/*
 * Tests the settings fragment without the app driver. ScreenTestFixture.startBackend gives each
 * test a backend, and tearDown stops it. openSettings builds a MainActivity and commits a
 * SettingsFragment into its content view. The first test sets choices in one host and reads them
 * in a second, so they must outlive the fragment instance. The other tests check the cache toast
 * and the abroad-verification section for a logged-in user.
 */
package pl.quadetec.ipla.GUI.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.ScreenTestFixture;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        ScreenTestFixture.startBackend();
    }

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    /** Settings open inside the main screen, which also shows the app's toasts. */
    private static FragmentActivity openSettings() {
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SettingsFragment.newInstance(-1)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Playback, download and quality choices stay as set when the screen is opened again. */
    @Test
    public void choicesAreKeptForTheNextVisit() {
        FragmentActivity first = openSettings();
        // The test depends on the GSM box starting unchecked; a value kept from an earlier run
        // would fail here.
        assertFalse(((CheckBox) first.findViewById(R.id.settings_gsm_check_box)).isChecked());
        first.findViewById(R.id.settings_gsm_check_box).performClick();
        first.findViewById(R.id.settings_download_sd_check_box).performClick();
        // The row layout is clicked rather than the radio button, so tapping the row must select
        // best quality.
        first.findViewById(R.id.settings_quality_best_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity second = openSettings();
        assertTrue(((CheckBox) second.findViewById(R.id.settings_gsm_check_box)).isChecked());
        assertTrue(((CheckBox) second.findViewById(R.id.settings_download_sd_check_box)).isChecked());
        // The download-over-GSM box was not touched and must stay unchecked, separate from the GSM
        // playback box.
        assertFalse(((CheckBox) second.findViewById(R.id.settings_download_gsm_check_box)).isChecked());
        assertTrue(((RadioButton) second.findViewById(R.id.settings_quality_best_radio_button)).isChecked());
        // Choosing best must clear the "last" quality option.
        assertFalse(((RadioButton) second.findViewById(R.id.settings_quality_last_radio_button)).isChecked());
    }

    /** Clearing the cache says so. */
    @Test
    public void clearCacheConfirms() {
        FragmentActivity host = openSettings();
        host.findViewById(R.id.settings_clean_cache_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.settings_cache_cleaned), AccountJobsTest.toast());
    }

    /** A logged-in user not yet verified for use abroad sees the section and its verify button. */
    @Test
    public void unverifiedUserCanStartVerification() {
        // The login happens before openSettings, so the fragment is built while the account is
        // logged in.
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        FragmentActivity host = openSettings();
        assertEquals(View.VISIBLE, host.findViewById(R.id.settings_transboundary_element).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.settings_transboundary_button).getVisibility());
        // The status is compared with the app's own string resource.
        assertEquals(host.getString(R.string.unconfirmed),
                ((android.widget.TextView) host.findViewById(R.id.settings_transboundary_status)).getText().toString());
    }
}
