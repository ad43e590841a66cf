/*
 * Opens the City Lights Again card and checks the stats calls the backend stub recorded under
 * /stats/appevents/. At least two app events must have arrived, the one for content m003 must be a
 * navigation event, and all of them must share one asid.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** From the start to a film's card, the app's events reach the events service named in the configuration, all of one app session. */
@RunWith(RobolectricTestRunner.class)
public class CardAppEventsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * Parses the JSON body of each app-event stats call, in recorded order; a body that is not
     * JSON makes readTree throw, which fails the test.
     */
    static List<JsonNode> events() throws Exception {
        List<JsonNode> found = new ArrayList<>();
        for (BackendStub.Call call : BackendStub.calls("stats")) {
            if (call.path.startsWith("/stats/appevents/")) found.add(new ObjectMapper().readTree(call.string("body")));
        }
        return found;
    }

    @Test
    public void eventsOfTheStartAndTheCardReachTheEventsService() throws Exception {
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        // Waits up to 10 s for the card's event; each JsonNode's text form is compact JSON, which
        // is why the quoted key and value are searched for.
        for (int i = 0; i < 50 && !events().toString().contains("\"content_id\":\"m003\""); i++) {
            driver.doStep("wait:200");
        }
        List<JsonNode> got = events();
        assertTrue(got.toString(), got.size() >= 2);
        JsonNode card = null;
        for (JsonNode event : got) {
            // Keeps the last matching event; path() never returns null, so missing fields read as
            // empty text.
            if ("m003".equals(event.path("extra").path("content_id").asText())) card = event;
        }
        assertEquals(got.toString(), "navigation", card != null ? card.path("event_name").asText() : null);
        Set<String> sessions = new HashSet<>();
        // An event with no asid adds the empty string as a session, so it would fail the
        // single-session check.
        for (JsonNode event : got) sessions.add(event.path("asid").asText());
        assertEquals(got.toString(), 1, sessions.size());
    }
}
