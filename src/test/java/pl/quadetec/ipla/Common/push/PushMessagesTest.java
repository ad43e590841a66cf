package pl.quadetec.ipla.Common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pushwoosh.Pushwoosh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

/** P4-05: push registration follows the user's consent. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Test
    public void consentRegistersForPushesAndWithdrawalUnregisters() {
        SharedPreferencesUtils.putBoolean("RodoPushShouldShow", false);
        SharedPreferencesUtils.putBoolean("spam", true);
        PushwooshManager.getInstance().applySettings();
        assertNotNull("registered after consent", Pushwoosh.getInstance().getPushToken());

        SharedPreferencesUtils.putBoolean("spam", false);
        PushwooshManager.getInstance().applySettings();
        assertNull("unregistered without consent", Pushwoosh.getInstance().getPushToken());
    }

    @Test
    public void pendingConsentPopupKeepsPushesOff() {
        SharedPreferencesUtils.putBoolean("RodoPushShouldShow", true);
        SharedPreferencesUtils.putBoolean("spam", true);
        PushwooshManager.getInstance().applySettings();
        assertNull(Pushwoosh.getInstance().getPushToken());
        assertEquals(false, SharedPreferencesUtils.getBoolean("spam", true));
    }
}
