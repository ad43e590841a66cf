/*
 * Login screen for a Plus account. onCreateView inflates the layout, binds its views and reports a
 * page view to the tracker, and onDestroyView undoes the binding. onLoginClick checks that both
 * fields hold text and posts the credentials on the shared event bus. A Done, Go or Enter in the
 * password field runs the same check, the remind-password handler posts a navigation event, and
 * cancel goes back.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import pl.quadetec.ipla.GUI.Activities.Login.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Login.Events.LoginCredentialsEvent;
import pl.quadetec.ipla.GUI.Activities.Login.Events.LoginNavigationEvent;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

/**
 * Login with a Plus account: login and password go to LoginActivity as a LoginCredentialsEvent
 * with account type PLUS.
 */
public class LoginPlusFragment extends Fragment {

  /**
   * Set by ButterKnife.bind in onCreateView and cleared by unbind, so the handlers below only work
   * while the view exists.
   */
  EditText mLogin;
  EditText mPassword;

  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_login_plus, container, false);
    unbinder = ButterKnife.bind(this, view);
    GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", IplaProcess.getInstance().getString(R.string.gemius_prism_login_plus));
    return view;
  }

  @Override
  public void onDestroyView() {
    // unbinder is nulled after use so that a repeated onDestroyView does not unbind twice.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroyView();
  }

  void onLoginClick() {
    // Only the login is trimmed: a login of spaces counts as empty, while spaces in the password
    // are kept as typed.
    String login = mLogin.getText().toString().trim();
    String password = mPassword.getText().toString();
    if (login.isEmpty() || password.isEmpty()) {
      Toaster.showShort(IplaProcess.getInstance().getString(R.string.login_failed_wrong_login_or_password), getActivity());
      return;
    }
    EventBusHolder.getEventBus().post(new LoginCredentialsEvent(login, password, ACCOUNT_TYPE.PLUS));
  }

  void onRemindPasswordClick() {
    EventBusHolder.getEventBus().post(new LoginNavigationEvent(LoginNavigationEvent.TYPE.REMIND_PASSWORD));
  }

  void onCancelClick() {
    getActivity().onBackPressed();
  }

  boolean onPasswordEditorAction(int actionId, KeyEvent event) {
    // event is null for soft-keyboard actions, hence the null check before reading Enter from a
    // hardware key; only the key-down half counts, so one press logs in once.
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
      onLoginClick();
      return true;
    }
    return false;
  }
}
