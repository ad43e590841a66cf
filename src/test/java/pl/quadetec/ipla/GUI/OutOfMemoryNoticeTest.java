/*
 * Opens the out-of-memory notice activity directly with Robolectric and checks its title, its
 * Close button and its Back handling. Both paths are confirmed through isFinishing, which turns
 * true once the activity has called finish.
 */
package pl.quadetec.ipla.GUI;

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
import org.robolectric.android.controller.ActivityController;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.CrashOutOfMemoryDialog;
import pl.quadetec.ipla.R;

@RunWith(RobolectricTestRunner.class)
public class OutOfMemoryNoticeTest {

    /** The out-of-memory notice tells the user what happened and Close ends it. */
    @Test
    public void noticeExplainsTheCrashAndCloseEndsIt() {
        // setup runs the activity through create, start and resume, so its views can be found at
        // once.
        ActivityController<CrashOutOfMemoryDialog> controller = Robolectric.buildActivity(CrashOutOfMemoryDialog.class).setup();
        CrashOutOfMemoryDialog notice = controller.get();

        TextView title = (TextView) notice.findViewById(R.id.outofmemory_title);
        assertEquals("Not enough memory", title.getText().toString());
        assertFalse(notice.isFinishing());

        Button close = (Button) notice.findViewById(R.id.btn_outofmemory_close);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        // Idling the main looper runs any work the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(notice.isFinishing());
    }

    /** Back also leaves the notice. */
    @Test
    public void backLeavesTheNotice() {
        CrashOutOfMemoryDialog notice = Robolectric.buildActivity(CrashOutOfMemoryDialog.class).setup().get();

        // onBackPressed is called directly, with no key event.
        notice.onBackPressed();

        assertTrue(notice.isFinishing());
    }
}
