/*
 * Puts a test media entry into the stub's configuration and reloads it. It waits until
 * ConfigurationManager reports that id, and only then hosts HelpFragment, so the fragment is built
 * from a configuration that already holds the media. After the fragment's media field is set, the
 * play button is clicked. The test checks that the started intent targets PlayerActivity with the
 * same media id.
 */
package pl.quadetec.ipla.GUI.Fragments.HelpFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import net.minidev.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.ScreenTestFixture;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.BackendStub;

/** The Help screen's test video button plays the test media of the configuration full screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpTestVideoTest {

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void testVideoButtonOpensThePlayerWithTheTestMedia() {
        ScreenTestFixture.startBackend();
        JSONObject testMedia = new JSONObject();
        testMedia.put("id", "m007");
        testMedia.put("cpid", 1);
        JSONObject navigation = new JSONObject();
        navigation.put("testMedia", testMedia);
        // The entry goes under navigation.testMedia in the stub's configuration object, where
        // getTestMediaId is then expected to find it.
        BackendStub.data().object("configuration").put("navigation", navigation);
        ScreenTestFixture.loadConfiguration();
        // Polling is used because the loaded configuration is awaited and not read at once.
        ScreenTestFixture.waitFor(() -> "m007".equals(ConfigurationManager.getInstance().getTestMediaId()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HelpFragment help = new HelpFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, help).commitNow();
        // The button is clicked only after the fragment's package-visible media field is set.
        ScreenTestFixture.waitFor(() -> help.media != null);
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.play_help_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric returns the recorded intent, or null if nothing was started, hence the null
        // check first.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("m007", started.getStringExtra(PlayerActivity.EXTRA_MEDIA_ID));
    }
}
