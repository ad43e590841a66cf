/*
 * Abstract privacy-consent base that fills three bound text views from HTML strings and makes
 * their links clickable, using TV variants on television. submitAcceptedRules splits the rules by
 * their required flag and passes both lists, with the current credentials, to acceptRules.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.GuiUtils;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public abstract class BaseAcceptPrivacyRulesActivity extends BaseRulesActivity {

    private static final String TAG = "BaseAcceptPrivacyRulesActivity";
    public static final int RESULT_CODE_ACCEPTED = 669;

    @BindView(R.id.cookies_check_details_text) protected TextView mCheckDetails;
    @BindView(R.id.cookies_details_text) protected TextView mDetails;
    @BindView(R.id.cookies_reminder_text) protected TextView mReminder;

    @Override
    public void setupDescriptionTexts() {
        // Only the two detail texts have TV variants; the reminder uses one string on every
        // device.
        final String reminderText = getString(R.string.cookies_reminder_text);
        final String checkDetailsText = getString(ScreenUtils.isTelevision() ?
                R.string.cookies_check_details_text_TV : R.string.cookies_check_details_text);
        final String detailsText = getString(ScreenUtils.isTelevision() ?
                R.string.cookies_details_text_TV : R.string.cookies_details_text);

        mReminder.setText(Html.fromHtml(reminderText));
        mCheckDetails.setText(Html.fromHtml(checkDetailsText));
        mDetails.setText(Html.fromHtml(detailsText));

        // The reminder view gets no span replacement or movement method, so only the two detail
        // texts react to link taps; without LinkMovementMethod the spans would render but not
        // respond.
        GuiUtils utils = new GuiUtils();
        utils.replaceUrlSpans(mCheckDetails);
        utils.replaceUrlSpans(mDetails);

        mCheckDetails.setMovementMethod(LinkMovementMethod.getInstance());
        mDetails.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void submitAcceptedRules() {
        DebugLog.verbose(TAG, "Handle accept button click");

        // Each rule lands in exactly one list: required rules count as accepted, all others as
        // declined. For example, flags true, false, true give two accepted and one declined; rules
        // must be non-null or the loop throws.
        List<Rule> acceptedRules = new ArrayList<>();
        List<Rule> declinedRules = new ArrayList<>();

        for (Rule rule : rules) {
            if (rule.isRequired()) {
                acceptedRules.add(rule);
            } else {
                declinedRules.add(rule);
            }
        }

        acceptRules(acceptedRules, declinedRules, getAccountCredentials());
    }

}
