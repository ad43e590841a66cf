/*
 * Launches the TV code-activation success screen from a plain caller activity, then presses its
 * check button and, separately, its OK button. The success screen is held in one
 * ActivityController so the same instance takes both clicks. The access-info screen is built on
 * its own from the intent the first click recorded.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.tv.TvCodeAccessInfoActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.tv.TvCodeActivationSuccessActivity;

/**
 * The TV "code activated" screen (no caller in the app; launched as a caller would):
 * its panel leads to what the code unlocked, and OK closes it with a result for the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class TvCodeActivationSuccessTest {

    @Test
    public void panelShowsTheCodeAndOkReturnsToTheCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Arguments are the code TV-42, an empty list, true, -1 and 9; only the code is checked
        // later, on the info screen.
        TvCodeActivationSuccessActivity.launch(caller, "TV-42", new ArrayList<>(), true, -1, 9);
        ActivityController<TvCodeActivationSuccessActivity> success = Robolectric.buildActivity(
                TvCodeActivationSuccessActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        success.get().findViewById(R.id.tv_code_activation_success_check_button).performClick();
        // Drains work posted by the click before the started intent is read from the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent info = shadowOf(success.get()).getNextStartedActivity();
        assertEquals(TvCodeAccessInfoActivity.class.getName(), info.getComponent().getClassName());
        TvCodeAccessInfoActivity infoScreen = Robolectric.buildActivity(TvCodeAccessInfoActivity.class, info).setup().get();
        // The code given to launch must travel through the success screen into the info screen's
        // intent and onto its label.
        assertEquals("TV-42", ((TextView) infoScreen.findViewById(R.id.tv_code_access_info_code)).getText().toString());

        success.get().findViewById(R.id.tv_code_activation_success_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing with RESULT_OK on the shadow is what the caller would receive in
        // onActivityResult.
        assertTrue(success.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(success.get()).getResultCode());
    }
}
