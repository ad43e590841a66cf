/*
 * Robolectric tests of the GuiSettings panel, using a Player stub of GuiSettingsListener that logs
 * each callback as a string such as "quality 720p". One case fills the quality options, opens the
 * quality row's dialog, clicks its third entry, and then checks the log and the row's status text.
 * The other case gives a single audio option and checks that no audio row is created.
 */
package pl.prinodex.iplagui.components.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.prinodex.iplagui.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsTest {

    /** Records what the player is told by the settings panel. */
    static class Player implements GuiSettingsListener {
        /**
         * Callbacks in arrival order, each named with its argument.
         */
        final List<String> events = new ArrayList<>();
        @Override public void onInitialized() { events.add("initialized"); }
        @Override public void onAspectChanged(String selected) { events.add("aspect " + selected); }
        @Override public void onQualityChanged(String selected) { events.add("quality " + selected); }
        @Override public void onAudioChanged(String selected) { events.add("audio " + selected); }
        @Override public void onClose() { events.add("close"); }
    }

    /** Gear panel → Quality → 720p: the player is told to switch to 720p at once and the row shows it. */
    @Test
    public void pickingAQualityTellsThePlayerAndShowsTheChoice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Player player = new Player();
        GuiSettings settings = new GuiSettings(activity, player);
        activity.setContentView(settings);
        // Three qualities with "Auto" selected; the row's status starts as "Auto".
        settings.setQualityOptions(Arrays.asList("Auto", "480p", "720p"), "Auto");
        settings.showItems(Collections.emptyList());

        GuiSettingItem qualityRow = settings.qualityItem;
        TextView status = (TextView) qualityRow.findViewById(R.id.setting_item_status);
        assertEquals("Auto", status.getText().toString());

        qualityRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the quality list opens", dialog);
        ListView options = (ListView) dialog.findViewById(R.id.player_dialog_listview);
        // The dialog lists the three given qualities plus one cancel row, 4 entries in all.
        assertEquals("three qualities and the cancel row", 4, options.getAdapter().getCount());
        // Position 2 is the third entry, "720p", counting from 0 over the options in the order
        // given.
        options.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // contains rather than an exact list, so other logged callbacks do not break the check.
        assertTrue(player.events.contains("quality 720p"));
        assertEquals("720p", status.getText().toString());
    }

    /** A single audio language gives no audio row: there is nothing to choose. */
    @Test
    public void oneAudioLanguageOffersNoChoice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuiSettings settings = new GuiSettings(activity, new Player());

        settings.setAudioOptions(Collections.singletonList("Polish"), "Polish");

        // With one audio option, no audio row is created.
        assertEquals(null, settings.audioItem);
    }
}
