/*
 * Routes the three outcomes of a Facebook login to LoginMainFragment. Success passes the
 * LoginResult to handleFacebookLoginSuccess, cancel calls onFacebookLoginCancel, and an error
 * passes the FacebookException to handleFacebookLoginError.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

final class LoginMainFacebookCallback implements FacebookCallback<LoginResult> {
  final LoginMainFragment fragment;

  LoginMainFacebookCallback(LoginMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(LoginResult result) {
    fragment.handleFacebookLoginSuccess(result);
  }

  @Override
  public void onCancel() {
    fragment.onFacebookLoginCancel();
  }

  @Override
  public void onError(FacebookException error) {
    fragment.handleFacebookLoginError(error);
  }
}
