/*
 * A leanback guided-step screen for TV login with six actions. The three portal actions open
 * TvLoginFragment with a portal type. The Facebook action shows TvFbRodoInfoFragment, whose click
 * listener starts device login. Register launches the registration flow, and cancel finishes the
 * activity. Results arrive in onActivityResult: request 5000 carries account credentials, and
 * other codes go to the Facebook callback manager. Both paths end in loginWithCredentials, which
 * hands off to TvLoginActivity.
 */
package pl.quadetec.ipla.GUI.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v17.leanback.app.GuidedStepSupportFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.DeviceLoginManager;

import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterLauncher;
import pl.quadetec.ipla.GUI.AndroidTV.TvLoginActivity;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Constants;

public class TvLoginFragment2 extends GuidedStepSupportFragment {

    /**
     * These ids tie each GuidedAction built in onCreateActions to its case in
     * onGuidedActionClicked. Display order comes from onCreateActions, not from these values.
     */
    private static final int ID_CANCEL = 0;
    private static final int ID_IPLA = 1;
    private static final int ID_PLUS = 2;
    private static final int ID_CP = 3;
    private static final int ID_FACEBOOK = 4;
    private static final int ID_REGISTER = 5;
    /**
     * Package-visible so FbLoginClickListener can start login. It is null until initFacebookLogin
     * runs.
     */
    DeviceLoginManager loginManager;
    private CallbackManager callbackManager;
    /**
     * The SDK is initialised first, then a fresh login manager and callback manager are created.
     * onActivityResult forwards to the callback manager, which passes outcomes to the registered
     * FacebookLoginCallback.
     */
    private void initFacebookLogin() {
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());

        loginManager = new DeviceLoginManager();
        callbackManager = CallbackManager.Factory.create();
        loginManager.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        String gemiusStat = null;

