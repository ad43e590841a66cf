/*
 * Checks how push registration follows the stored RodoPushShouldShow and spam preferences. The
 * backend stub's address is set once for the class as the app.backend system property. One test
 * launches the app through RunApp and waits for MainActivity before reading the Pushwoosh token.
 * The other calls applySettings directly and checks both the token and the rewritten spam flag.
 */
package pl.quadetec.ipla.Common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pushwoosh.Pushwoosh;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.backend.BackendStub;

/** Push registration follows the user's consent. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @BeforeClass
    public static void startBackend() {
        // Set once before any test launches the app, so every start in this class talks to the
        // stub.
        System.setProperty("app.backend", BackendStub.start());
    }

    /** A consent given earlier: the start (MainActivity's library set-up) registers the device again. */
    @Test
    public void startRegistersForPushesAfterAnEarlierConsent() throws Exception {
        SharedPreferencesUtils.putBoolean("RodoPushShouldShow", false);
        SharedPreferencesUtils.putBoolean("spam", true);
        // Unregistering first ensures that any token found afterwards comes from the app's
        // start-up.
        Pushwoosh.getInstance().unregisterForPushNotifications();
        Application app = RuntimeEnvironment.getApplication();
        RunApp driver = RunApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Runs the driver's rules until MainActivity is the current screen.
        CardDriver.passRulesUntil(driver, MainActivity.class, 300);
        assertNotNull("registered at start", Pushwoosh.getInstance().getPushToken());
    }

    @Test
    public void pendingConsentPopupKeepsPushesOff() {
        SharedPreferencesUtils.putBoolean("RodoPushShouldShow", true);
        SharedPreferencesUtils.putBoolean("spam", true);
        // With the consent popup still pending, applySettings is expected to leave the device
        // unregistered and to store spam as false, overriding the true set just above.
        PushwooshManager.getInstance().applySettings();
        assertNull(Pushwoosh.getInstance().getPushToken());
        assertEquals(false, SharedPreferencesUtils.getBoolean("spam", true));
    }
}
