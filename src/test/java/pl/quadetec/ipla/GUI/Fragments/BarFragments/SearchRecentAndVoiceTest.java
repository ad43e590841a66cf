/*
 * Runs a phone search, then checks that the phrase comes back as a recent item in the emptied box
 * and searches again when tapped. It also checks that the microphone at the box's end starts
 * speech recognition and that the first heard phrase is searched. Robolectric's shadow activity
 * captures the recogniser intent and delivers a made-up result, so no recogniser runs. The helpers
 * read the stub's recorded searchContentWithTreeNavigation calls, and each check takes a count
 * before acting so that only newer calls satisfy it.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import pl.quadetec.ipla.GUI.drawer.LeftDrawerBrowseTest;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A searched phrase comes back as a recent phrase in the empty search box and searches
 * again when tapped; the microphone of the empty box asks the speech recogniser and searches for
 * what it heard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchRecentAndVoiceTest {

    @BeforeClass
    public static void startBackend() {
        // Starts the stub and puts its address in app.backend before the test launches the app.
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * Returns the query of the newest recorded search, or null when no search has been made.
     */
    static String lastQuery() {
        List<BackendStub.Call> searches = BackendStub.calls("searchContentWithTreeNavigation");
        return searches.isEmpty() ? null : searches.get(searches.size() - 1).string("query");
    }

    static void awaitQuery(RunApp driver, String query, int before) throws Exception {
        // Polls up to 50 waits of 200 ms until the count exceeds before, then asserts on the
        // newest query, so the caller's count decides which calls are new.
        for (int i = 0; i < 50 && BackendStub.calls("searchContentWithTreeNavigation").size() <= before; i++) {
            driver.doStep("wait:200");
        }
        assertEquals(query, lastQuery());
    }

    @Test
    public void recentPhraseSearchesAgainAndVoiceSearches() throws Exception {
        RunApp driver = LeftDrawerBrowseTest.homeWithDrawer("menu_bar_search_button_clickable_view");
        // Count taken before searching; awaitQuery waits for a call beyond it.
        int before = BackendStub.calls("searchContentWithTreeNavigation").size();
        driver.doStep("type:id/search_bar_editText=nigh");
        driver.doStep("ime:id/search_bar_editText");
        awaitQuery(driver, "nigh", before);

        // The emptied box lists the phrase as a recent one; a tap searches for it again
        driver.doStep("type:id/search_bar_editText=");
        ListView list = driver.current().findViewById(R.id.search_bar_suggestion_item_list);
        List<String> shown = new ArrayList<>();
        // Keeps only the items flagged as recent, so any other items in the list are ignored.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SearchSuggestionItem item = (SearchSuggestionItem) list.getAdapter().getItem(i);
            if (item.isRecent()) shown.add(String.valueOf(item.getText()));
        }
        // Exactly one recent phrase is expected: the one searched just above.
        assertEquals(Arrays.asList("nigh"), shown);
        before = BackendStub.calls("searchContentWithTreeNavigation").size();
        driver.doStep("click:text/nigh");
        awaitQuery(driver, "nigh", before);
        // The extra second lets the results show before the lookup for S1E2.
        driver.doStep("wait:1000");
        assertNotNull(driver.find("text/Night Shift S1E2"));

        // The microphone at the end of the empty box asks the recogniser for speech
        driver.doStep("type:id/search_bar_editText=");
        EditText box = (EditText) driver.find("id/search_bar_editText");
        // A touch event needs a down time and an event time; both use the current uptime.
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP two pixels from the right edge, at half height, targets the icon area at
        // the end of the box; no down event comes before it.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 2, box.getHeight() / 2f, 0));
        Activity screen = driver.current();
        // The shadow records startActivityForResult calls instead of launching them, so null here
        // means no recognition was asked for.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no speech recogniser asked", asked);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        // the recogniser answers with what it heard: that phrase is searched
        before = BackendStub.calls("searchContentWithTreeNavigation").size();
        // Two candidates are returned, and the search that follows is expected to use the first
        // one, laugh.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("laugh", "lab")));
        // Delivers the result to the same activity that asked, matched by the recorded intent.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        driver.doStep("wait:200");
        awaitQuery(driver, "laugh", before);
        // Polls for a title that matches the heard phrase, confirming that results were shown.
        for (int i = 0; i < 50 && driver.find("text/Laughing Matters") == null; i++) {
            driver.doStep("wait:200");
        }
        assertNotNull(driver.find("text/Laughing Matters"));
    }
}
