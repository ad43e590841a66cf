/*
 * Shows the service rules in a WebView and lets the user accept them, either as a locked step or
 * as a read-only page with back navigation. onCreate fixes orientation and reports a navigation
 * event before the base setup runs. setupDescriptionTexts then prepares the cookie text, the
 * checkbox and bottom bar or the back button, the WebView, and finally the rules content.
 * acceptRules records the accepted version only when the checkbox is checked.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.RulesUrls;

public class RulesActivity extends BaseAcceptGenericRulesActivity {
    private static final String TAG = RulesActivity.class.getSimpleName();

    @BindView (R.id.rules_accept_checkbox)
    CheckBox mAcceptRulesCheckBox;

    @BindView (R.id.rules_accept_button)
    Button mAcceptRulesButton;

    @BindView (R.id.rules_loading_wheel)
    LoadingWheel mLoadingWheel;

    @BindView (R.id.rules_text_webview)
    WebView mRulesWebView;

    @BindView (R.id.rules_cookies_text)
    TextView mCookiesPolicyText;

    @BindView (R.id.rules_screen_bottom_bar)
    RelativeLayout mRulesBottomBar;

    @BindView (R.id.rules_cookies_policy_element)
    LinearLayout mRulesCookieLayout;

    @BindView (R.id.rules_screen_title_bar_back_button_layout)
    LinearLayout mBackButtonLayout;

    @BindView (R.id.rules_screen_upper_bar_title)
    TextView mUpperBarTitle;

    String webUrl;
    int loadAttempts = 0;

    /**
     * Uses the first rule's sources only with a connection and at least one source; the checks
     * short-circuit, so get(0) is reached only on a non-empty list. An empty list or no connection
     * loads the bundled HTML directly instead.
     */
    private void loadRulesIntoWebView() {
        // Falls back to the bundled rules content when offline or when no rule source is available.
        if (!ConnectionUtils.isConnected() || rules == null || rules.size() <= 0 || rules.get(0).getSources() == null || rules.get(0).getSources().isEmpty()) {
            mRulesWebView.loadDataWithBaseURL(null, RulesUrls.getRulesContent(), "text/html", "utf-8", null);
        } else {
            // mRetryCount is loaded with the first rule's priority here; acceptRules later stores
            // this same value as the accepted version.
            mRetryCount = rules.get(0).getPriority();
            mRulesWebView.post(new RulesUrlLoadRunnable(this));
        }
    }

    /**
     * Finishes with an OK result whether or not the checkbox is checked; only a checked box
     * records the version.
     */
    final void acceptRules() {
        if (mAcceptRulesCheckBox.isChecked()) {
            PrivacyRulesManager.getInstance().setAcceptedVersion(mRetryCount);
        }
        finishWithOkResult();
    }

    private void setupCookiesPolicyText() {
        // The cookie policy element is hidden unconditionally; its text is still filled in below.
        mRulesCookieLayout.setVisibility(View.GONE);
        String url = getString(R.string.rules_cookies_url);
        SpannableString ss = new SpannableString(getString(R.string.rules_cookies_text) + " " + url);
        IplaTextUtils.LinkSpan linkSpan = new IplaTextUtils.LinkSpan(url, 0, this);
        // The link span covers exactly the trailing url. For example, a 10-character text and a
        // 20-character url give a 31-character string, spanned from 11 to 31.
        ss.setSpan(linkSpan, ss.length() - url.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCookiesPolicyText.setText(ss);
        mCookiesPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupViews() {
        boolean isTablet = ScreenUtils.isTablet();
        // Locked mode keeps the bottom bar with checkbox and button; unlocked mode hides it and
        // offers the back button instead.
        if (lockedUntilAccepted) {
            float checkboxSpace = getCheckboxSpacing(isTablet);
            setupAcceptCheckBox(isTablet);
            applyCheckboxPadding(checkboxSpace);
        } else {
            mRulesBottomBar.setVisibility(View.GONE);
            mBackButtonLayout.setVisibility(View.VISIBLE);
        }
        // Setup is queued on the main looper, so it runs after this method returns, while
        // loadRulesIntoWebView runs at once.
        setupWebView();
        loadRulesIntoWebView();
    }

    final void openUrlInBrowser(String url) {
        // Any failure to start a viewer, such as no app handling ACTION_VIEW for the url, ends in
        // a toast instead of a crash.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toaster.showLong(getString(R.string.error_no_browser));
            e.printStackTrace();
        }
    }

    private void setupWebView() {
        DebugLog.verbose(TAG, "Set WebView");
        new Handler(Looper.getMainLooper()).post(new RulesWebViewSetupRunnable(this));
    }

    private float getCheckboxSpacing(boolean theme) {
        if (theme) {
            return this.getResources().getDimension(R.dimen.checkbox_space_between_box_and_text_rules_screen);
        }
        return this.getResources().getDimension(R.dimen.checkbox_space_between_box_and_text_small);
    }

    private void setupAcceptCheckBox(boolean isTablet) {
        if (isTablet) {
            mAcceptRulesCheckBox.setText(getString(R.string.rules_accept_checkbox_landscape));
        } else {
            mAcceptRulesCheckBox.setText(getString(R.string.rules_accept_checkbox));
        }
        mAcceptRulesButton.setOnClickListener(new RulesAcceptClickListener(this));
        mAcceptRulesButton.setEnabled(false);
    }

    @Override
    public void setupDescriptionTexts() {
        this.setupCookiesPolicyText();
        this.setupViews();
    }

    @OnClick (R.id.rules_screen_title_bar_back_button_layout)
    void onBackButtonClick() {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle saved) {
        // Phones are locked to portrait and tablets keep free
        // rotation. This is set before super.onCreate.
        if (!ScreenUtils.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The event is sent only on a fresh start, not on recreation from saved state; a missing
        // source extra (-1) is sent as null.
        if (saved == null) {
            int customSource = getIntent().getIntExtra("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(70, customSource == -1 ? null : Integer.valueOf(customSource)));
        }
        super.onCreate(saved);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the unlocked view on a television records a view hit, under the settings name and
        // the rules name joined by a slash.
        if (!lockedUntilAccepted && ScreenUtils.isTelevision()) {
            BaseAcceptGenericRulesActivity.addViewHit(IplaProcess.getInstance().getString(R.string.gemius_prism_settings) + "/" + IplaProcess.getInstance().getString(R.string.rules));
        }
    }

    @OnClick (R.id.rules_screen_upper_bar_title)
    void onTitleClick() {
        // In locked mode the title does nothing, so the user cannot leave by tapping it.
        if (!lockedUntilAccepted) {
            this.onBackPressed();
        }
    }

    private void applyCheckboxPadding(float countPadding) {
        this.mAcceptRulesCheckBox.setEnabled(false);
        this.mAcceptRulesCheckBox.setOnCheckedChangeListener(new RulesAcceptCheckedChangeListener(this));
        float density = this.getResources().getDisplayMetrics().density;
        // Widens the left padding by the box-to-text spacing plus 10dp in pixels. For example,
        // spacing 12px at density 2.0 adds (int)(12 + 20) = 32px.
        this.mAcceptRulesCheckBox.setPadding(mAcceptRulesCheckBox.getPaddingLeft() + (int) (countPadding + density * 10f), mAcceptRulesCheckBox.getPaddingTop(), mAcceptRulesCheckBox.getPaddingRight(), mAcceptRulesCheckBox.getPaddingBottom());
    }

    @Override
    protected void showSingleButtonDialog(View.OnClickListener listener) {
        DialogManager.showDialog(this, "rules_dialog", getString(R.string.app_name), getString(R.string.player_no_net_dialog_text), null, getString(R.string.ok), null, listener, false);
    }

    @Override
    protected void showTwoButtonDialog(View.OnClickListener positive, View.OnClickListener negative) {
        // The argument order pairs the no label with the negative listener and the yes label with
        // the positive one.
        DialogManager.showDialog(this, "rules_dialog", getString(R.string.app_name), dialogText, getString(R.string.no), getString(R.string.yes), negative, positive, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_rules_mobile;
    }

    @Override
    public void setupRulesContent() {
    }

    @Override
    public void setupLoadingView() {
    }
}
