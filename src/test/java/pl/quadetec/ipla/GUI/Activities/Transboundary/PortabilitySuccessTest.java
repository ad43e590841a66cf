/*
 * Builds the last portability screen from its own createIntent. It checks that the title bar
 * fragment shows the title string in upper case and that clicking OK finishes the activity.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.Transboundary.Success.TransboundarySuccessActivity;
import pl.quadetec.ipla.R;

@RunWith(RobolectricTestRunner.class)
public class PortabilitySuccessTest {

    /** The last step: the verified screen says so under its title bar, and OK closes it. */
    @Test
    public void verifiedScreenShowsTitleAndOkCloses() {
        TransboundarySuccessActivity activity = Robolectric.buildActivity(TransboundarySuccessActivity.class,
                TransboundarySuccessActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        // The title bar is a fragment held by the support fragment manager, so the title text view
        // is reached through that fragment's view rather than through the activity.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.transboundary_title_bar) != null);
        TextView title = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.transboundary_title_bar)
                .getView().findViewById(R.id.title_bar_title_textView);
        assertEquals(activity.getString(R.string.transboundary_success_title_bar).toUpperCase(), title.getText().toString());

        Button ok = (Button) activity.findViewById(R.id.transboundary_success_ok);
        assertFalse(activity.isFinishing());
        ok.performClick();
        // The main looper is drained after the click so that anything the click posted runs before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
