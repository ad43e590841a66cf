/*
 * Drives PlayerManager end to end against a local stream host: a free DASH VOD is played and
 * seeked, a DRM-protected one is refused its licence, and a long HLS playlist is classified. Both
 * DASH manifests come from one MPD template, with a ContentProtection element spliced into the
 * video adaptation set only for the protected one. setUp wires event, error and state listeners
 * into thread-safe lists. The start and await helpers build the player, wait for it and step the
 * main looper while the server threads run.
 */
package pl.prinodex.flexiplayercore.player;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.Track;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexidata.sources.VideoSourcePlain;
import pl.prinodex.flexidata.sources.VideoSourceProtected;
import pl.prinodex.flexiplayer.player.AllPlayersFactory;
import pl.prinodex.testsupport.LocalStreamServer;
import pl.prinodex.wvdrmcallback.Gm20WidevineDrmCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player manager builds the player the stream needs (AllPlayersFactory),
 * plays a free DASH VOD from the local stream host and seeks; a Widevine-protected one asks the
 * licence server, which refuses, and the player reports the error without starting.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerManagerPlaybackTest {

    /**
     * %s sits inside the opening of the video AdaptationSet; an empty string gives the free
     * manifest and the protection element gives the DRM one. PT1M0.0S is the 60 000 ms duration
     * checked later.
     */
    private static final String MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" xmlns:ms=\"urn:microsoft\" type=\"static\" mediaPresentationDuration=\"PT1M0.0S\" minBufferTime=\"PT2S\">\n"
            + "<Period id=\"p0\">\n"
            + "<AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\">%s\n"
            + "<Representation id=\"v720\" bandwidth=\"2000000\" width=\"1280\" height=\"720\" codecs=\"avc1.4d401f\"><BaseURL>v720.mp4</BaseURL><SegmentBase indexRange=\"800-999\"/></Representation>\n"
            + "<Representation id=\"v360\" bandwidth=\"600000\" width=\"640\" height=\"360\" codecs=\"avc1.4d401e\"><BaseURL>v360.mp4</BaseURL></Representation>\n"
            + "</AdaptationSet>\n"
            + "<AdaptationSet id=\"2\" contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"pl\">\n"
            + "<Representation id=\"a1\" bandwidth=\"128000\" audioSamplingRate=\"48000\" codecs=\"mp4a.40.2\"><BaseURL>a1.mp4</BaseURL></Representation>\n"
            + "</AdaptationSet>\n"
            + "</Period></MPD>\n";

    private LocalStreamServer cdn;
    private final List<PlayerEvent.Event> events = new CopyOnWriteArrayList<PlayerEvent.Event>();
    private final List<PlayerError> errors = new CopyOnWriteArrayList<PlayerError>();
    private final List<GenericPlayer.State> states = new CopyOnWriteArrayList<GenericPlayer.State>();
    private PlayerManager manager;

    @Before
    public void setUp() throws Exception {
        // The application sets up the report data at start (IplaProcess); the players write into it.
        pl.prinodex.flexistats.ReportStaticData.initialize(RuntimeEnvironment.getApplication());
        cdn = new LocalStreamServer();
        cdn.put("/vod/free.mpd", String.format(MPD, "").getBytes("UTF-8"));
        // The licence URL in the manifest points back to the same local host, whose /licence path
        // is registered with refuse below.
        String protection = "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
                + "<ms:laurl licenseUrl=\"" + cdn.url("/licence?asset=drm1") + "\"/>"
                + "<cenc:pssh>AAAAMnBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAABIiCmRybTFhc3NldEjj3JWbBg==</cenc:pssh></ContentProtection>";
        cdn.put("/vod/drm.mpd", String.format(MPD, protection).getBytes("UTF-8"));
        cdn.refuse("/licence");

        manager = new PlayerManager(new AllPlayersFactory(true, true, null, false), RuntimeEnvironment.getApplication(), "TV Player test");
        manager.setEventListener(new GenericPlayer.EventListener() {
            @Override
            public void onEvent(PlayerEvent event, int arg1, int arg2, Object data) {
                events.add(event.getEvent());
            }
        });
        manager.setErrorListener(new GenericPlayer.ErrorListener() {
            @Override
            public void onError(PlayerError error, int arg1, int arg2, Object data) {
                errors.add(error);
            }
        });
        manager.setPlayerStateListener(new GenericPlayer.StateListener() {
            @Override
            public void onStateChanged(GenericPlayer.State state, Source source) {
                states.add(state);
            }
        });
    }

    @After
    public void tearDown() {
        manager.release();
        cdn.stop();
    }

    /**
     * Waits up to 15 s, advancing the main looper 50 ms and sleeping 20 ms each round; on timeout
     * it reports the events, states and errors seen so far.
     */
    private void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; events " + events + ", states " + states + ", errors " + errors);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Must be called once per test: it sets the single source, waits until players are created or
     * an error arrives, then calls init(true).
     */
    private void start(Source source) throws Exception {
        manager.setItems(Collections.singletonList(source), new Quality("Auto"), null, null);
        await("player created", new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(PlayerEvent.Event.PLAYERS_CREATED) || !errors.isEmpty();
            }
        });
        manager.init(true);
    }

    @Test
    public void freeDashPlaysAndSeeks() throws Exception {
        start(new VideoSourcePlain(new Track(cdn.url("/vod/free.mpd"), new Quality("Auto"))));
        await("qualities", new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(PlayerEvent.Event.QUALITIES_AVAILABLE);
            }
        });
        assertTrue(errors.isEmpty());
        // 60 000 ms from the manifest's mediaPresentationDuration.
        assertEquals(60000, manager.getDuration());

        manager.play();
        await("playback started", new Callable<Boolean>() {
            public Boolean call() {
                return states.contains(GenericPlayer.State.STARTED);
            }
        });
        // Moves the main looper's clock three seconds so the shadow playback can advance its
        // position past 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await("position advances", new Callable<Boolean>() {
            public Boolean call() {
                return manager.getCurrentPosition() >= 2000;
            }
        });

        // Seeks to 40 000 ms; the position must then land at or after 40 000 ms and below 45 000
        // ms.
        manager.seek(40000, false, true);
        await("seek done", new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(PlayerEvent.Event.SEEK_COMPLETED) && manager.getCurrentPosition() >= 40000;
            }
        });
        assertTrue(manager.getCurrentPosition() < 45000);
        // Recorded request lines carry no query here, so an exact match on the manifest path is
        // checked.
        assertTrue(cdn.requests.contains("GET /vod/free.mpd"));
    }

    @Test
    public void widevineLicenceRefusedGivesErrorAndNoPicture() throws Exception {
        // The DRM callback gets the local /licence URL, so its request shows up in the host's log.
        Gm20WidevineDrmCallback drm = new Gm20WidevineDrmCallback(RuntimeEnvironment.getApplication(), "drm1", "token", "origin",
                cdn.url("/licence"), 0, false, null, "TV Player test", "android");
        start(new VideoSourceProtected(new Track(cdn.url("/vod/drm.mpd"), new Quality("Auto")), drm));
        await("licence error", new Callable<Boolean>() {
            public Boolean call() {
                return !errors.isEmpty();
            }
        });
        // The licence failure is expected to surface as the first error, with the DASH renderer
        // error code.
        assertEquals(PlayerError.Error.DASH_RENDERER_ERROR, errors.get(0).getError());
        boolean asked = false;
        for (String r : cdn.requests) asked |= r.startsWith("POST /licence");
        assertTrue("licence server asked: " + cdn.requests, asked);
        // Neither a STARTED state nor a first frame may appear after the refusal.
        assertFalse(states.contains(GenericPlayer.State.STARTED));
        assertFalse(events.contains(PlayerEvent.Event.FIRST_FRAME_PLAYED));
    }

    /** A long HLS film, its end tag far down the playlist, is still on demand, not live. */
    @Test
    public void longHlsFilmIsOnDemand() throws Exception {
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:2\n");
        // 15 000 segments of 2 s each make 30 000 s, so #EXT-X-ENDLIST ends up deep in a large
        // playlist; isLive must still read far enough to find it.
        for (int i = 0; i < 15000; i++) playlist.append("#EXTINF:2,\nseg").append(i).append(".ts\n");
        playlist.append("#EXT-X-ENDLIST\n");
        cdn.put("/vod/film.m3u8", playlist.toString().getBytes("UTF-8"));
        assertFalse(new MediaTypeExtractor(cdn.url("/vod/film.m3u8"), "TV Player test").isLive());
    }
}
