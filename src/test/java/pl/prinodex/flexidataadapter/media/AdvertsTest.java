/*
 * Exercises the advert path of a parsed playback item: FlexiUtils asks the ad server named in the
 * item for each placement, hands the results to an AdvertListener, and buildSources and toAds turn
 * them into playable sources and banners. Every test builds its item through item(), which fixes
 * the film at 600 seconds and the ad server at the local recording server, and the fetching tests
 * block on the listener's latch through download(). The recording server both scripts ad answers
 * and records tracking hits, so it is opened fresh per test and closed after.
 */
package pl.prinodex.flexidataadapter.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexidata.sources.AdSource;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexidataadapter.media.adverts.AdvertDownloader;
import pl.prinodex.flexidataadapter.media.parsers.PlaybackItemParser;
import pl.prinodex.stubs.RecordingServer;
import pl.prinodex.stubs.ShadowXml;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class)
public class AdvertsTest {

    private RecordingServer server;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * placements is spliced raw into the JSON array, so "" gives no placements; the tags and
     * extraData here, with the Config in download, form the ad request path the tests register
     * answers for.
     */
    private PlaybackItem item(String placements) throws Exception {
        return PlaybackItemParser.parsePlaybackItem("{\"mediaItem\":{\"id\":\"m42\",\"cpid\":1,"
                + "\"playback\":{\"duration\":600,\"mediaSources\":[{\"id\":\"s1\",\"quality\":\"720p\",\"url\":\"http://127.0.0.1/v.mp4\"}]}},"
                + "\"ads\":{\"adserver\":\"" + server.url("/ad/") + "\",\"placements\":[" + placements + "],\"tags\":[\"k1\",\"k2\"],"
                + "\"extraData\":[{\"name\":\"age\",\"value\":\"30\"}]}}");
    }

    /**
     * Captures the single onAdvertsLoaded call; the latch of 1 releases the waiting test, and the
     * fields are read only after that.
     */
    static class Loaded implements AdvertDownloader.AdvertListener {
        final CountDownLatch latch = new CountDownLatch(1);
        List<Advert> video;
        List<Advert> overlay;
        Advert swirly;

        @Override
        public void onAdvertsLoaded(List<Advert> videoAdverts, List<Advert> overlayAdverts, Advert swirlyAdvert) {
            video = videoAdverts;
            overlay = overlayAdverts;
            swirly = swirlyAdvert;
            latch.countDown();
        }
    }

    private Loaded download(FlexiUtils utils) throws Exception {
        Loaded loaded = new Loaded();
        // Config carries the user agent, the 1280x720 screen and 12, which reappears as plb_offset
        // in the request path.
        utils.downloadAdverts(new AdvertDownloader.Config("TestAgent", new int[]{1280, 720}, 12), loaded);
        // Fails rather than hangs if the listener is not called within 15 seconds.
        assertTrue(loaded.latch.await(15, TimeUnit.SECONDS));
        return loaded;
    }

    /** The pre-roll from the ad server plays before the film, and its emission and progress are counted. */
    @Test
    public void preRollIsFetchedAndPlaysBeforeTheFilm() throws Exception {
        // The path is derived from the item and Config: adserver /ad/ plus placement id pre1, key
        // from tags k1,k2, screenx and screeny from 1280x720, time from the 600-second duration,
        // plb_offset from 12 and age=30 from extraData; changing any of these misses this answer.
        server.answer("/ad/pre1/key=k1,k2/aocodetype=1/fmajor=0/fminor=0/screenx=1280/screeny=720/time=600/plb_offset=12/age=30",
                r -> "<resp><ado_videoadv_def offset=\"0\" dur=\"15\" url=\"" + server.url("/media/ad 1.mp4") + "\""
                        + " on_emitted=\"" + server.url("/hit/emitted") + "\" on_clicked=\"" + server.url("/hit/clicked") + "\" descr=\"http://127.0.0.1/landing\">"
                        + "<progress_hits><hit pos=\"50\" url=\"" + server.url("/hit/half") + "\"/></progress_hits>"
                        + "</ado_videoadv_def></resp>");
        server.answer("/hit/emitted", r -> "OK");
        server.answer("/hit/half", r -> "OK");
        FlexiUtils utils = new FlexiUtils(item("{\"position\":\"video\",\"id\":\"pre1\"}"));

        Loaded loaded = download(utils);
        assertEquals(1, loaded.video.size());
        assertTrue(loaded.overlay.isEmpty());
        // The first recorded request is the ad fetch, which carries the user agent given in
        // Config.
        assertEquals("TestAgent", server.received().get(0).headers.get("user-agent"));

        List<Source> sources = utils.buildSources(0, loaded.video, loaded.swirly);
        // The pre-roll comes first, then the film, with buildSources called at start position 0.
        assertEquals(2, sources.size());
        assertTrue(sources.get(0).isAdSource());
        AdSource ad = (AdSource) sources.get(0);
        // dur="15" seconds becomes 15000 ms.
        assertEquals(15000, ad.getAdLength());
        // The space in the media file name comes back percent-encoded, ad 1.mp4 becoming
        // ad%201.mp4.
        assertEquals(server.url("/media/ad%201.mp4"), ad.getTrackByQuality("320p").getUrl());
        assertFalse(sources.get(1).isAdSource());
        assertEquals("http://127.0.0.1/v.mp4", sources.get(1).getTrackByQuality("720p").getUrl());

        ad.getAd().reportEmitted();
        // 50 matches the hit declared with pos="50", so this call should reach the half-way URL.
        ad.getAd().reportHitPoint(50);
        // Waits up to 5000 ms for three requests in all: the ad fetch plus the emitted and
        // half-way hits.
        List<RecordingServer.Received> got = server.await(3, 5000);
        List<String> paths = new ArrayList<>();
        for (RecordingServer.Received r : got) paths.add(r.path);
        assertTrue(paths.toString(), paths.contains("/hit/emitted"));
        assertTrue(paths.toString(), paths.contains("/hit/half"));
    }

