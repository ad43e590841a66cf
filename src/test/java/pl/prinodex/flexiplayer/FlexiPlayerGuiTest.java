/*
 * Plays a one-minute unprotected DASH manifest through FlexiPlayer under Robolectric and checks
 * what a recording GUI is told. The Gui double serves both as the screen the player drives and as
 * the sink for player events: it records named calls, the buffered position and the total time,
 * and keeps the surface and control listeners the player hands it. playFreeVod sets sources,
 * starts the player, then plays the screen's part by attaching events and a surface. The tests
 * then pause and resume either through the GUI controls or directly on the player.
 */
package pl.prinodex.flexiplayer;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.Track;
import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexidata.sources.VideoSourcePlain;
import pl.prinodex.flexigui.FlexiGui;
import pl.prinodex.flexigui.FlexiGuiSurfaceListener;
import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexigui.FlexiPlayerToGuiEvents;
import pl.prinodex.flexigui.utils.GuiConfig;
import pl.prinodex.flexiplayer.player.AllPlayersFactory;
import pl.prinodex.testsupport.LocalStreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * At the player front: the player started as the presenter starts it plays a free VOD from
 * the local stream host and keeps its GUI told where playback is (position, total time) and when
 * the user pauses and resumes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlexiPlayerGuiTest {

    /**
     * mediaPresentationDuration PT1M0.0S is one minute, the 60000 ms total asserted later; the
     * single representation gives one stream.
     */
    private static final String MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT1M0.0S\" minBufferTime=\"PT2S\">\n"
            + "<Period id=\"p0\"><AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\">\n"
            + "<Representation id=\"v360\" bandwidth=\"600000\" width=\"640\" height=\"360\" codecs=\"avc1.4d401e\"><BaseURL>v360.mp4</BaseURL></Representation>\n"
            + "</AdaptationSet></Period></MPD>\n";

    private LocalStreamServer cdn;
    private FlexiPlayer player;
    private final Gui gui = new Gui();

    /** The screen's side: what the GUI is told by the player. */
    private static class Gui implements FlexiGui, FlexiPlayerToGuiEvents {
        final List<String> calls = new CopyOnWriteArrayList<String>();
        /**
         * volatile because player callbacks write these while the polling loop reads them; -1
         * means not yet reported.
         */
        volatile long position = -1, total = -1;
        FlexiGuiSurfaceListener surfaceListener;
        FlexiGuiToPlayerEvents controls;

        public void release() { }
        public void clear() { }
        public void configure(GuiConfig guiConfig) { }
        public void setFlags(boolean live, boolean ad) { calls.add("mode live=" + live + " ad=" + ad); }
        public void show() { }
        public void hide() { }
        public Fragment getFragment() { return null; }
        public void setExternalEventListener(CustomModule.ExternalEventListener listener) { }
        public void setSurfaceListener(FlexiGuiSurfaceListener listener) { surfaceListener = listener; }

        public void onLoading() { calls.add("loading"); }
        public void onPlaybackStarted() { calls.add("started"); }
        public void onPlaybackPaused() { calls.add("paused"); }
        public void onPlaybackResumed() { calls.add("resumed"); }
        /**
         * Left empty: the position the waits use comes from onBufferUpdated instead.
         */
        public void onPositionChanged(long ms) { }
        public void onTimeUpdated(long totalMs, long liveTime) { total = totalMs; }
        public void onPlaybackEnded() { calls.add("ended"); }
        public void onQualitiesAvailable(List<Quality> list, Quality selected) { }
        public void onQualityListChanged(List<Quality> list, Quality selected) { }
        public void onAdStarted(Ad ad) { }
        public void onBufferUpdated(long positionMs, long liveTime) { position = positionMs; }
        public void setGuiEventListener(FlexiGuiToPlayerEvents listener) { controls = listener; }
        public void setVideoInfo(VideoInfo videoInfo) { }
        public void setAdPositions(List<Integer> positions) { }
        public void setBitrate(int bitrate) { }
        public boolean isVisible() { return true; }
    }

    @Before
    public void setUp() throws Exception {
        // Static report data is set up with the application before any player is built.
        pl.prinodex.flexistats.ReportStaticData.initialize(RuntimeEnvironment.getApplication());
        cdn = new LocalStreamServer();
        cdn.put("/vod/free.mpd", MPD.getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        // player is still null if a test failed before creating it.
        if (player != null) player.release();
        cdn.stop();
    }

    private void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; gui " + gui.calls + " position " + gui.position);
            // Advances the paused main looper by 50 ms per round so posted player callbacks run,
            // and sleeps 20 ms of real time for background threads; gives up after 15 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Plays the free VOD on a shown screen until its position has moved. */
    private void playFreeVod() throws Exception {
        player = new FlexiPlayer(RuntimeEnvironment.getApplication(), gui, "TV Player test", new AllPlayersFactory(true, true, null, false));
        List<Source> sources = new ArrayList<Source>();
        // One plain source whose track points at the manifest, with quality Auto.
        sources.add(new VideoSourcePlain(new Track(cdn.url("/vod/free.mpd"), new Quality("Auto"))));
        player.setSources(sources);
        player.setVideoInfo(new VideoInfo());
        player.start();
        // The screen shows: it hands the player its event sink and its surface.
        gui.surfaceListener.onPlayerEventsAttached(gui);
        // surfaceListener must already have been set by the player at this point, or these calls
        // throw a NullPointerException.
        gui.surfaceListener.onSurfaceCreated();

        await("position moves", new Callable<Boolean>() {
            public Boolean call() {
                // Requires at least one second of buffered position and a reported total before
                // the tests go on.
                return gui.position >= 1000 && gui.total != -1;
            }
        });
    }

    @Test
    public void freeVodPlaysAndTheGuiFollowsPositionAndPause() throws Exception {
        playFreeVod();
        // 60000 ms comes from the manifest's one-minute duration.
        assertEquals(60000, gui.total);
        assertTrue(cdn.requests.contains("GET /vod/free.mpd"));

        // The GUI pause control toggles: this call pauses, and the same call two steps later
        // resumes.
        gui.controls.pause();
        await("paused", new Callable<Boolean>() {
            public Boolean call() {
                return gui.calls.contains("paused") && !player.isPlaying();
            }
        });
        // Second press of the same control, which the test expects to resume playback.
        gui.controls.pause();
        await("resumed", new Callable<Boolean>() {
            public Boolean call() {
                return gui.calls.contains("resumed");
            }
        });
    }

    @Test
    public void resumeAfterPausePlaysOnAndTellsTheGui() throws Exception {
        playFreeVod();

        // Pauses through the player API rather than the GUI control.
        player.pause();
        await("paused", new Callable<Boolean>() {
            public Boolean call() {
                return !player.isPlaying();
            }
        });
        player.resume();
        await("resumed", new Callable<Boolean>() {
            public Boolean call() {
                return gui.calls.contains("resumed") && player.isPlaying();
            }
        });
        // A pause made through the player API is not reported to the GUI as paused, while the
        // resume that follows is.
        assertFalse(gui.calls.contains("paused"));
    }
}
