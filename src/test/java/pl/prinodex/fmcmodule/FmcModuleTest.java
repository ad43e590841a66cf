/*
 * Drives the module that overlays a next-episode tile at the credits and a skip button during the
 * intro. It runs in a real Robolectric activity, with a Screen that plays the player GUI's part.
 * The module gets a head timeline from 0 to 90 000 ms, a tail timeline from 5 300 000 to 5 400 000
 * ms and the next episode's definition. Each test positions playback with setFlag, steps the main
 * looper to run posted countdown and click work, and reads what the Screen recorded.
 */
package pl.prinodex.fmcmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidataadapter.media.Timeline;
import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;

@RunWith(RobolectricTestRunner.class)
public class FmcModuleTest {

    /** The player screen's side: attaches the module's views over the video, as the player GUI does. */
    static class Screen implements CustomModule.CustomEventListener, CustomModule.ModuleActionListener, FmcExternalListener {
        final FrameLayout root;
        final CustomModule.State state = new CustomModule.State();
        /**
         * Records each seek position the module reports, in order.
         */
        final List<Long> progress = new ArrayList<>();
        /**
         * Set only when the module closes a definition by choosing it, so it stays null while the
         * viewer keeps watching.
         */
        GuiDef chosen;

        Screen(FrameLayout root) { this.root = root; }

        @Override public void onSettingChanged(CustomModule.SettingItem settingChanged) { }
        @Override public void onSettingClicked(CustomModule.SettingItem settingNeeded) { }
        @Override public void onModuleReady(CustomModule module) { }
        @Override public CustomModule.State getState() { return state; }
        @Override public void onViewAttached(View view) { root.addView(view); }
        @Override public void onViewDetached(View view) { root.removeView(view); }
        @Override public void seekTo(int msec) { }
        @Override public void onProgress(long msec) { progress.add(msec); }
        @Override public void onFmcDefShown(GuiDef def) { }
        @Override public void onFmcDefClosed(GuiDef def) { chosen = def; }
    }

    private Activity activity;
    private Screen screen;
    private FmcModule module;
    private GuiDef next;

    private static Timeline timeline(String type, int start, int end) {
        Timeline t = new Timeline();
        t.type = type;
        t.start = start;
        t.end = end;
        return t;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host gives the app no native library folder; image loading needs one to exist.
        activity.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Fresco.initialize(activity.getApplicationContext());
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        screen = new Screen(root);
        next = new GuiDef();
        next.setTitle("Episode 2");
        next.setCategory("Series");
        next.setMediaId("m43");
        next.setWidth(16);
        next.setHeight(9);
        // Read as seconds, the flags used below fall inside these windows: 30 s is 30 000 ms,
        // inside the head, and 5320 s is 5 320 000 ms, inside the tail.
        module = new FmcModule(activity, timeline(Timeline.HEAD_TYPE, 0, 90000), timeline(Timeline.TAIL_TYPE, 5300000, 5400000), next);
        module.setListener(screen);
        module.setActionListener(screen);
        module.setFmcListener(screen);
        module.setSize(1280, 720);
    }

    private TextView find(int id) {
        return (TextView) activity.findViewById(id);
    }

    /** At the credits a countdown tile offers the next episode; tapping it asks for that episode. */
    @Test
    public void creditsOfferTheNextEpisodeWithACountdown() {
        module.setFlag(5320, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Episode 2", find(R.id.next_material_title).getText().toString());
        assertEquals("Series", find(R.id.next_material_category).getText().toString());
        // After 1.5 s on the looper clock the countdown label shows a value ending in " s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        String counter = find(R.id.next_material_counter).getText().toString();
        assertTrue(counter, counter.endsWith(" s"));

        ((View) find(R.id.next_material_title).getParent().getParent().getParent()).performClick();
        // The click above goes to the tile three levels up from the title view; idling runs its
        // posted work, after which the next episode's definition has been handed back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("m43", screen.chosen.getMediaId());
    }

    /** When the countdown runs out the next episode is asked for without a tap. */
    @Test
    public void countdownEndPlaysTheNextEpisode() {
        module.setFlag(5320, false);
        // Twelve seconds of looper time is enough for the countdown to run out with no tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNotNull(screen.chosen);
    }

    /** A countdown stopped before its posted start runs does not run out later. */
    @Test
    public void countdownStoppedBeforeItStartsStaysStopped() {
        module.setFlag(5320, false);
        // Stops the countdown before the looper has run its posted start, so nothing is scheduled
        // to run out later.
        module.getNextMaterialManager().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNull(screen.chosen);
    }

    /** Closing the tile keeps the current episode playing. */
    @Test
    public void closingTheTileKeepsWatching() {
        module.setFlag(5320, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.next_material_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNull(screen.chosen);
        // Closing the tile also detaches it, so its title view is gone from the activity.
        assertNull(activity.findViewById(R.id.next_material_title));
    }

    /** During the intro "Skip intro" is shown; tapping it jumps to the end of the intro. */
    @Test
    public void skipIntroJumpsPastTheIntro() {
        module.setFlag(30, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView skip = find(R.id.skip_textview);
        assertEquals("Skip intro", skip.getText().toString());
        skip.performClick();
        // The first reported seek is 90 000 ms, the end of the head timeline.
        assertEquals(Long.valueOf(90000), screen.progress.get(0));
    }
}
