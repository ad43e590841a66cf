/*
 * Mobile privacy-consent screen. After the base setup it appends one text view per rule with a
 * non-empty URL. On accept or deny it marks every rule required or not, submits them through the
 * base flow and then reports the choice to IplaProcess; phones are locked to portrait before the
 * base onCreate runs.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class PrivacyRulesActivity extends BaseAcceptPrivacyRulesActivity {

    private static final String TAG = "PrivacyRulesActivity";

    public static final String PRIVACY_ACCEPTED_RULES_KEY = "Privacy_Accepted_Rules";
    public static final String PRIVACY_DECLINED_RULES_KEY = "Privacy_Declined_Rules";

    /**
     * createAgreementViews appends to this container and never clears it.
     */
    @BindView(R.id.agreements_checkbox_layout) LinearLayout mAgreementsCheckBoxLayout;

    /**
     * The base class shows this when there is no connection; OK runs the given listener, and the
     * other button has a null label and listener.
     */
    @Override
    protected void showSingleButtonDialog(View.OnClickListener listener) {
        DialogManager.showDialog(this, "rules_dialog", getString(R.string.app_name),
                getString(R.string.player_no_net_dialog_text),
                null, getString(R.string.ok), null, listener, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cookies_mobile;
    }

    /**
     * This hook and setupLoadingView are empty, so while rules are fetched the screen shows only
     * its layout.
     */
    @Override
    public void setupRulesContent() {
    }

    @Override
    public void setupDescriptionTexts() {
        super.setupDescriptionTexts();
        createAgreementViews(rules);
    }

    @Override
    public void setupLoadingView() {
    }

    @OnClick(R.id.cookie_accept_button)
    void onCookiesAccepted() {
        // Marking every rule required makes submitAcceptedRules put them all in the accepted list,
        // while the deny handler puts them all in declined. The choice is reported to IplaProcess
        // only after submission has started.
        for (Rule rule : rules) {
            rule.setRequired(true);
        }

        submitAcceptedRules();

        IplaProcess.getInstance().acceptRodo();
    }

    @OnClick(R.id.cookie_deny_button)
    void onCookiesDenied() {
        for (Rule rule : rules) {
            rule.setRequired(false);
        }

        submitAcceptedRules();

        IplaProcess.getInstance().rejectRodo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Comes before super.onCreate so the orientation is requested before the layout is
        // inflated; tablets keep the default.
        if (!ScreenUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }


    /**
     * Dynamically create TextView for each agreement.
     */
    private void createAgreementViews(final List<Rule> agreements) {
        DebugLog.verbose(TAG, "create Agreements");

        if (agreements != null) {
            for (int i = 0; i < agreements.size(); i++) {
                // Null rules and rules with a null or empty URL are skipped. For example, URLs of
                // length 5, 0 and null yield one view.
                if (agreements.get(i) != null && agreements.get(i).getUrl() != null
                        && agreements.get(i).getUrl().length() > 0) {
                    final TextView textView = new TextView(this);
                    textView.setTextAppearance(this, R.style.IplaWhiteElementTextDescription);
                    textView.setText(agreements.get(i).getUrl());
                    mAgreementsCheckBoxLayout.addView(textView);
                    // The view has layout params only after addView assigns it default
                    // LinearLayout params. The 10 dp top margin is written into that object and
                    // takes effect on the next layout pass.
                    final LinearLayout.LayoutParams layoutParameter = (LinearLayout.LayoutParams) textView
                            .getLayoutParams();
                    layoutParameter.topMargin = ScreenUtils.dpToPx(10);

                }
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(final boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        ScreenUtils.toggleFullscreen(this);
    }


    @Override
    protected void showTwoButtonDialog(View.OnClickListener yes, View.OnClickListener no) {
        // The negative label and listener come first and the positive ones second, so yes stays
        // paired with the yes label.
        DialogManager.showDialog(this, "rules_dialog", getString(R.string.app_name), dialogText,
                getString(R.string.no), getString(R.string.yes), no, yes, false);
    }
}
