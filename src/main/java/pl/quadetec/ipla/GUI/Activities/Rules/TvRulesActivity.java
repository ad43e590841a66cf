/*
 * TV screen that shows one rules document in a web view and lets the user scroll it and accept it
 * with the D-pad. prepareRules chooses what to load from the connection state and the first rule's
 * sources, then posts that load onto the web view. The post* methods hand small runnables to the
 * main looper, so background code can call them. Accepting stores mRetryCount as the accepted
 * version and finishes with RESULT_OK; prepareRules sets mRetryCount from the first rule's
 * priority.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.StyledWebView;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class TvRulesActivity extends BaseAcceptGenericRulesActivity {
    private static final String TAG = TvRulesActivity.class.getSimpleName();
    @IdRes
    private static final int scrollUpButtonId = R.id.tv_rules_scrollUp_button;
    @IdRes
    private static final int scrollDownButtonId = R.id.tv_rules_scrollDown_button;
    public static final String RULES_EXTRA = "tvbundleRules";

    @BindView(R.id.tv_rules_accept_button)
    Button mAcceptButton;


    @BindView(R.id.tv_rules_scrollUp_button)
    Button mScrollUpButton;

    @BindView(R.id.tv_rules_scrollDown_button)
    Button mScrollDownButton;
    public static final String LOCKED_UNTIL_ACCEPTED_EXTRA = "tvbundleRulesLockedUntillAcceptedMode";

    @BindView(R.id.tv_rules_web)
    StyledWebView mRulesView;

    @BindView(R.id.tv_rules_wheel)
    LoadingWheel mLoadingWheel;

    /**
     * There are three outcomes. When online and the first rule has non-empty sources, that rule is
     * loaded. When online otherwise, the default runnable is used. When offline, the fallback
     * runnable is used. Posting on mRulesView runs the load on the UI thread.
     */
    final void prepareRules() {
        DebugLog.verbose(TAG, "prepare rules");
        if (ConnectionUtils.isConnected()) {
            // Use the first rule's source when it has one
            if (rules != null && rules.size() > 0 && rules.get(0).getSources() != null && !rules.get(0).getSources().isEmpty()) {
                // The other two branches leave mRetryCount unchanged, so onAcceptClick then stores
                // whatever value it held before. For example, a first rule with priority 4 and one
                // source gives mRetryCount 4.
                mRetryCount = rules.get(0).getPriority();
                mRulesView.post(new LoadRuleUrlRunnable(TvRulesActivity.this));
            } else {
                mRulesView.post(new LoadDefaultUrlRunnable(TvRulesActivity.this));
            }
        } else {
            mRulesView.post(new LoadFallbackUrlRunnable(TvRulesActivity.this));
        }
    }

    /**
     * Posted to the main looper, so it can be called from any thread.
     */
    private void postLoadingState() {
        new Handler(Looper.getMainLooper()).post(new InitRulesViewRunnable(TvRulesActivity.this));
    }

    final void postRulesReady() {
        new Handler(Looper.getMainLooper()).post(new ShowLoadingRunnable(TvRulesActivity.this));
    }

    @Override
    public void setupDescriptionTexts() {
        postLoadingState();
    }

    public void postRulesError() {
        new Handler(Looper.getMainLooper()).post(new HideLoadingRunnable(TvRulesActivity.this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_rules_tv;
    }

    @Override
    public void setupRulesContent() {
    }

    @Override
    public void setupLoadingView() {
    }

    @OnClick(R.id.tv_rules_accept_button)
    public void onAcceptClick() {
        // Stores mRetryCount as the accepted version, and RESULT_OK reports acceptance to the
        // calling activity.
        PrivacyRulesManager.getInstance().setAcceptedVersion(mRetryCount);
        setResult(RESULT_OK);
        finish();
    }

    @IdRes
    private static final int acceptButtonId = R.id.tv_rules_accept_button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event is sent only on first creation, not after recreation. A missing source id
        // (View.NO_ID) is sent as null.
        if (savedInstanceState == null) {
            int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", View.NO_ID);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(70, sourceViewId != View.NO_ID ? sourceViewId : null));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad up/down (or center on a focused scroll button) scrolls the rules
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && mScrollUpButton.isFocused())) {
            // Focusing the button keeps the highlight on the control that matches the scroll
            // direction.
            mScrollUpButton.requestFocus();
            onScrollUpClick();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && mScrollDownButton.isFocused())) {
            mScrollDownButton.requestFocus();
            onScrollDownClick();
        }
        // The key always goes on to super, so default handling and its return value still apply
        // after scrolling.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_rules_scrollDown_button)
    public void onScrollDownClick() {
        // runOnUiThread runs the scroll at once when already on the UI thread and queues it
        // otherwise.
        runOnUiThread(new ScrollDownRunnable(TvRulesActivity.this));
    }

    @OnClick(R.id.tv_rules_scrollUp_button)
    public void onScrollUpClick() {
        runOnUiThread(new ScrollUpRunnable(TvRulesActivity.this));
    }

    @Override
    protected void showSingleButtonDialog(View.OnClickListener positiveClickListener) {
        // The single-button dialog always shows the no-network text, whatever the caller passes.
        DialogButton okButton = new DialogButton(IplaProcess.getInstance().getString(R.string.ok), positiveClickListener);
        TvDialogHelper.showListDialog(getString(R.string.player_no_net_dialog_text),
                Arrays.asList(okButton), "rules_dialog", TvRulesActivity.this);
    }

    @Override
    protected void showTwoButtonDialog(View.OnClickListener positiveClickListener,
                                     View.OnClickListener negativeClickListener) {

        DialogButton yesButton = new DialogButton(getString(R.string.yes),
                positiveClickListener);
        DialogButton noButton = new DialogButton(getString(R.string.no),
                negativeClickListener);
        // The text comes from the inherited dialogText field. Yes is paired with the positive
        // listener and no with the negative one.
        TvDialogHelper.showListDialog(dialogText, Arrays.asList(yesButton, noButton),
                "rules_dialog", TvRulesActivity.this);
    }
}
