/*
 * Hosts UhdInfoFragment alone in a plain FragmentActivity, under the tag the player uses. It
 * checks the notice text, that the back button is focusable, and that clicking back finishes the
 * host. No config sets TV qualifiers here, so the fragment is shown on the default device.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pl.quadetec.ipla.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The TV player shows the "only for UHD" notice (UhdInfoFragment, added by the player's
 * callbacks under the tag "onlyForUHDFragment"); its back button closes the player screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TvUhdInfoTest {

    @Test
    public void noticeIsShownAndBackClosesThePlayerScreen() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // commitNow adds the fragment synchronously, so its views can be found right after.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new UhdInfoFragment(), "onlyForUHDFragment").commitNow();

        TextView info = (TextView) activity.findViewById(R.id.tv_player_only_uhd_info_text);
        assertEquals(activity.getString(R.string.tv_player_only_uhd_info), info.getText().toString());
        Button back = (Button) activity.findViewById(R.id.tv_player_only_uhd_info_back_button);
        assertTrue(back.isFocusable());
        assertFalse(activity.isFinishing());

        back.performClick();

        // Runs pending main-looper work, because the finish may be posted instead of done inside
        // the click.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
