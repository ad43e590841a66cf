/*
 * Drives the TV home under Robolectric, in a TV-sized landscape configuration, to one channel's
 * programme guide and checks it against the backend stub. The class hooks switch TvDriver's TV
 * mode on once before the test and off after it. The test moves focus with DPAD keys to the
 * channels header, opens a channel's card and then its TV programme. It polls until the day
 * buttons exist, then checks that the first day is selected and labelled. Finally it reads the
 * last getChannelsProgram call recorded by the stub and expects, as the first row, the first c2
 * programme in the stub's data that starts at or after that call's fromDate.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A channel the guest may not watch opens its TV card (buy, TV programme); TV programme
 * shows the channel's guide over the card: one button per day, the first day chosen, and that
 * day's coming programmes from the backend's guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvGuideTest {

    @BeforeClass
    public static void tv() throws Exception {
        // Runs once for the whole class; offTv in leave undoes it after the last test.
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void tvProgrammeShowsTheDaysAndTheComingProgrammes() throws Exception {
        RunApp driver = TvDriver.home();
        // find returns the label itself; climbing parents reaches the first focusable ancestor,
        // the row that actually takes focus.
        View header = driver.find("text/TV channels");
        while (!header.isFocusable()) header = (View) header.getParent();
        // the remote: the window's focus is on the menu, DOWN to its first item and on to the fourth
        for (int i = 0; i < 4; i++) driver.doStep("key:DPAD_DOWN");
        // Four DOWN presses must land on this header, so the count depends on the menu's order.
        assertTrue(header.isFocused());
        TvDriver.awaitText(driver, "Sport One");
        driver.doStep("click:text/Sport One");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "TV programme");

        driver.doStep("click:text/TV programme");
        // The days are filled in after the click, so this polls up to 50 steps of 200 ms (10 s)
        // until the layout exists and has at least one child.
        for (int i = 0; i < 50 && (driver.find("id/tv_guide_days_layout") == null
                || ((LinearLayout) driver.find("id/tv_guide_days_layout")).getChildCount() == 0); i++) {
            driver.doStep("wait:200");
        }
        LinearLayout days = (LinearLayout) driver.find("id/tv_guide_days_layout");
        assertTrue(days.getChildCount() > 0);
        Button firstDay = (Button) days.getChildAt(0);
        assertTrue(firstDay.isSelected());
        assertFalse(firstDay.getText().toString().isEmpty());

        List<BackendStub.Call> asked = BackendStub.calls("getChannelsProgram");
        // Earlier calls may be recorded too, so the last one is taken as the request made by this
        // screen.
        BackendStub.Call call = asked.get(asked.size() - 1);
        assertTrue(((List<?>) call.params.get("channelIds")).contains("c2"));
        String coming = null;
        for (Object p : (List<?>) BackendStub.data().object("epg").get("c2")) {
            String start = String.valueOf(((Map<?, ?>) p).get("startTime"));
            // Start times are compared as strings; the coming == null guard keeps the first match
            // in list order, so the data's order decides which title is expected.
            if (coming == null && start.compareTo(call.string("fromDate")) >= 0) {
                coming = String.valueOf(((Map<?, ?>) p).get("title"));
            }
        }
        assertNotNull("the guide's data has a coming programme", coming);
        // findViewById on the recycler returns the first matching descendant in tree order, the
        // first row's title.
        TextView firstTitle = (TextView) driver.find("id/tv_guide_recycler").findViewById(pl.quadetec.ipla.R.id.channel_item_title);
        assertEquals(coming, firstTitle.getText().toString());
    }
}
