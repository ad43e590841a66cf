/*
 * Opens the two TV registration steps in turn from one plain form activity. Each step is built
 * from the for-result intent its start method recorded, then its OK button is clicked and its
 * finish state and result code are read from the shadow. Intents are consumed from the form's
 * shadow in start order, so each get returns the intent of the start just before it.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.registration.confirmation.tv.TvRegistrationConfirmationActivity;
import pl.quadetec.ipla.ipla5.presentation.registration.transboundary.tv.TvRegistrationTransboundaryActivity;

/**
 * The steps after the TV form: "confirm your e-mail" and the watching-abroad info each
 * close with OK and report RESULT_OK under their request code to the screen that opened them.
 */
@RunWith(RobolectricTestRunner.class)
public class TvRegistrationStepsTest {

    @Test
    public void confirmationAndPortabilityStepsReturnOkToTheForm() {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();

        // The second argument is 1 for both steps.
        TvRegistrationConfirmationActivity.start(form, 1);
        TvRegistrationConfirmationActivity confirmation = Robolectric.buildActivity(TvRegistrationConfirmationActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        // Only checks that the text mentions "e-mail", not its full wording.
        assertTrue(((TextView) confirmation.findViewById(R.id.tv_registration_confirmation_text)).getText().toString().contains("e-mail"));
        confirmation.findViewById(R.id.tv_registration_confirmation_ok_button).performClick();
        // Lets the click's posted work run before the finish state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmation.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());

        TvRegistrationTransboundaryActivity.start(form, 1);
        // peek leaves the intent queued, so the get on the next line still returns it; the request
        // code must equal the activity's REQUEST_CODE constant.
        assertEquals(TvRegistrationTransboundaryActivity.REQUEST_CODE, shadowOf(form).peekNextStartedActivityForResult().requestCode);
        TvRegistrationTransboundaryActivity portability = Robolectric.buildActivity(TvRegistrationTransboundaryActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        portability.findViewById(R.id.tv_registration_transboundary_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portability.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(portability).getResultCode());
    }
}
