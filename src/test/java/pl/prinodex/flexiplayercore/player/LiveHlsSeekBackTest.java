/*
 * Checks that a live HLS channel is served to the device's player through the local proxy and that
 * seeking back five minutes makes the proxy ask the stream host for an earlier playlist. setUp
 * serves a playlist whose custom tags span one hour, builds a PlayerManager and records every
 * event and error. The test then plays the role of the device's player by fetching the proxied URL
 * itself, waits for the duration, seeks, fetches again and checks the stream host's request log.
 * The await helper steps Robolectric's main looper while the proxy and stream host run on their
 * own threads.
 */
package pl.prinodex.flexiplayercore.player;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.Track;
import pl.prinodex.flexidata.sources.VideoSourcePlain;
import pl.prinodex.flexiplayer.player.AllPlayersFactory;
import pl.prinodex.testsupport.LocalStreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live HLS channel plays through the local proxy on 127.0.0.1; the seekable window comes
 * from the playlist, and seeking back five minutes makes the proxy ask the stream host for the
 * playlist from that moment (start=...).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHlsSeekBackTest {

    private LocalStreamServer cdn;
    private PlayerManager manager;
    /**
     * Listeners may be called off the test thread while await reads these lists, so copy-on-write
     * lists are used.
     */
    private final List<PlayerEvent.Event> events = new CopyOnWriteArrayList<PlayerEvent.Event>();
    private final List<PlayerError> errors = new CopyOnWriteArrayList<PlayerError>();

    /**
     * Formats both the playlist tags and the expected start= value, so the two always use the same
     * pattern and the JVM default zone and match each other.
     */
    private static String stamp(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(d);
    }

    @Before
    public void setUp() throws Exception {
        pl.prinodex.flexistats.ReportStaticData.initialize(RuntimeEnvironment.getApplication());
        // The device's media player does not fetch anything here; it accepts any source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The stream host serves only the playlist and seg100.ts; seg101.ts is listed but never
        // put, and the test needs only the playlist.
        cdn = new LocalStreamServer();
        // Dropping the milliseconds keeps the tags exact to the second; for example 1 700 000 123
        // 456 ms becomes 1 700 000 123 000 ms, so the window between the two tags is exactly 3 600
        // 000 ms.
        long now = System.currentTimeMillis() / 1000 * 1000;
        String playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:100\n"
                + "#X-IPLA-LIVE-START:" + stamp(new Date(now - 3600000)) + "\n"
                + "#X-IPLA-SEEKABLE-TO:" + stamp(new Date(now)) + "\n"
                + "#EXTINF:10,\nseg100.ts\n#EXTINF:10,\nseg101.ts\n";
        cdn.put("/live/tvp.m3u8", playlist.getBytes("UTF-8"));
        cdn.put("/live/seg100.ts", new byte[1024]);
        // The shadow media player reports 600 000 ms, so the 3 600 000 ms duration checked later
        // can only come from the playlist tags.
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
        cdn.stop();
    }

    /**
     * Polls the condition for up to 15 s. Each round advances the main looper by 50 ms so posted
     * callbacks run, then sleeps 20 ms so the proxy and server threads can progress. The timeout
     * error lists events, errors and host requests for diagnosis.
     */
    private void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; events " + events + " errors " + errors + " cdn " + cdn.requests);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** What the device's player does with the url it was given: fetch the playlist through the proxy. */
    private String fetchThroughPlayerUrl(String url) throws Exception {
        // Reads the whole body. The shadow media player never opens the URL, so without this call
        // the proxy would never ask the stream host for anything.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getInputStream();
        byte[] body = com.google.android.exoplayer2.util.Util.toByteArray(in);
        in.close();
        return new String(body, "UTF-8");
    }

    @Test
    public void seekBackFiveMinutesAsksForThePlaylistFromThatMoment() throws Exception {
        manager.setItems(Collections.singletonList(new VideoSourcePlain(new Track(cdn.url("/live/tvp.m3u8"), new Quality("Auto")))),
                new Quality("Auto"), null, null);
        // Ends on either creation or the first error, so the next assertion tells the two apart.
        await("player created", new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(PlayerEvent.Event.PLAYERS_CREATED) || !errors.isEmpty();
            }
        });
        assertTrue(errors.toString(), errors.isEmpty());
        manager.init(true);

        final DefaultPlayerImpl impl = implOf(manager);
        String playerUrl = impl.getCurrentUrl();
        // The player must be given the proxy's loopback address on its own port, not the stream
        // host's URL.
        assertTrue(playerUrl, playerUrl.startsWith("http://127.0.0.1:" + impl.proxy.getPort() + "/"));

        String first = fetchThroughPlayerUrl(playerUrl);
        // The first fetch must carry the live playlist unchanged enough to list its first segment.
        assertTrue(first, first.contains("seg100.ts"));
        await("prepared", new Callable<Boolean>() {
            public Boolean call() {
                return manager.getDuration() > 0;
            }
        });
        // One hour, the span from #X-IPLA-LIVE-START to #X-IPLA-SEEKABLE-TO.
        assertEquals(3600000, manager.getDuration());

        // 3 600 000 − 300 000 = 3 300 000 ms, five minutes before the live edge.
        manager.seek(manager.getDuration() - 5 * 60 * 1000, false, false);
        await("proxy seek", new Callable<Boolean>() {
            public Boolean call() {
                // The proxy records the seek date once the seek reaches it; only then does the
                // next fetch carry it.
                return impl.proxy.seekDate != null;
            }
        });
        // This second fetch is what makes the proxy forward a playlist request with the start
        // parameter.
        fetchThroughPlayerUrl(playerUrl);

        // Built from the proxy's own seekable date minus 300 000 ms, so it does not depend on the
        // wall clock moving during the test.
        String expected = "start=" + stamp(new Date(impl.proxy.seekableDate.getTime() - 5 * 60 * 1000));
        boolean asked = false;
        // Any recorded request that matches is enough; |= keeps the flag true once set.
        for (String r : cdn.requests) asked |= r.startsWith("GET /live/tvp.m3u8?") && r.contains(expected);
        assertTrue("asked with " + expected + ": " + cdn.requests, asked);
        assertEquals(3600000 - 5 * 60 * 1000, manager.getCurrentPosition());
    }

    /**
     * Reads the private playerImplementation field of the current item's player by reflection, and
     * reaches playbackItems and currentIndex directly because the test shares the manager's
     * package.
     */
    private static DefaultPlayerImpl implOf(PlayerManager manager) throws Exception {
        GenericPlayer player = manager.playbackItems.get(manager.currentIndex).getPlayer();
        java.lang.reflect.Field f = player.getClass().getDeclaredField("playerImplementation");
        f.setAccessible(true);
        return (DefaultPlayerImpl) f.get(player);
    }
}
