/*
 * Hosts the help fragment in a bare FragmentActivity against the backend stub and waits until the
 * fragment has asked the stub for the public IP. It then checks the device-details list and the
 * mail button. The started chooser intent is unwrapped to read the inner mail intent's recipient
 * and body. The stub is stopped after each test.
 */
package pl.quadetec.ipla.GUI.Fragments.HelpFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.ScreenTestFixture;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @After
    public void tearDown() {
        // Stops the stub started inside the test so the next test class can start its own.
        BackendStub.stop();
    }

    /** Help lists the device details and "send e-mail" opens a chooser addressed to support with the details. */
    @Test
    public void helpShowsDetailsAndMailsSupport() {
        ScreenTestFixture.startBackend();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HelpFragment()).commitNow();
        // Polls until the stub has recorded a publicIp call; idling the main looper afterwards
        // runs the work the answer posted, which fills the list.
        ScreenTestFixture.waitFor(() -> !BackendStub.calls("publicIp").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) host.findViewById(R.id.device_info);
        // A lower bound, so added detail rows do not break the test.
        assertTrue(rows.getAdapter().getItemCount() >= 8);

        host.findViewById(R.id.send_help_mail_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("127.0.0.1"));
    }
}