        // Ids are stored as long by addAction and fit int since they are 0 to 5.
        switch ((int) action.getId()) {
            case ID_IPLA:
                fragment = new TvLoginFragment();
                // "keyType" picks the portal for TvLoginFragment, and every portal branch marks
                // source view 1 for app events.
                bundle.putSerializable("keyType", Constants.PORTAL_TYPE.IPLA);
                bundle.putInt("appeventsSourceViewId", 1);
                fragment.setArguments(bundle);
                // Added to the back stack, so Back returns to this list instead of leaving the
                // activity.
                getFragmentManager().beginTransaction().replace(R.id.tv_login_container, fragment, "login").addToBackStack((String)null).commit();
                gemiusStat= IplaProcess.getInstance().getString(R.string.gemius_prism_login_ipla);
                break;
            case ID_PLUS:
                fragment = new TvLoginFragment();
                bundle.putSerializable("keyType", Constants.PORTAL_TYPE.PLUS);
                bundle.putInt("appeventsSourceViewId", 1);
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.tv_login_container, fragment, "login").addToBackStack((String)null).commit();
                gemiusStat= IplaProcess.getInstance().getString(R.string.gemius_prism_login_plus);
                break;
            case ID_CP:
                fragment = new TvLoginFragment();
                bundle.putSerializable("keyType", Constants.PORTAL_TYPE.CP);
                bundle.putInt("appeventsSourceViewId", 1);
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.tv_login_container, fragment, "login").addToBackStack((String)null).commit();
                gemiusStat= IplaProcess.getInstance().getString(R.string.gemius_prism_login_cp);
                break;
            case ID_FACEBOOK:
                // No tracking value is set here, because FbLoginClickListener sends its own page
                // view and hit when the login button is pressed.
                TvFbRodoInfoFragment infoFragment = new TvFbRodoInfoFragment();
                bundle.putInt("appeventsSourceViewId", 1);
                infoFragment.setArguments(bundle);
                infoFragment.setClickListener(this.clickListener);
                getFragmentManager().beginTransaction().replace(R.id.tv_login_container, infoFragment, "fbrodoinfo").addToBackStack((String) null).commit();
                break;
            case ID_REGISTER:
                RegisterLauncher.startTvRegisterForResult(getActivity(), 1);

                break;
            case ID_CANCEL:
                // Cancel ends the whole hosting activity, not just this step.
                getActivity().finish();
                break;
            default:
                break;
        }
        // Only the three portal choices set a value. Tracking errors are swallowed so they cannot
        // break navigation.
        if(gemiusStat != null){
            try {
                IplaProcess.getInstance().sendPageView();
                GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", gemiusStat);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            // The event is sent only on first creation, not on restore. A source of 1 sends (1, 1,
            // true), and a missing extra sends (1, -1, null).
            int sourceViewId = getActivity().getIntent().getIntExtra("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(
                    1,
                    sourceViewId,
                    sourceViewId == 1 ? true : null)
            );
        }
    }

    /**
     * Created together with the fragment and handed to the info fragment in the Facebook branch.
     */
    View.OnClickListener clickListener = new FbLoginClickListener(TvLoginFragment2.this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5000:
                // Requires RESULT_OK and the credentials extra, then logs in with the stored login
                // and password.
                if (resultCode == Activity.RESULT_OK && data.hasExtra("Rules_Passed_Credentials")) {
                    AccountCredentials credentials = (AccountCredentials) data.getSerializableExtra("Rules_Passed_Credentials");
                    this.loginWithCredentials(credentials.login, credentials.password);
                }
                break;
            default:
                // callbackManager is null until onCreateGuidance has run, so early results are not
                // forwarded.
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }

        // The superclass is called after either branch, so it also sees request 5000.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Runs on every resume, so returning from a sub-step counts another view.
            IplaProcess.getInstance().sendPageView();
            GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", IplaProcess.getInstance().getString(R.string.gemius_prism_login));
        } catch (Exception e) {
        }
    }

    /**
     * A raw List, matching the onCreateActions parameter it fills. description may be null, as
     * every caller passes.
     */
    private void addAction(List list, long id, String title, String description ) {
        list.add(new GuidedAction.Builder(getActivity())
                .id(id)
                .title(title)
                .description(description)
                .build());
    }

    @Override
    @NonNull
    public GuidanceStylist.Guidance onCreateGuidance(Bundle bundle) {
        String title ="";
        Drawable imgWrapper=null;
        // These assignments replace the placeholder values set just above.
        title = getActivity().getString(R.string.login);
        imgWrapper =getActivity().getResources().getDrawable(R.drawable.logo_ipla_logowanie);
        // Facebook setup happens here, so every time guidance is created a new manager replaces
        // the old one. It must run before the Facebook button can be pressed.
        initFacebookLogin();
        return new GuidanceStylist.Guidance(title, null, null, imgWrapper);
    }

    private void loginWithCredentials(String login, String password){
        // Outside TvLoginActivity the credentials are dropped. Both the request 5000 path and the
        // Facebook path log in as ACCOUNT_TYPE.FB.
        if (getActivity()!= null && getActivity() instanceof TvLoginActivity){
            ((TvLoginActivity) getActivity()).startLogin(login, password, ACCOUNT_TYPE.FB);
        }
    }

    // Facebook accounts log in with the user id and a fixed password marker
    void handleFacebookResult(LoginResult loginResult) {
        // A null result or missing token shows a short failure toast instead of logging in.
        if (loginResult != null && loginResult.getAccessToken()!= null) {
            AccessToken accessToken = loginResult.getAccessToken();
            String userId = accessToken.getUserId();
            loginWithCredentials(userId, "fb_pass");
        } else
            Toaster.showShort(getString(R.string.login_failed_fb));


    }

    @Override
    public void onCreateActions(@NonNull List list, Bundle bundle) {
        // The order of these calls is the order the actions are shown.
        addAction(list, ID_IPLA, getString(R.string.login_ipla), null);
        addAction(list, ID_PLUS, getString(R.string.login_plus), null);
        addAction(list, ID_CP, getString(R.string.login_cyfrowy_polsat), null);
        addAction(list, ID_FACEBOOK, getString(R.string.login_facebook), null);
        addAction(list, ID_REGISTER, getString(R.string.register), null);
        addAction(list, ID_CANCEL, getString(R.string.cancel), null);
    }

}
