/*
 * Forwards a successful Facebook login result to the owning TvLoginFragment2 through
 * handleFacebookResult. A cancelled login is ignored, and an error is only printed as a stack
 * trace.
 */
package pl.quadetec.ipla.GUI.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final TvLoginFragment2 owner;

    FacebookLoginCallback(TvLoginFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        owner.handleFacebookResult(loginResult);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException exception) {
        exception.printStackTrace();
    }
}
