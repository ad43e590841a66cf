/*
 * Runs the forgotten-password screen. Next validates the typed address and, when online, shows a
 * progress wheel and asks the account manager's login helper to send a reminder;
 * RemindPasswordAccountCallback reports the result. On success the form is hidden and a success
 * layout with a clickable help address appears. Cancel and Back both act as a back press. Views
 * are bound through ButterKnife on creation and again on each configuration change, because the
 * layout is reinflated in place.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class RemindPasswordFragment extends Fragment {

  private static final String TAG = "RemindPasswordFragment";

  @BindView(R.id.remind_password_email_edit_text) EditText mEmailEditText;
  @BindView(R.id.remind_password_layout) RelativeLayout mRemindPasswordLayout;
  @BindView(R.id.remind_password_success_layout) RelativeLayout mRemindPasswordSuccessLayout;
  @BindView(R.id.remind_password_help_text) TextView mRemindPasswordSuccessHelpText;

  @IdRes
  private static final int NEXT_BUTTON_ID = R.id.remind_password_button_next;
  @IdRes
  private static final int CANCEL_BUTTON_ID = R.id.remind_password_button_cancel;
  @IdRes
  private static final int BACK_BUTTON_ID = R.id.remind_password_success_button_back;

  // -------------------------------------------------------------------------
  // click handlers

  @OnClick(R.id.remind_password_button_cancel)
  public void onCancelClick() {
    // Handled as a device back press, the same as the success screen's Back button.
    getActivity().onBackPressed();
  }

  @OnClick(R.id.remind_password_button_next)
  public void onRemindPasswordClick() {
    // Validation comes before the connectivity check, so a bad address gets the wrong-email toast
    // even when offline.
    String email = mEmailEditText.getText().toString();
    if (email == null || !IplaTextUtils.isValidEmail(email)) {
      Toaster.showLong(IplaProcess.getInstance().getString(R.string.remind_password_wrong_email), getActivity());
      return;
    }

    // When offline, only a short toast appears and no wheel is shown, so there is nothing to
    // dismiss.
    if (ConnectionUtils.isConnected()) {
      DialogManager.showProgressWheel(getActivity());
      AccountManager.getInstance().getLoginHelper().remindPassword(email, new RemindPasswordAccountCallback(this));
    } else {
      Toaster.showShort(IplaProcess.getInstance().getString(R.string.no_internet), getActivity());
    }
  }

  @OnClick(R.id.remind_password_success_button_back)
  void onConfirmSuccessClick() {
    getActivity().onBackPressed();
  }

  // -------------------------------------------------------------------------
  // Fragment overrides

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_remind_password, container, false /* attach */);
    ButterKnife.bind(this, view);
    initView();
    DebugLog.verbose(TAG, "Remind password fragment created");

    GemiusPrismTracker.sendHit(
        "Interfejs/Przegl\u0105danie",
        IplaProcess.getInstance().getString(R.string.gemius_prism_remind_password));

    return view;
  }

  @Override
  public void onConfigurationChanged (Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Text, focus and success visibility are read from the current views first. ButterKnife.bind
    // below repoints the fields at the new views, so the old state would otherwise be lost.
    String email = mEmailEditText.getText().toString();
    boolean needFocus = mEmailEditText.isFocused();
    boolean isSuccessShowing = mRemindPasswordSuccessLayout.getVisibility() == View.VISIBLE;

    // A null root leaves the new layout without a parent, so it can be added to the fragment's
    // root below.
    View newRootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_remind_password, null);
    ViewGroup parent = (ViewGroup) getView();
    // getView is null before onCreateView or after the view is destroyed; in that case nothing is
    // rebuilt.
    if (parent != null) {
      parent.removeAllViews();
      parent.addView(newRootView);
      ButterKnife.bind(this, newRootView);
      // A screen already showing success is restored to it. Otherwise the form returns with the
      // typed address and, if the field had focus, focus back in it.
      if (isSuccessShowing) {
        showSuccess();
      } else {
        initView();
        mEmailEditText.setText(email);
        if (needFocus) {
          mEmailEditText.requestFocus();
        }
      }
    }
  }

  // -------------------------------------------------------------------------
  // view helpers

  private void initView() {
    mRemindPasswordLayout.setVisibility(View.VISIBLE);
    mRemindPasswordSuccessLayout.setVisibility(View.GONE);
    mEmailEditText.requestFocus();
  }

  final void setupSuccessHelpText() {
    // Builds the help text as the chosen prompt, a space and the address, then links the trailing
    // address. For example, a 20-character prompt and a 15-character address give 36 characters,
    // with the span covering 21 to 36.
    String emailText = getResources().getString(R.string.help_email_address);

    int emaillen = emailText.length();
    SpannableString fullHelp;

    if (ScreenUtils.isTablet()) {
      fullHelp = new SpannableString(IplaProcess.getInstance().getString(R.string.remind_password_need_help_landscape) + " " + emailText);
    } else {
      fullHelp = new SpannableString(IplaProcess.getInstance().getString(R.string.remind_password_need_help) + " " + emailText);
    }

    // the address at the end of the help text becomes a clickable link
    IplaTextUtils.LinkSpan emailSpan = new IplaTextUtils.LinkSpan(emailText, 1, getActivity());
    int fullHelpLen = fullHelp.length();
    fullHelp.setSpan(emailSpan, fullHelpLen - emaillen, fullHelpLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    mRemindPasswordSuccessHelpText.setText(fullHelp);
    // Without LinkMovementMethod the TextView does not pass taps to the span, so the address would
    // not respond.
    mRemindPasswordSuccessHelpText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  final void showSuccess() {
    // With no activity, as when the fragment is detached, nothing is shown. runOnUiThread runs at
    // once on the UI thread and posts otherwise, so callers on any thread may use this method.
    if (getActivity() != null) {
      getActivity().runOnUiThread(new RemindPasswordShowSuccessRunnable(this));
    }
  }
}
