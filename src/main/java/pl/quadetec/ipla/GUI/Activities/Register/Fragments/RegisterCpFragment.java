/*
 * Shows a registration screen that sends the user to a web registration page in a browser and then
 * on to a CP login. onCreateView inflates the layout, binds views with ButterKnife, fills the
 * texts and sends a Gemius Prism page hit. onConfigurationChanged inflates the same layout again
 * into the existing root and rebinds it, so the orientation-dependent hint is set again. The
 * confirm button opens the configured URL for a result. onActivityResult then chains two steps:
 * the return from the browser starts the login with request code 10000, and a successful result
 * for 10000 posts a cancel event on the shared registration bus.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.stats.gemius.GemiusEvents;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Login.LoginLauncher;
import pl.quadetec.ipla.GUI.Activities.Login.LoginType;
import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterCancelEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class RegisterCpFragment extends RegisterBaseFragment {
    @BindView(R.id.register_cp_text_1)
    TextView mCpText1;

    @BindView(R.id.register_cp_text_2)
    TextView mCpText2;

    @BindView(R.id.register_cp_hint)
    TextView mCpHint;

    @IdRes
    private static final int confirmButtonId = R.id.register_cp_button_confirm;

    @IdRes
    private static final int cancelButtonId = R.id.register_cp_button_cancel;

    private static final String LOG_TAG = "RegisterCpFragment";
    /**
     * Request code for the browser launch; onActivityResult matches it to recognise the return
     * from the registration page.
     */
    private static final int LOGIN_REQUEST_CODE = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        DebugLog.verbose(LOG_TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_register_cp, container, false);
        ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind because updateTexts writes into the bound TextViews.
        updateTexts();

        GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie",
                IplaProcess.getInstance().getString(R.string.gemius_prism_register_cp));

        return view;
    }

    private void updateTexts() {
        // These strings hold HTML markup, so Html.fromHtml parses them instead of setting them as
        // plain text.
        mCpText1.setText(Html.fromHtml(IplaProcess.getInstance().getString(R.string.register_cp_text1)));
        mCpText2.setText(Html.fromHtml(IplaProcess.getInstance().getString(R.string.register_cp_text2)));

        // Only a tablet in landscape gets the two-line hint; in every other case the hint keeps
        // the text from the inflated layout.
        if (ScreenUtils.isTablet() && ScreenUtils.isLandscape()) {
            mCpHint.setText(IplaProcess.getInstance().getString(R.string.register_cp_hint_web_2_lines));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        DebugLog.verbose(LOG_TAG, "onConfigurationChanged");
        super.onConfigurationChanged(configuration);

        // Inflated with no parent so the new view can be added to the existing root by hand; the
        // old children are removed first so only one copy of the layout shows.
        @SuppressLint("InflateParams")
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_register_cp, null);
        ViewGroup root = (ViewGroup) getView();
        // getView is null when the fragment has no view, and then nothing is replaced or rebound.
        if (root != null) {
            root.removeAllViews();
            root.addView(view);
            // Rebinding points the fields and click listeners at the new views, and updateTexts
            // then sets the texts and hint again for the new orientation.
            ButterKnife.bind(this, view);
            updateTexts();
        }
    }

    @OnClick(R.id.register_cp_button_cancel)
    void onCancelClick() {
        goBack();
    }

    @OnClick(R.id.register_cp_button_confirm)
    void onRegisterClick() {
        try {
            DebugLog.verbose(LOG_TAG, "onRegisterClick");
            String url;

            // getConfigurationOrLoad may give null and cpgo may be absent; in either case the URL
            // falls back to the default string resource.
            pl.quadetec.ipla.Media.Configuration configuration =
                    ConfigurationManager.getInstance().getConfigurationOrLoad();

            if (configuration != null && configuration.cpgo != null) {
                url = configuration.cpgo.url;
            } else {
                url = IplaProcess.getInstance().getString(R.string.register_cp_default_register_url);
            }

            // Started for a result so that returning from the browser reaches onActivityResult
            // with LOGIN_REQUEST_CODE.
            Intent startBrowser = new Intent(Intent.ACTION_VIEW);
            startBrowser.setData(Uri.parse(url));
            startActivityForResult(startBrowser, LOGIN_REQUEST_CODE);

            GemiusPrismTracker.sendHit("Interfejs/Rejestracja/ICOK", GemiusEvents.getCurrentScreenPath());
        } catch (Exception e) {
            // Any failure here, such as no activity able to handle the VIEW intent, is only
            // logged, and the screen stays as it was.
            DebugLog.debug(LOG_TAG, "onRegisterClick - exception");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // The browser's result code is not checked, so any return from the registration page goes
        // on to the CP login.
        if (requestCode == LOGIN_REQUEST_CODE) {
            // Back from the registration page in the browser: continue with the CP login
            int loginRequestCode = 1;
            // 10000 is the request code handed to the login launcher; the next branch matches it
            // when the login finishes.
            LoginLauncher.startLoginFromFragment(this, LoginType.CP, 10000, loginRequestCode);
        } else if (requestCode == 10000 && responseCode == Activity.RESULT_OK) {
            // Only a RESULT_OK login ends the flow here; a cancelled or failed login with code
            // 10000 falls through to the superclass.
            EventBusHolder.getBus().post(new RegisterCancelEvent());
        } else {
            super.onActivityResult(requestCode, responseCode, data);
        }
    }
}
