/*
 * Runs the real player stack against two local servers: a recording server scripted as the licence
 * endpoint, and a LocalStreamServer that holds only a DASH manifest. setUp resets the shared
 * licence manager, builds a PlayerManager and collects every event and error its listeners report.
 * play builds the pseudo-DRM callback and source the way the presenter does, then pumps the main
 * looper until either PLAYERS_CREATED or an error arrives. Each test then checks which of the two
 * outcomes happened and which requests each server received.
 */
package pl.prinodex.pseudodrmcallback;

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
import pl.prinodex.flexidata.sources.PseudoDrmData;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexidata.sources.VideoSourcePseudo;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexiplayer.player.AllPlayersFactory;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.prinodex.flexiplayercore.player.PlayerEvent;
import pl.prinodex.flexiplayercore.player.PlayerManager;
import pl.prinodex.licensemanager.LicenseManager;
import pl.prinodex.stubs.RecordingServer;
import pl.prinodex.testsupport.LocalStreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pseudo-DRM material has its stream address only inside an active licence. The
 * callback is built as the player presenter builds it; the licence server refuses and the player
 * reports the pseudo-DRM error without playing. A granted licence hands the player its address.
 */
@RunWith(RobolectricTestRunner.class)
public class PseudoDrmPlaybackTest {

    /**
     * Minimal static manifest: one 60-second period with a single 640x360 video representation.
     * Only the manifest is put on the stream host, and the tests assert only that it was
     * requested.
     */
    private static final String MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT1M0.0S\" minBufferTime=\"PT2S\">\n"
            + "<Period id=\"p0\"><AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\">\n"
            + "<Representation id=\"v360\" bandwidth=\"600000\" width=\"640\" height=\"360\" codecs=\"avc1.4d401e\"><BaseURL>v360.mp4</BaseURL></Representation>\n"
            + "</AdaptationSet></Period></MPD>\n";

    private RecordingServer licences;
    private LocalStreamServer cdn;
    private PlayerManager manager;
    /**
     * Copy-on-write lists let play() read these while listener calls append to them, possibly from
     * another thread, without a ConcurrentModificationException.
     */
    private final List<PlayerEvent.Event> events = new CopyOnWriteArrayList<PlayerEvent.Event>();
    private final List<PlayerError> errors = new CopyOnWriteArrayList<PlayerError>();

    @Before
    public void setUp() throws Exception {
        pl.prinodex.flexistats.ReportStaticData.initialize(RuntimeEnvironment.getApplication());
        // Closes the shared licence manager before each test, the same way LicenseManagerTest
        // does.
        LicenseManager.getInstance(RuntimeEnvironment.getApplication()).close();
        licences = new RecordingServer();
        cdn = new LocalStreamServer();
        cdn.put("/vod/pseudo.mpd", MPD.getBytes("UTF-8"));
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
    }

    @After
    public void tearDown() {
        manager.release();
        licences.close();
        cdn.stop();
    }

    /**
     * The item is a 60-second movie, matching the manifest's mediaPresentationDuration.
     */
    private void play(String mediaId) throws Exception {
        PlaybackItem item = new PlaybackItem();
        item.mediaItem = new PlaybackItem.MediaItem();
        item.mediaItem.type = "movie";
        item.mediaItem.duration = 60;
        // Arguments in the order FlexiPlayerPresenter.initDrm passes them.
        Gm20PseudoDrmCallback callback = new Gm20PseudoDrmCallback(RuntimeEnvironment.getApplication(), licences.url("/pseudo"),
                "session-1", "session-key", "req-7", 3600, item, "device-1", "user-1", false);
        // The licence URL is given both to the callback and to the data. The data's id is the
        // material id for this run ("m1" or "m2").
        PseudoDrmData data = new PseudoDrmData();
        data.setUrl(licences.url("/pseudo"));
        data.setId(mediaId);
        Source source = new VideoSourcePseudo(new Track(data, new Quality("Auto")), callback);
        // This source is the only item, played at Auto quality.
        manager.setItems(Collections.singletonList(source), new Quality("Auto"), null, null);
        // Hard limit of 15 seconds. On timeout the error message lists the events seen so far and
        // how many licence requests arrived.
        long end = System.currentTimeMillis() + 15000;
        // Stops at the first error as well as on PLAYERS_CREATED, so a refusal ends the wait
        // without using up the 15 seconds.
        while (!events.contains(PlayerEvent.Event.PLAYERS_CREATED) && errors.isEmpty()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no outcome: " + events + " " + licences.received().size());
            // Each pass runs 50 ms of queued main-looper work, then sleeps 20 ms of real time so
            // the network threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void refusedLicenceGivesNoAccessAndNoPlayback() throws Exception {
        licences.answer("/pseudo", r -> "{\"resp\":{\"status\":\"err\",\"err_text\":\"No access to this material\"}}");

        play("m1");

        // Exactly one error, and it must be the pseudo-DRM one, not some other failure.
        assertEquals(1, errors.size());
        assertEquals(PlayerError.Error.PSEUDO_DRM_ERROR, errors.get(0).getError());
        assertFalse(events.contains(PlayerEvent.Event.PLAYERS_CREATED));
        // The request carries the session the presenter handed over.
        RecordingServer.Received request = licences.received().get(0);
        // The session values may travel in the query or in the body, so the two are joined and
        // searched together.
        String sent = request.query + " " + request.body;
        assertTrue(sent, sent.contains("session-1") && sent.contains("session-key"));
        // The stream host received nothing, because a refused licence carries no stream address.
        assertTrue(cdn.requests.isEmpty());
    }

    @Test
    public void grantedLicenceHandsThePlayerItsStream() throws Exception {
        // One hour ahead, in seconds, as in LicenseManagerTest.
        long validTo = System.currentTimeMillis() / 1000 + 3600;
        // The granted licence's url is the manifest on the local stream host. This is the only
        // place the player can learn that address.
        licences.answer("/pseudo", r -> "{\"resp\":{\"status\":\"ok\",\"license\":{\"url\":\"" + cdn.url("/vod/pseudo.mpd")
                + "\",\"valid_to_timestamp\":" + validTo + "}}}");

        play("m2");

        // The error list is used as the failure message, so an unexpected error shows its details.
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue(events.contains(PlayerEvent.Event.PLAYERS_CREATED));
        // contains needs the exact recorded line. Without a query or a Range header,
        // LocalStreamServer logs just "GET /vod/pseudo.mpd" or "HEAD /vod/pseudo.mpd".
        assertTrue(cdn.requests.toString(), cdn.requests.contains("GET /vod/pseudo.mpd") || cdn.requests.contains("HEAD /vod/pseudo.mpd"));
    }
}
