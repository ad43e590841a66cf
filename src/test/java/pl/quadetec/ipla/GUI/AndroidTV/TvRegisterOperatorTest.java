/*
 * Hosts the operator-registration fragment in a bare FragmentActivity and checks that its first
 * step text equals the string resource. It then clicks Register and reads the intent Robolectric
 * recorded, expecting a view action on an https address.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Register.TvFragments.TvRegisterCpFragment;
import pl.quadetec.ipla.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Operator account branch: the TV registration explains the steps and its Register button
 * opens the operator's page in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class TvRegisterOperatorTest {

    @Test
    public void stepsAreShownAndRegisterOpensTheOperatorPage() {
        // setup() runs the activity through create, start and resume, so the content container
        // exists for the fragment.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found right after.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TvRegisterCpFragment()).commitNow();

        TextView step1 = (TextView) activity.findViewById(R.id.tv_register_cp_t1);
        assertEquals(activity.getString(R.string.register_cp_text1tv), step1.getText().toString());

        ((Button) activity.findViewById(R.id.tv_register_cp_register)).performClick();

        // Robolectric records the started intent instead of launching it; this returns null if the
        // click started nothing.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https", opened.getData().getScheme());
    }
}
