/*
 * A local stream server serves an SRT file and a generated STL file. module() builds a
 * SubtitleModule for one of them and attaches its views to a RelativeLayout through the listener.
 * It then polls until a parsed subtitle list appears. shownAt sets a playback position, runs the
 * main looper for 250 ms and reads what the text view shows. Clicked setting items are collected
 * in a list, which lets the size test pick a setting and change it.
 */
package app.subtitles;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidataadapter.media.Subtitle;
import pl.prinodex.testsupport.LocalStreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Subtitles of a VOD are fetched from the stream host, parsed and shown in time with the
 * playback position; the size setting changes the text size.
 */
@RunWith(RobolectricTestRunner.class)
public class SubtitleModuleTest {

    /**
     * Cue 1 runs from 1.000 s to 3.500 s and has two text lines; cue 2 runs from 5.000 s to 6.000
     * s. The lines end in CRLF, and the gap between the cues is what leaves 4 s empty.
     */
    private static final String SRT = "1\r\n00:00:01,000 --> 00:00:03,500\r\nPierwsza linia\r\ndruga linia\r\n\r\n"
            + "2\r\n00:00:05,000 --> 00:00:06,000\r\nKoniec\r\n";

    private LocalStreamServer cdn;
    /**
     * Each item the module reports as clicked is appended here; the size test takes the last one.
     */
    private final List<CustomModule.SettingItem> settings = new ArrayList<CustomModule.SettingItem>();
    private RelativeLayout playerView;

