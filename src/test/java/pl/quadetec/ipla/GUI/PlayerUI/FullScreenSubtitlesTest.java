package pl.quadetec.ipla.GUI.PlayerUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.backend.BackendStub;

/** A film with subtitles played from its card and turned to full screen: each line shows at its time. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenSubtitlesTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /** The subtitle line: the player's plain TextView that is shown, or null. */
    public static String subtitleLine(View view) {
        if (!view.isShown()) return null;
        if (view.getClass() == TextView.class && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String line = subtitleLine(((ViewGroup) view).getChildAt(i));
                if (line != null) return line;
            }
        }
        return null;
    }

    /** Waits until the line reads text; returns the playback position (s) the player shows then. */
    static int positionWhenShown(RunApp driver, Activity card, String text) throws Exception {
        for (int i = 0; i < 60 && !text.equals(subtitleLine(card.getWindow().getDecorView())); i++) {
            driver.doStep("wait:100");
        }
        assertEquals(text, subtitleLine(card.getWindow().getDecorView()));
        String[] position = ((TextView) driver.find("id/gui_vod_playing_position")).getText().toString().split(":");
        return Integer.parseInt(position[position.length - 1]);
    }

    @Test
    public void subtitleLinesShowInTimeInFullScreen() throws Exception {
        // the viewer's stored choice: English subtitles on; the device turns with the phone
        SharedPreferencesUtils.putString("subtitles-enabled", "true");
        SharedPreferencesUtils.putString("subtitles-lang", "en");
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        RunApp driver = CardPlayerTest.playOnCard("Summer Laughs");
        Activity card = driver.current();
        RuntimeEnvironment.setQualifiers("+land");
        card.onConfigurationChanged(new Configuration(card.getResources().getConfiguration()));

        // the stand-in file: the title from 1 s to 4 s, the description from 5 s to 9 s
        int first = positionWhenShown(driver, card, "Summer Laughs");
        assertTrue("first line at " + first + " s", first >= 1 && first <= 4);
        int second = positionWhenShown(driver, card, "About Summer Laughs");
        assertTrue("second line at " + second + " s", second >= 5 && second <= 9);
        boolean fetched = false;
        for (BackendStub.Call call : BackendStub.calls("stream")) {
            fetched |= call.path.endsWith("/m001.srt");
        }
        assertTrue(fetched);
    }
}
