/*
 * Starts Facebook device-authorisation login from the TV login fragment with the read permission
 * list, then records a page view and a hit. When FacebookPermissions.hasPermissions reports false,
 * it clears the current access token first. The fragment's loginManager must already exist, which
 * initFacebookLogin in onCreateGuidance ensures. The login outcome returns through the fragment's
 * onActivityResult.
 */
package pl.quadetec.ipla.GUI.login;

import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.LoginBehavior;

import java.util.List;

import pl.quadetec.ipla.Common.FacebookPermissions;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

class FbLoginClickListener implements View.OnClickListener {

    final TvLoginFragment2 fragment;

    FbLoginClickListener(TvLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        List<String> permissionList = FacebookPermissions.READ_PERMISSIONS;
        if (FacebookPermissions.hasPermissions(permissionList)) {
            fragment.loginManager.setLoginBehavior(LoginBehavior.DEVICE_AUTH);
            fragment.loginManager.logInWithReadPermissions(fragment, permissionList);
        } else {
            // This reset is the only difference between the two branches, which then make the same
            // login call.
            AccessToken.setCurrentAccessToken((AccessToken) null);
            fragment.loginManager.setLoginBehavior(LoginBehavior.DEVICE_AUTH);
            fragment.loginManager.logInWithReadPermissions(fragment, permissionList);
        }

        IplaProcess.getInstance().sendPageView();
        GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", IplaProcess.getInstance().getString(R.string.gemius_prism_login_fb));
    }
}
