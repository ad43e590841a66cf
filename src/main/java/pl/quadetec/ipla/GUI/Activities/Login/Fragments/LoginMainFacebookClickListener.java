/*
 * Starts a Facebook login with the read-permission list when tapped, then sends a tracking hit for
 * the Facebook login action.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.List;

import pl.quadetec.ipla.Common.FacebookPermissions;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

final class LoginMainFacebookClickListener implements View.OnClickListener {
  final LoginMainFragment mainFragment;

  final Fragment fragment;

  LoginMainFacebookClickListener(LoginMainFragment mainFragment, Fragment fragment) {
    this.mainFragment = mainFragment;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    List<String> permissions = FacebookPermissions.READ_PERMISSIONS;
    // When FacebookPermissions.hasPermissions returns false for the read list, the current access
    // token is set to null before the login starts, so the login does not begin from that token.
    if (!FacebookPermissions.hasPermissions(permissions)) {
      AccessToken.setCurrentAccessToken(null);
    }
    // Passing the support Fragment makes the SDK start its login activity from that fragment, so
    // the result comes back through it.
    LoginManager.getInstance().logInWithReadPermissions(fragment, permissions);

    // The hit is sent as soon as the login request is made, whatever the login's later outcome.
    GemiusPrismTracker.sendHit(
        "Interfejs/Przegl\u0105danie", IplaProcess.getInstance().getString(R.string.gemius_prism_login_fb));
  }
}
