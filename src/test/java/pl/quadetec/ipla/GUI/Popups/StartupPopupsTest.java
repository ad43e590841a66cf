/*
 * Shows two start-up dialogs on their own, each over a bare FragmentActivity from host(). The push
 * test finds the dialog by its fragment tag, taps Accept, then checks the stored "spam" flag and
 * asks a new popup whether it may still show. The reminder test taps Yes and reads the next
 * activity the host started. The main looper is idled after each show and tap, so posted work has
 * run before anything is read.
 */
package pl.quadetec.ipla.GUI.Popups;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.MyAgreementsActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class StartupPopupsTest {

    private static FragmentActivity host() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown
        // over it.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The push prompt is offered until answered; Accept stores the consent and it is not offered again. */
    @Test
    public void pushPromptAccepted() {
        RodoPushPopup popup = new RodoPushPopup();
        assertTrue(popup.canShow());
        FragmentActivity activity = host();
        popup.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A null here means show() added no dialog fragment under this tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rodo_push_enabled");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.dialog_pos_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SharedPreferencesUtils.getBoolean("spam", false));
        // A new instance is asked, so the answer must come from the stored consent and not from
        // the first popup's state.
        assertFalse(new RodoPushPopup().canShow());
    }

    /** Yes on the privacy reminder opens My agreements. */
    @Test
    public void reminderYesOpensAgreements() {
        FragmentActivity activity = host();
        RodoReminderPopup popup = new RodoReminderPopup(activity);
        popup.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Taken from the latest dialog Robolectric saw shown, not looked up by a fragment tag.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rodo_reminder_popup_button_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                .equals(MyAgreementsActivity.class.getName()));
    }
}
