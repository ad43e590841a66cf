/*
 * Runs the main login screen. It binds its views, reads an optional source-view id to hand on to
 * registration, and posts native or Facebook credentials on the login event bus. It listens on
 * that bus between onStart and onStop for a login sent back from registration. Facebook login
 * needs three things: a CallbackManager created with the view, a callback registered on the first
 * Facebook tap and removed with the view, and activity results forwarded to the manager.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.greenrobot.eventbus.Subscribe;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import pl.quadetec.ipla.GUI.Activities.Login.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Login.Events.LoginCredentialsEvent;
import pl.quadetec.ipla.GUI.Activities.Login.Events.LoginMessageEvent;
import pl.quadetec.ipla.GUI.Activities.Login.Events.LoginNavigationEvent;
import pl.quadetec.ipla.GUI.Activities.Login.FacebookRodoDialog;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterLauncher;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterType;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

/**
 * Main login screen: e-mail and password, Facebook, and the ways to the operator (CP) and Plus
 * logins, password reminder and registration. Credentials and navigation go to LoginActivity as
 * events on the login bus.
 */
public class LoginMainFragment extends Fragment {

  EditText mLogin;
  EditText mPassword;

  private Unbinder unbinder;
  private CallbackManager callbackManager;
  /**
   * -1 means no source view was given. The value is passed unchanged to both registration
   * launches.
   */
  private int appeventsSourceViewId = -1;
  /**
   * Ensures the callback is registered with the LoginManager singleton at most once per view, and
   * is unregistered only if it was registered.
   */
  private boolean facebookCallbackRegistered;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_login_main, container, false);
    unbinder = ButterKnife.bind(this, view);
    if (getArguments() != null) {
      // Falls back to -1 when the arguments lack the key.
      appeventsSourceViewId = getArguments().getInt("appeventsSourceViewId", -1);
    }
    // A new manager comes with every created view, so the callback registered in loginFbClick
    // belongs to this view.
    callbackManager = CallbackManager.Factory.create();
    GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", IplaProcess.getInstance().getString(R.string.gemius_prism_login_ipla));
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // EventBus throws when an already registered subscriber registers again, hence the check.
    if (!EventBusHolder.getEventBus().isRegistered(this)) {
      EventBusHolder.getEventBus().register(this);
    }
  }

  @Override
  public void onStop() {
    // While the fragment is stopped, login messages posted on the bus do not reach it.
    EventBusHolder.getEventBus().unregister(this);
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    // Undoes the registration made in loginFbClick, so a recreated view registers its own callback
    // on its first Facebook tap.
    if (facebookCallbackRegistered) {
      LoginManager.getInstance().unregisterCallback(callbackManager);
      facebookCallbackRegistered = false;
    }
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarding is the only way the Facebook login result reaches the registered callback. The
    // check skips it if onCreateView has not yet created the manager.
    if (callbackManager != null) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  /** A login returned from registration (LoginActivity, result 2) is put into the login field. */
  @Subscribe
  public void onEvent(LoginMessageEvent event) {
    // Skipped after the view is unbound (mLogin null) or when the message is null.
    if (mLogin != null && event.message != null) {
      mLogin.setText(event.message);
      // Focus moves to the password, the one field still to fill.
      mPassword.requestFocus();
    }
  }

  void loginClick() {
    // Same check as the operator form: the login is trimmed, the password is not, and both are
    // required.
    String login = mLogin.getText().toString().trim();
    String password = mPassword.getText().toString();
    if (login.isEmpty() || password.isEmpty()) {
      Toaster.showShort(IplaProcess.getInstance().getString(R.string.login_failed_wrong_login_or_password), getActivity());
      return;
    }
    // The account type is what tells the activity this apart from the operator and Facebook
    // logins, which post the same event.
    EventBusHolder.getEventBus().post(new LoginCredentialsEvent(login, password, ACCOUNT_TYPE.NATIVE));
  }

  void forgottenPasswordClick() {
    EventBusHolder.getEventBus().post(new LoginNavigationEvent(LoginNavigationEvent.TYPE.REMIND_PASSWORD));
  }

  void loginCpLayoutClick() {
    EventBusHolder.getEventBus().post(new LoginNavigationEvent(LoginNavigationEvent.TYPE.LOGIN_CP));
  }

  void loginPlusClick() {
    EventBusHolder.getEventBus().post(new LoginNavigationEvent(LoginNavigationEvent.TYPE.LOGIN_PLUS));
  }

  /** Facebook login starts only after the privacy information dialog is confirmed. */
  void loginFbClick() {
    // The SDK is set up by the app's start; the callback is registered only when Facebook is used.
    if (!facebookCallbackRegistered) {
      // The SDK's results are routed through callbackManager, which receives them from
      // onActivityResult.
      LoginManager.getInstance().registerCallback(callbackManager, new LoginMainFacebookCallback(this));
      facebookCallbackRegistered = true;
    }
    new FacebookRodoDialog(new LoginMainFacebookClickListener(this, this)).show(getActivity());
  }

  void registerClick() {
    // The registration type and the source view id (-1 if none) go to the launcher.
    RegisterLauncher.startRegister(getActivity(), RegisterType.NATIVE, appeventsSourceViewId);
  }

  void registerPlusClick() {
    RegisterLauncher.startRegister(getActivity(), RegisterType.PLUS, appeventsSourceViewId);
  }

  boolean onPasswordEditorAction(int actionId, KeyEvent event) {
    // The keyboard's Done or Go action, or a hardware Enter key-down, submits. Anything else
    // returns false and gets the default handling.
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
      loginClick();
      return true;
    }
    return false;
  }

  /** Facebook accounts log in with the Facebook user id and the fixed password marker. */
  void handleFacebookLoginSuccess(LoginResult result) {
    AccessToken token = result != null ? result.getAccessToken() : null;
    // A missing result, token or user id is handled as a failed login.
    if (token == null || token.getUserId() == null) {
      if (getActivity() != null) {
        // The failure handling runs on the UI thread. Nothing runs when the fragment has no
        // activity.
        getActivity().runOnUiThread(new LoginMainFacebookFailureRunnable(this));
      }
      return;
    }
    EventBusHolder.getEventBus().post(new LoginCredentialsEvent(token.getUserId(), "fb_pass", ACCOUNT_TYPE.FB));
  }

  /**
   * Cancelling leaves the screen as it is.
   */
  void onFacebookLoginCancel() {
  }

  /**
   * The error object is not passed on. Only the generic error runnable runs, and only while an
   * activity is attached.
   */
  void handleFacebookLoginError(FacebookException error) {
    if (getActivity() != null) {
      getActivity().runOnUiThread(new LoginMainFacebookErrorRunnable(this));
    }
  }
}
