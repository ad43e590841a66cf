/*
 * Opens the TV channels grid from the left drawer and compares each channel tile's programme line
 * with what the stub's guide has on air now. onNow reads the guide straight from the stub's epg
 * data, and tileProgramme walks the view tree to the tile showing a given channel name. A second
 * test calls DateUtils.percentElapsed directly, with one time inside a programme and one before it
 * starts.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openDrawerRow;

/** The TV channel tiles show the programme each channel has on now. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsNowTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /** The guide's programme on air now: the last one started, as hour and title. */
    static String onNow(String channel) throws Exception {
        // Fixed-width ISO stamps in UTC sort by string in time order, so "now" formatted the same
        // way can be compared with compareTo.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = iso.format(new Date());
        List<?> guide = (List<?>) BackendStub.data().object("epg").get(channel);
        // The last entry is the default, taken when no later entry starts after now.
        Map<?, ?> current = (Map<?, ?>) guide.get(guide.size() - 1);
        // Picks the entry just before the first one that starts after now; for starts of 06:00,
        // 09:00 and 12:00 at 10:15, it picks the 09:00 entry. If even the second entry starts
        // after now, the first one is picked.
        for (int i = 0; i + 1 < guide.size(); i++) {
            if (String.valueOf(((Map<?, ?>) guide.get(i + 1)).get("startTime")).compareTo(now) > 0) {
                current = (Map<?, ?>) guide.get(i);
                break;
            }
        }
        // the tile shows the hour as the guide writes it
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.US);
        // Parsing and formatting in UTC keep the hour as written in the guide, whatever the
        // default zone is.
        hour.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Yields text such as "09:00 " followed by the title.
        return hour.format(iso.parse(String.valueOf(current.get("startTime")))) + " " + current.get("title");
    }

    /** The text above the title on the tile of that channel. */
    static String tileProgramme(View v, String title) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            TextView name = group.findViewById(R.id.media_grid_element_description_title_top);
            TextView programme = group.findViewById(R.id.media_grid_element_description_category_top);
            // A tile matches on its top layout id and on a name equal to the channel title.
            if (v.getId() == R.id.media_grid_element_top_layout && name != null && programme != null && title.contentEquals(name.getText())) {
                // A hidden programme line gives null, which the caller treats as no match and so
                // keeps searching.
                return programme.getVisibility() == View.VISIBLE ? programme.getText().toString() : null;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                String hit = tileProgramme(group.getChildAt(i), title);
                // The first hit in depth-first order is returned.
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void channelTilesShowWhatIsOnNow() throws Exception {
        RunApp driver = openDrawerRow("TV channels");
        awaitActivity(driver, MediaContentActivity.class);
        // Waiting for a channel name means the grid has loaded before its tiles are read.
        awaitText(driver, "Sport One");
        View screen = driver.current().getWindow().getDecorView();
        assertEquals(onNow("c1"), tileProgramme(screen, "News 24"));
        assertEquals(onNow("c2"), tileProgramme(screen, "Sport One"));
    }

    /** A tile's progress: half-way through a programme is 50, a programme not begun yet has none (-1). */
    @Test
    public void programmeNotBegunHasNoProgress() {
        String iso = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        // With arguments ordered now, start, end: 07:30 in 06:00–09:00 is 90 of 180 minutes, which
        // gives 50.
        assertEquals(50.0, DateUtils.percentElapsed("2026-12-15T07:30:00Z", "2026-12-15T06:00:00Z", "2026-12-15T09:00:00Z", iso), 0);
        // 05:30 is before the 06:00 start, so the result is -1 and not a negative percentage.
        assertEquals(-1.0, DateUtils.percentElapsed("2026-12-15T05:30:00Z", "2026-12-15T06:00:00Z", "2026-12-15T09:00:00Z", iso), 0);
    }
}