    /** A mid-roll at half the film splits the film around the advert; the film resumes where it stopped. */
    @Test
    public void midRollSplitsTheFilm() throws Exception {
        // Built by hand so no server is involved; item("") has no placements.
        Advert mid = new Advert();
        mid.active = true;
        mid.startPercent = 50;
        mid.duration = 20;
        mid.mediaUrl = "http://127.0.0.1/mid.mp4";
        FlexiUtils utils = new FlexiUtils(item(""));

        List<Source> sources = utils.buildSources(0, java.util.Collections.singletonList(mid), null);
        assertEquals(3, sources.size());
        assertEquals(0, sources.get(0).getStartPosition());
        // 50 percent of the 600-second film is 300000 ms, so the first film part ends there and
        // the last resumes from it and runs to 600000.
        assertEquals(300000, sources.get(0).getEndPosition());
        assertTrue(sources.get(1).isAdSource());
        assertEquals(300000, sources.get(2).getStartPosition());
        assertEquals(600000, sources.get(2).getEndPosition());
    }

    /** No ad placement or an ad server that fails still lets the film start, without adverts. */
    @Test
    public void noAdvertsStillStartsTheFilm() throws Exception {
        // No answer is registered for this placement path, yet the listener is still called, with
        // an empty list and no swirly advert.
        FlexiUtils utils = new FlexiUtils(item("{\"position\":\"video\",\"id\":\"missing\"}"));
        Loaded loaded = download(utils);
        assertTrue(loaded.video.isEmpty());
        assertNull(loaded.swirly);
        List<Source> sources = utils.buildSources(0, loaded.video, loaded.swirly);
        assertEquals(1, sources.size());
        assertFalse(sources.get(0).isAdSource());
    }

    /** The overlay advert becomes a banner with its image, offset, length and landing page. */
    @Test
    public void overlayAdvertBecomesABanner() throws Exception {
        // Same derived path as for the pre-roll, with placement id ov1.
        server.answer("/ad/ov1/key=k1,k2/aocodetype=1/fmajor=0/fminor=0/screenx=1280/screeny=720/time=600/plb_offset=12/age=30",
                r -> "<resp><ado_banner_def offset=\"5\" dur=\"10\" src=\"http://127.0.0.1/banner.png\" width=\"650\" height=\"150\" descr=\"http://127.0.0.1/landing\"/></resp>");
        FlexiUtils utils = new FlexiUtils(item("{\"position\":\"overlay\",\"id\":\"ov1\"}"));
        Loaded loaded = download(utils);
        assertEquals(1, loaded.overlay.size());
        List<Ad> banners = utils.toAds(loaded.overlay);
        assertEquals(1, banners.size());
        assertEquals("http://127.0.0.1/banner.png", banners.get(0).getImageSource());
        // Unlike the video advert, whose dur became milliseconds, the banner keeps offset 5 and
        // dur 10 as given.
        assertEquals(5, banners.get(0).getOffset());
        assertEquals(10, banners.get(0).getDuration());
        assertEquals("http://127.0.0.1/landing", banners.get(0).getUrl());
        assertEquals(650, banners.get(0).getWidth());
    }
}
