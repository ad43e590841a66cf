/*
 * Checks that each statistics system built by StatsBuilder from a playback item's reporting block
 * turns player events, sent through one ReportSystemFacade, into the hits its collector expects. A
 * RecordingServer stands in for the collectors and records each request's path, query and body.
 * The audience system is checked through its log lines instead. The offline case shares one agent
 * and its hit database across two builds to show stored hits being sent later. tearDown
 * unregisters every system before closing the server.
 */
package pl.prinodex.flexireportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.parsers.PlaybackItemParser;
import pl.prinodex.flexiplayer.ReportSystemFacade;
import pl.prinodex.flexistats.BaseReportSystem;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.events.BeginPreRollEvent;
import pl.prinodex.flexistats.events.CompleteEvent;
import pl.prinodex.flexistats.events.FirstFrameProperMaterialPlayedEvent;
import pl.prinodex.flexistats.events.InitEvent;
import pl.prinodex.flexistats.events.PauseUIActionEvent;
import pl.prinodex.flexistats.events.PlayUIActionEvent;
import pl.prinodex.flexistats.events.StopEvent;
import pl.prinodex.gemiusprismclient.GemiusPrismAppAgent;
import pl.prinodex.stubs.RecordingServer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackStatsTest {

    private RecordingServer server;
    private final ReportSystemFacade facade = new ReportSystemFacade();

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        // Reports for the first system are posted to /re/v5/ under the service URL given in the
        // item.
        server.answer("/re/v5/", r -> "OK");
        ReportStaticData.initialize(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        facade.unregisterAll();
        server.close();
    }

    private PlaybackItem item(String reporting) throws Exception {
        // Wraps a reporting JSON fragment in a minimal play item whose media is m42 with cpid 1.
        return PlaybackItemParser.parsePlaybackItem("{\"mediaItem\":{\"id\":\"m42\",\"cpid\":1},\"reporting\":" + reporting + "}");
    }

    /** Play, pause and stop of a VOD reach the statistics server as begin, pause and stop hits of one session. */
    @Test
    public void playPauseStopAreSentToTheStatsServer() throws Exception {
        // The service points at the recording server; interval and duration are passed in as the
        // item gives them.
        PlaybackItem item = item("{\"redevents\":{\"service\":\"" + server.url("/re") + "\",\"interval\":30,\"duration\":600,"
                + "\"mediaId\":{\"id\":\"m42\",\"cpid\":1}}}");
        BaseReportSystem redEvents = StatsBuilder.buildRedEventsFromItem(item, "TestAgent", "portal-x", true);
        assertNotNull(redEvents);
        facade.register(redEvents);

        facade.reportEvent(new FirstFrameProperMaterialPlayedEvent(0, 0, "720p", SOURCE.VIDEO));
        facade.reportEvent(new PauseUIActionEvent(30000, 30000, "720p", SOURCE.VIDEO));
        facade.reportEvent(new StopEvent(45000, 45000, "720p", SOURCE.VIDEO));

        // Waits up to 5000 ms for three requests, one for each reported event.
        List<RecordingServer.Received> got = server.await(3, 5000);
        assertEquals(3, got.size());
        List<String> types = new ArrayList<>();
        ObjectMapper mapper = new ObjectMapper();
        String session = null;
        for (RecordingServer.Received r : got) {
            assertEquals("/re/v5/", r.path);
            JsonNode hit = mapper.readTree(r.body);
            types.add(hit.get("et").asText());
            assertEquals("m42", hit.get("cid").asText());
            // The first hit sets the session id and every later hit must repeat it.
            if (session == null) session = hit.get("sid").asText();
            assertEquals(session, hit.get("sid").asText());
        }
        // Hit types in the order the events were sent: first frame, pause, stop.
        assertEquals("[b, p, s]", types.toString());
        // The pause hit, the second one received, must carry sc equal to 5.
        assertEquals(5, mapper.readTree(got.get(1).body).get("sc").asInt());
    }

    /** Without a stats block in the play data no statistics system is built. */
    @Test
    public void noStatsBlockMeansNoReportSystem() throws Exception {
        PlaybackItem item = item("{}");
        // An empty reporting object gives null from both builders, not an empty system.
        assertNull(StatsBuilder.buildRedEventsFromItem(item, "TestAgent", "portal-x", true));
        assertNull(StatsBuilder.buildGemiusAudience(item, RuntimeEnvironment.getApplication(), "TestAgent", "app", "android"));
    }

    /** The program and an advert of the play item are measured by the audience library. */
    @Test
    public void programAndAdvertEventsReachTheAudienceLibrary() throws Exception {
        PlaybackItem item = item("{\"redevents\":{\"mediaId\":{\"id\":\"m42\",\"cpid\":1}},"
                + "\"gastream\":{\"service\":\"hit.example\",\"accounts\":[\"acc-1\"],\"title\":\"Film\",\"duration\":600,\"typology\":\"12\",\"mediaType\":\"movie\"}}");
        BaseReportSystem audience = StatsBuilder.buildGemiusAudience(item, RuntimeEnvironment.getApplication(), "TestAgent", "app", "android");
        assertNotNull(audience);
        facade.register(audience);

        facade.reportEvent(new InitEvent(1280, 720));
        // Runs whatever the init event posted to the main looper before the advert and play events
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
        facade.reportEvent(new BeginPreRollEvent(0, 0, "720p", SOURCE.ADVERT, 30, 1, 2, "ad-7"));
        facade.reportEvent(new PlayUIActionEvent(1000, 1000, "720p", SOURCE.VIDEO));

        List<String> hits = new ArrayList<>();
        // This system is checked through its log lines under the GemiusStream tag rather than
        // through network requests.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("GemiusStream")) hits.add(log.msg);
        String all = String.join("\n", hits);
        assertTrue(all, all.contains("newProgram host=hit.example id=acc-1"));
        // The program id m42_1 joins the item's id m42 and cpid 1 with an underscore.
        assertTrue(all, all.contains("program=m42_1 data={name=Film, duration=600, type=VIDEO"));
        assertTrue(all, all.contains("typology=12"));
        assertTrue(all, all.contains("adEvent") && all.contains("ad=ad-7"));
        assertTrue(all, all.contains("programEvent") && all.contains("type=PLAY"));
    }

    /**
     * Takes the media id from the gstream block and sends gprism hits to the recording server's
     * /prism path.
     */
    private PlaybackItem prismItem() throws Exception {
        return item("{\"gstream\":{\"mediaId\":{\"id\":\"m42\",\"cpid\":1}},"
                + "\"gprism\":{\"service\":\"" + server.url("/prism") + "\",\"accounts\":[\"gid-1\"],\"title\":\"Film\",\"duration\":600,\"categoryPath\":\"Filmy\"}}");
    }

    /**
     * Queries are URL-decoded first so category values such as the accented end-of-material label
     * compare as plain text.
     */
    private static String query(RecordingServer.Received r) throws Exception {
        return java.net.URLDecoder.decode(r.query, "UTF-8");
    }

    /** Playing a VOD sends play, pause and end-of-material hits to the Gemius Prism collector. */
    @Test
    public void playbackHitsReachThePrismCollector() throws Exception {
        server.answer("/prism", r -> "OK");
        BaseReportSystem prism = StatsBuilder.buildGemiusPrism(prismItem(), RuntimeEnvironment.getApplication(), "TestAgent", "app", "android");
        assertNotNull(prism);
        facade.register(prism);

        facade.reportEvent(new PlayUIActionEvent(0, 0, "720p", SOURCE.VIDEO));
        facade.reportEvent(new PauseUIActionEvent(60000, 60000, "720p", SOURCE.VIDEO));
        facade.reportEvent(new CompleteEvent(600000, 600000, "720p", SOURCE.VIDEO));

        // Three hits within 10 s, in event order: play, pause, complete.
        List<RecordingServer.Received> got = server.await(3, 10000);
        assertEquals(3, got.size());
        assertTrue(query(got.get(0)), query(got.get(0)).contains("id=gid-1"));
        assertTrue(query(got.get(0)), query(got.get(0)).contains("cat=Odtwarzanie/Start"));
        assertTrue(query(got.get(1)), query(got.get(1)).contains("cat=Odtwarzanie/Pauza"));
        assertTrue(query(got.get(2)), query(got.get(2)).contains("cat=Odtwarzanie/Koniec_Materiału"));
        assertTrue(query(got.get(2)), query(got.get(2)).contains("media=m42"));
    }

    /** Hits made without a network are kept and sent when the next session starts online. */
    @Test
    public void offlineHitsAreKeptAndSentLater() throws Exception {
        server.answer("/prism", r -> "OK");
        // The host's clock for android.text.format.Time (hit dates) follows the wall clock here.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        GemiusPrismAppAgent agent = new GemiusPrismAppAgent();
        agent.initDatabaseHandler(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the agent treat the device as offline, while the
        // original info is kept for restoring later.
        shadowOf(cm).setActiveNetworkInfo(null);
        BaseReportSystem offline = StatsBuilder.buildGemiusPrismWithAgent(prismItem(), RuntimeEnvironment.getApplication(), agent, "TestAgent", "app", "android");
        facade.register(offline);
        facade.reportEvent(new PauseUIActionEvent(60000, 60000, "720p", SOURCE.VIDEO));
        // Gives any send attempt time to happen, so the empty-server check below is meaningful.
        Thread.sleep(500);
                assertTrue(server.received().isEmpty());
        // The pause hit is stored in the agent's database instead of being sent.
        assertEquals(1, agent.getDatabaseHandler().getStoredHitsCount());
        facade.unregister(offline);

        shadowOf(cm).setActiveNetworkInfo(online);
        // A new build with the same agent while online is enough to send the stored hit; nothing
        // is reported for this session.
        StatsBuilder.buildGemiusPrismWithAgent(prismItem(), RuntimeEnvironment.getApplication(), agent, "TestAgent", "app", "android");
        List<RecordingServer.Received> got = server.await(1, 10000);
        assertEquals(1, got.size());
        assertTrue(query(got.get(0)), query(got.get(0)).contains("cat=Odtwarzanie/Pauza"));
        // The stored hit is removed once it has been sent.
        assertEquals(0, agent.getDatabaseHandler().getStoredHitsCount());
    }

    /** A watched stretch (play to pause) reaches the Gemius Stream collector as one hit. */
    @Test
    public void watchedStretchReachesTheStreamCollector() throws Exception {
        server.answer("/gs", r -> "OK");
        PlaybackItem item = item("{\"gstream\":{\"service\":\"" + server.url("/gs") + "\",\"accounts\":[\"gs-1\"],\"title\":\"Film\",\"duration\":600,"
                + "\"mediaType\":\"movie\",\"mediaId\":{\"id\":\"m42\",\"cpid\":1}}}");
        BaseReportSystem stream = StatsBuilder.buildGemiusStream(item, RuntimeEnvironment.getApplication(), "TestAgent", "mobile", "player");
        assertNotNull(stream);
        facade.register(stream);

        facade.reportEvent(new PlayUIActionEvent(0, 0, "720p", SOURCE.VIDEO));
        // Waits a little over 2 s of real time so the watched stretch between play at 0 and pause
        // at 2000 ms is real.
        Thread.sleep(2100);
        facade.reportEvent(new PauseUIActionEvent(2000, 2000, "720p", SOURCE.VIDEO));

        // Play and pause together produce a single hit, not one per event.
        List<RecordingServer.Received> got = server.await(1, 10000);
        assertEquals(1, got.size());
        String hit = java.net.URLDecoder.decode(got.get(0).query, "UTF-8");
        assertTrue(hit, hit.contains("id=gs-1"));
        assertTrue(hit, hit.contains("mid=m42"));
        assertTrue(hit, hit.contains("TITLE=Film"));
        assertTrue(hit, hit.contains("PLAYER=player"));
        // Opened at 0 s, played about 2 s, then paused.
        assertTrue(hit, hit.contains("ev=0;0;"));
        assertTrue(hit, hit.contains("^p"));
        assertTrue(hit, hit.endsWith("$p"));
    }
}