    @Before
    public void setUp() throws Exception {
        cdn = new LocalStreamServer();
        cdn.put("/subs/pl.srt", SRT.getBytes("UTF-8"));
        cdn.put("/subs/pl.stl", stlFile());
        playerView = new RelativeLayout(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        cdn.stop();
    }

    private Subtitle subtitle(String path, Subtitle.SubtitlesFormat format) {
        Subtitle subtitle = new Subtitle();
        // The subtitle's id carries the server URL the module fetches from.
        subtitle.id = cdn.url(path);
        subtitle.name = "polski";
        subtitle.format = format;
        subtitle.forced = true;
        return subtitle;
    }

    private SubtitleModule module(Subtitle subtitle, String size) throws Exception {
        SubtitleModule module = new SubtitleModule(size, Collections.singletonList(subtitle),
                RuntimeEnvironment.getApplication(), true);
        module.setListener(new CustomModule.CustomEventListener() {
            @Override public void onSettingChanged(CustomModule.SettingItem item) { }
            @Override public void onSettingClicked(CustomModule.SettingItem item) { settings.add(item); }
            @Override public void onModuleReady(CustomModule m) { }
            @Override public CustomModule.State getState() {
                CustomModule.State state = new CustomModule.State();
                state.viewState = CustomModule.VIEW_STATE.FULL;
                return state;
            }
            // Adding the view gives textView a parent, which shownAt requires before it reads any
            // text.
            @Override public void onViewAttached(View view) { playerView.addView(view); }
            @Override public void onViewDetached(View view) { playerView.removeView(view); }
        });
        // Polls for up to 10 s, running the main looper and sleeping 20 ms each round. The loop
        // stops as soon as either parsed list is non-null, or on timeout without failing; the
        // callers' assertions report a failed load.
        long end = System.currentTimeMillis() + 10000;
        while (module.subtitleManager.srtSubtitles == null && module.subtitleManager.stlSubtitles == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs any main-thread work posted after the list was set, before the test
        // reads the view.
        shadowOf(Looper.getMainLooper()).idle();
        return module;
    }

    private String shownAt(SubtitleModule module, int second) {
        // The first argument is the playback position in seconds.
        module.setFlag(second, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // null stands for "nothing visible": the text view is detached or not VISIBLE.
        if (module.textView.getParent() == null || module.textView.getVisibility() != View.VISIBLE) return null;
        return module.textView.getText().toString();
    }

    @Test
    public void srtLinesFollowThePlaybackPosition() throws Exception {
        SubtitleModule module = module(subtitle("/subs/pl.srt", Subtitle.SubtitlesFormat.SRT), SubtitleLabels.SIZE_MEDIUM);
        assertNotNull("subtitles fetched and parsed", module.subtitleManager.srtSubtitles);

        // 2 s falls inside cue 1, 4 s falls in the gap, and 5 s is exactly cue 2's start, so a
        // cue's start is expected to count as shown.
        assertEquals("Pierwsza linia\ndruga linia", shownAt(module, 2));
        assertEquals(null, shownAt(module, 4));
        assertEquals("Koniec", shownAt(module, 5));
    }

    @Test
    public void aLineStaysAfterSeekingBackWithinIt() throws Exception {
        SubtitleModule module = module(subtitle("/subs/pl.srt", Subtitle.SubtitlesFormat.SRT), SubtitleLabels.SIZE_MEDIUM);
        assertEquals("Pierwsza linia\ndruga linia", shownAt(module, 3));
        // Moving from 3 s back to 1 s stays in cue 1, since 1.000 s is its start, so the text must
        // survive a backward seek.
        assertEquals("Pierwsza linia\ndruga linia", shownAt(module, 1));
    }

    @Test
    public void stlSubtitleIsShownWithItsEscapes() throws Exception {
        SubtitleModule module = module(subtitle("/subs/pl.stl", Subtitle.SubtitlesFormat.STL), SubtitleLabels.SIZE_MEDIUM);
        assertNotNull(module.subtitleManager.stlSubtitles);

        // The second STL cue starts at 10 s plus 12 frames, which is 10.48 s at 25 fps, and ends
        // at 12 s. 11 s is inside it and 13 s is after it. The expected text differs from the
        // stored escape sequence, so this checks the parser's escape handling.
        assertEquals("Dzien dobry, \u0107ma", shownAt(module, 11));
        assertEquals(null, shownAt(module, 13));
    }

    @Test
    public void sizeLargeMakesTheTextBigger() throws Exception {
        SubtitleModule module = module(subtitle("/subs/pl.srt", Subtitle.SubtitlesFormat.SRT), SubtitleLabels.SIZE_SMALL);
        // Measured with the small size, in pixels, as the baseline.
        float small = module.textView.getTextSize();

        module.hide(); // opens the language and size settings
        // The last clicked item is taken to be the size setting; the options check below confirms
        // it offers the large size.
        CustomModule.SettingItem size = settings.get(settings.size() - 1);
        assertTrue(size.getOptions().contains(SubtitleLabels.SIZE_LARGE));
        // Selecting through the item's subscriber is expected to change the size of the same text
        // view.
        size.getSubscriber().settingChanged(SubtitleLabels.SIZE_LARGE);

        assertTrue(module.textView.getTextSize() > small);
    }

    /** A two-subtitle EBU STL file at 25 fps; the second is 10:00 s plus 12 frames in. */
    private static byte[] stlFile() throws Exception {
        // A 1024-byte header followed by two 128-byte subtitle blocks.
        byte[] file = new byte[1024 + 2 * 128];
        java.util.Arrays.fill(file, 0, 1024, (byte) ' ');
        System.arraycopy("850STL25.01".getBytes("ISO-8859-1"), 0, file, 0, 11);
        // The first cue runs from 0:00:01 frame 0 to 0:00:02 frame 0.
        tti(file, 1024, 0, 0, 1, 0, 0, 0, 2, 0, "Pierwsza");
        tti(file, 1024 + 128, 0, 0, 10, 12, 0, 0, 12, 0, "Dzien dobry, @c#ma");
        return file;
    }

    /**
     * Fills one 128-byte block at offset at. The start and end timecodes (hours, minutes, seconds,
     * frames) go into bytes 5 to 12, and the text starts at byte 16. The rest of the 112-byte text
     * area is filled with 0x8F, so text must be at most 112 bytes.
     */
    private static void tti(byte[] file, int at, int h1, int m1, int s1, int f1, int h2, int m2, int s2, int f2, String text) throws Exception {
        file[at + 3] = (byte) 0xFF;
        byte[] tc = {(byte) h1, (byte) m1, (byte) s1, (byte) f1, (byte) h2, (byte) m2, (byte) s2, (byte) f2};
        System.arraycopy(tc, 0, file, at + 5, 8);
        java.util.Arrays.fill(file, at + 16, at + 128, (byte) 0x8F);
        // ISO-8859-1 gives one byte per character, so the byte length equals the string length.
        byte[] bytes = text.getBytes("ISO-8859-1");
        System.arraycopy(bytes, 0, file, at + 16, bytes.length);
    }
}
