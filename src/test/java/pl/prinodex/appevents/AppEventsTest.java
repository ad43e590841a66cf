package pl.prinodex.appevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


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

import pl.prinodex.appevents.core.EventHandler;
import pl.prinodex.appevents.http.HttpEventHandler;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.Event;
import pl.prinodex.appevents.models.ExtraParams;
import pl.prinodex.appevents.sample.SampleStaticDataProvider;
import pl.prinodex.stubs.RecordingServer;

@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {

    private RecordingServer server;
    private final List<EventHandler> added = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Screens started by earlier test classes in this JVM leave their events waiting for a
        // first handler; hand them to a throwaway one so each test sees only its own.
        EventHandler drain = event -> { };
        AppEvents.getInstance().addEventHandler(drain);
        AppEvents.getInstance().removeEventHandler(drain);
        server = new RecordingServer();
        server.answer("/events", r -> "OK");
    }

    @After
    public void tearDown() {
        for (EventHandler handler : added) {
            AppEvents.getInstance().removeEventHandler(handler);
        }
        server.close();
    }

    private void add(EventHandler handler) {
        added.add(handler);
        AppEvents.getInstance().addEventHandler(handler);
    }

    /** Events of one app session reach the events server as JSON with the same session id. */
    @Test
    public void eventsOfOneSessionReachTheServerWithOneSessionId() throws Exception {
        AppEvents.getInstance().init(RuntimeEnvironment.getApplication(), new SampleStaticDataProvider());
        // Sent before any handler exists: kept and delivered once the handler comes.
        AppEvents.getInstance().sendEvent(AppEventFactory.appStartEvent(true));
        add(new HttpEventHandler(server.url("/events"), "TestAgent/1"));
        // The configuration is applied again (e.g. after a refresh): still one channel.
        add(new HttpEventHandler(server.url("/events"), "TestAgent/1"));
        AppEvents.getInstance().sendEvent(AppEventFactory.loginEvent(ExtraParams.AccountType.EMAIL));

        List<RecordingServer.Received> got = server.await(2, 5000);
        Thread.sleep(300);
        got = server.received();
        assertEquals(2, got.size());
        ObjectMapper mapper = new ObjectMapper();
        JsonNode start = null;
        JsonNode login = null;
        for (RecordingServer.Received r : got) {
            assertEquals("POST", r.method);
            assertEquals("TestAgent/1", r.headers.get("user-agent"));
            JsonNode json = mapper.readTree(r.body);
            if ("start_app".equals(json.get("event_name").asText())) start = json; else login = json;
        }
        assertNotNull(start);
        assertNotNull(login);
        assertEquals("login", login.get("event_name").asText());
        assertEquals("e-mail", login.get("extra").get("login_type").asText());
        assertEquals("ok", login.get("status").asText());
        assertFalse(login.get("asid").asText().isEmpty());
        assertEquals(start.get("asid").asText(), login.get("asid").asText());
        assertEquals("Android", login.get("pl").asText());
        assertFalse(login.get("tm").isNull());
    }

    /** An event with an app error goes out with status error and the error message, not the code. */
    @Test
    public void failedActionIsReportedAsError() throws Exception {
        AppEvents.getInstance().init(RuntimeEnvironment.getApplication(), new SampleStaticDataProvider());
        final List<Event> seen = new ArrayList<>();
        add(seen::add);
        AppEvents.getInstance().sendEvent(AppEventFactory.loginEvent(ExtraParams.AccountType.FB, new AppErrorInfo(7, "no network")));

        assertEquals(1, seen.size());
        JsonNode json = new ObjectMapper().readTree(seen.get(0).toJson());
        assertEquals("error", json.get("status").asText());
        assertEquals("no network", json.get("extra").get("error_info_app").get("exception_message").asText());
        assertNull(json.get("extra").get("error_info_app").get("errorCode"));
    }
}
