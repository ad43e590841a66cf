/*
 * Shows the privacy rules on a TV screen in landscape, with accept, deny and scroll buttons driven
 * by the remote. After the base class sets up the description texts, focus listeners are attached
 * to the details views and one text line is added per rule that has a url. Accepting marks every
 * rule required and denying marks every rule not required; both then submit through the base class
 * and notify the process of the choice. Dialogs are TV list dialogs.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class TvPrivacyRulesActivity extends BaseAcceptPrivacyRulesActivity {
    private static final String TAG = TvPrivacyRulesActivity.class.getSimpleName();

    @IdRes
    private static final int tvAcceptButtonId = R.id.tv_rules_accept_button;
    @IdRes
    private static final int tvDenyButtonId = R.id.tv_rules_deny_button;
    @IdRes
    private static final int tvScrollId = R.id.tv_scroll;
    @IdRes
    private static final int tvScrollUpButtonId = R.id.tv_scrollUp_button;
    @IdRes
    private static final int tvScrollDownButtonId = R.id.tv_scrollDown_button;

    @BindView(R.id.tv_rules_accept_button)
    Button mAcceptButton;

    @BindView(R.id.tv_scroll)
    ScrollView mScrollView;

    @BindView(R.id.tv_scrollUp_button)
    Button mScrollUpButton;

    @BindView(R.id.tv_scrollDown_button)
    Button mScrollDownButton;

    @BindView(R.id.agreements_checkbox_layout)
    LinearLayout mAgreementsCheckBoxLayout;

    private void createAgreementViews(List<Rule> rules2) {
        DebugLog.verbose(TAG, "create Agreements");
        // Rules that are null or have an empty url are skipped. For example, a list of a rule with
        // a url, a null entry and a rule with an empty url adds one line.
        if (rules2 != null) {
            for (int i = 0; i < rules2.size(); i++) {
                if (rules2.get(i) != null && rules2.get(i).getUrl() != null && rules2.get(i).getUrl().length() > 0) {
                    TextView textView = new TextView(this);
                    textView.setTextAppearance(this, R.style.IplaWhiteElementTextDescription);
                    // Set after setTextAppearance, so the white color and 10sp size override
                    // whatever the style defines.
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setTextSize(10);
                    textView.setText(rules2.get(i).getUrl());
                    mAgreementsCheckBoxLayout.addView(textView);
                    // The layout params exist only after addView, since the layout supplies
                    // default params to a child added without any.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params.topMargin = ScreenUtils.dpToPx(5);
                }
            }
        }
    }

    @Override
    protected void showSingleButtonDialog(View.OnClickListener positive) {
        DialogButton action = new DialogButton(IplaProcess.getInstance().getString(R.string.ok), positive);
        // The single OK button runs the given listener; the text is the no-network message.
        TvDialogHelper.showListDialog(getString(R.string.player_no_net_dialog_text), Arrays.asList(action), "rules_dialog", this);
    }

    @Override
    public void setupDescriptionTexts() {
        super.setupDescriptionTexts();
        mCheckDetails.setOnFocusChangeListener(new TvPrivacyRulesCheckFocusListener(this));
        mDetails.setOnFocusChangeListener(new TvPrivacyRulesDetailsFocusListener(this));
        // Uses the rules list held by the base class, after its own setup in
        // super.setupDescriptionTexts.
        createAgreementViews(rules);
    }

    @OnClick(R.id.tv_rules_accept_button)
    public void onAcceptClick() {
        // Every rule is flagged required before submitting, then acceptRodo is called; onDenyClick
        // mirrors this with false and rejectRodo.
        for (Rule rule : rules) {
            rule.setRequired(true);
        }
        submitAcceptedRules();
        IplaProcess.getInstance().acceptRodo();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The TV screen is always landscape.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.setTheme(R.style.Theme_Leanback);
        // The navigation event is sent only on a fresh start; a -1 source extra becomes null.
        if (bundle == null) {
            int source = getIntent().getIntExtra("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(70, source == -1 ? null : Integer.valueOf(source)));
        }
    }

    @OnClick(R.id.tv_rules_deny_button)
    void onDenyClick() {
        for (Rule rule : rules) {
            rule.setRequired(false);
        }
        submitAcceptedRules();
        IplaProcess.getInstance().rejectRodo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tv_scrollDown_button)
    public void onScrollDownClick() {
        // runOnUiThread runs the scroll at once when called on the UI thread, as click handlers
        // are, and posts it otherwise.
        this.runOnUiThread(new TvPrivacyRulesScrollDownRunnable(this));
    }

    @OnClick(R.id.tv_scrollUp_button)
    public void onScrollUpClick() {
        this.runOnUiThread(new TvPrivacyRulesScrollUpRunnable(this));
    }

    @Override
    protected void showTwoButtonDialog(View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        DialogButton positive = new DialogButton(getString(R.string.yes), positiveListener);
        DialogButton negative = new DialogButton(getString(R.string.no), negativeListener);
        // Listed in order yes then no, each tied to the matching listener; dialogText comes from
        // the base class.
        TvDialogHelper.showListDialog(dialogText, Arrays.asList(positive, negative), "rules_dialog", this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cookies_tv;
    }

    @Override
    public void setupRulesContent() {
    }

    @Override
    public void setupLoadingView() {
    }
}
