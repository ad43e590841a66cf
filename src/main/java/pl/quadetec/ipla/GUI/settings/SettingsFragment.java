/*
 * Builds the settings screen by inflating fragment_settings, binding its widgets into
 * package-visible fields, filling them from SharedPreferences and then attaching one small
 * listener object per widget. Each listener reads or changes those shared fields and writes the
 * preferences directly. A verification section is shown to logged-in users; it is opened with
 * request code 4201 and refreshed when that request returns. Navigation events with id 80 are sent
 * on first creation and on each return from that request. On a configuration change the layout is
 * re-inflated into the existing root and everything is rebuilt.
 */
package pl.quadetec.ipla.GUI.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class SettingsFragment extends Fragment {
    /**
     * Package-visible so the listener classes in this package can read and change these widgets;
     * bindViews assigns them and replaces them on every configuration change.
     */
    CheckBox backgroundDownloadCheckBox;
    RadioButton bestQualityRadio;
    Button cleanCacheButton;
    CheckBox downloadGsmCheckBox;
    CheckBox downloadSdCheckBox;
    CheckBox gsmCheckBox;
    RelativeLayout gsmLayout;
    RadioButton lastQualityRadio;
    Button offlineButton;
    CheckBox spamCheckBox;
    Button transboundaryButton;
    TextView transboundaryDescription;
    LinearLayout transboundaryElement;
    TextView transboundaryStatus;
    private final String mTag = "SettingsFragment";
    RadioButton worstQualityRadio;
    TextView appVersionText;
    RelativeLayout bestQualityLayout;
    RelativeLayout worstQualityLayout;
    RelativeLayout lastQualityLayout;

    /**
     * Each lookup expects the id to exist in fragment_settings; a missing one leaves its field
     * null, which then fails in loadSettings or setListeners.
     */
    private void bindViews(View root) {
        this.offlineButton = (Button) root.findViewById(R.id.settings_offline_button);
        this.gsmCheckBox = (CheckBox) root.findViewById(R.id.settings_gsm_check_box);
        this.gsmLayout = (RelativeLayout) root.findViewById(R.id.settings_gsm_layout);
        this.backgroundDownloadCheckBox = (CheckBox) root.findViewById(R.id.settings_download_background_check_box);
        this.downloadGsmCheckBox = (CheckBox) root.findViewById(R.id.settings_download_gsm_check_box);
        this.downloadSdCheckBox = (CheckBox) root.findViewById(R.id.settings_download_sd_check_box);
        this.bestQualityRadio = (RadioButton) root.findViewById(R.id.settings_quality_best_radio_button);
        this.worstQualityRadio = (RadioButton) root.findViewById(R.id.settings_quality_worst_radio_button);
        this.lastQualityRadio = (RadioButton) root.findViewById(R.id.settings_quality_last_radio_button);
        this.cleanCacheButton = (Button) root.findViewById(R.id.settings_clean_cache_button);
        this.bestQualityLayout = (RelativeLayout) root.findViewById(R.id.settings_quality_best_layout);
        this.worstQualityLayout = (RelativeLayout) root.findViewById(R.id.settings_quality_worst_layout);
        this.lastQualityLayout = (RelativeLayout) root.findViewById(R.id.settings_quality_last_layout);
        this.appVersionText = (TextView) root.findViewById(R.id.settings_appver_text);
        this.spamCheckBox = (CheckBox) root.findViewById(R.id.settings_spam_check_box);
        this.transboundaryStatus = (TextView) root.findViewById(R.id.settings_transboundary_status);
        this.transboundaryButton = (Button) root.findViewById(R.id.settings_transboundary_button);
        this.transboundaryDescription = (TextView) root.findViewById(R.id.settings_transboundary_description);
        this.transboundaryElement = (LinearLayout) root.findViewById(R.id.settings_transboundary_element);
        // The app info element is always hidden.
        root.findViewById(R.id.settings_appinfo_element).setVisibility(View.GONE);
    }

    /**
     * Runs from both onCreateView and onConfigurationChanged. loadSettings must run before
     * setListeners, or restoring the saved states would fire the listeners, write the values back
     * and, for spamCheckBox, register or unregister push on every load.
     */
    private void setUpViews(View root) {
        bindViews(root);
        loadSettings();
        setListeners();
        updateTransboundaryVisibility();
    }

    /**
     * The source view id is kept in the fragment arguments, which the framework keeps across
     * re-creation, and onCreate reads it to tag the navigation event.
     */
    public static SettingsFragment newInstance(int sourceViewId) {
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putInt("appeventsSourceViewId", sourceViewId);
        settingsFragment.setArguments(args);
        return settingsFragment;
    }

    private void updateTransboundaryStatus() {
        // With verified access, the status reads confirmed and the verify button is hidden.
        // Otherwise the button is shown so verification can start.
        if (AccountManager.getInstance().hasVerifiedAccess()) {
            this.transboundaryStatus.setText(getString(R.string.confirmed));
            this.transboundaryDescription.setText(getString(R.string.transboundary_description_verified));
            this.transboundaryButton.setVisibility(View.GONE);
            return;
        }
        this.transboundaryStatus.setText(getString(R.string.unconfirmed));
        this.transboundaryDescription.setText(getString(R.string.transboundary_description_unverified));
        this.transboundaryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each widget gets a new listener that holds this fragment so it can reach sibling widgets; a
     * row tap checks its radio, and that radio's listener clears the other two.
     */
    private void setListeners() {
        this.offlineButton.setOnClickListener(new OfflineButtonClickListener(this));
        this.gsmCheckBox.setOnCheckedChangeListener(new Autoplay3gCheckedListener(this));
        this.backgroundDownloadCheckBox.setOnCheckedChangeListener(new BackgroundDownloadCheckedListener(this));
        this.downloadGsmCheckBox.setOnCheckedChangeListener(new Download3gCheckedListener(this));
        this.downloadSdCheckBox.setOnCheckedChangeListener(new DownloadSdCheckedListener(this));
        this.bestQualityRadio.setOnCheckedChangeListener(new QualityBestCheckedListener(this));
        this.worstQualityRadio.setOnCheckedChangeListener(new QualityWorstCheckedListener(this));
        this.lastQualityRadio.setOnCheckedChangeListener(new QualityLastCheckedListener(this));
        this.spamCheckBox.setOnCheckedChangeListener(new SpamCheckedListener(this));
        this.cleanCacheButton.setOnClickListener(new CleanCacheClickListener(this));
        this.bestQualityLayout.setOnClickListener(new BestQualityLayoutClickListener(this));
        this.worstQualityLayout.setOnClickListener(new WorstQualityLayoutClickListener(this));
        this.lastQualityLayout.setOnClickListener(new LastQualityLayoutClickListener(this));
        this.gsmLayout.setOnClickListener(new GsmLayoutClickListener(this));
        this.transboundaryButton.setOnClickListener(new TransboundaryClickListener(this));
    }

    /**
     * Defaults are false for the download and autoplay boxes, true for spam, and "quality_last"
     * for quality. Matching ignores case and anything else falls to last, so "QUALITY_WORST"
     * selects worst and "foo" selects last.
     */
    private void loadSettings() {
        this.gsmCheckBox.setChecked(SharedPreferencesUtils.getBoolean("settings_3g_autoplay", false));
        this.backgroundDownloadCheckBox.setChecked(SharedPreferencesUtils.getBoolean("settings_download_in_background", false));
        this.downloadGsmCheckBox.setChecked(SharedPreferencesUtils.getBoolean("settings_download_via_3g", false));
        this.downloadSdCheckBox.setChecked(SharedPreferencesUtils.getBoolean("settings_download_on_sd", false));
        this.spamCheckBox.setChecked(SharedPreferencesUtils.getBoolean("spam", true));
        String qualityLevel = SharedPreferencesUtils.getString("settings_quality_default", "quality_last");
        if (qualityLevel.equalsIgnoreCase("quality_best")) {
            this.bestQualityRadio.setChecked(true);
        } else if (qualityLevel.equalsIgnoreCase("quality_worst")) {
            this.worstQualityRadio.setChecked(true);
        } else {
            this.lastQualityRadio.setChecked(true);
        }
        // The Object[] is passed as the varargs array, so AppUtils.getVersion() fills the first
        // placeholder of settings_appver.
        this.appVersionText.setText(String.format(getString(R.string.settings_appver), new Object[]{AppUtils.getVersion()}));
    }

    private void updateTransboundaryVisibility() {
        // The whole section is shown only when logged in. Status texts are refreshed only in that
        // case, since they are hidden otherwise.
        if (AccountManager.getInstance().isLoggedIn()) {
            this.transboundaryElement.setVisibility(View.VISIBLE);
            updateTransboundaryStatus();
            return;
        }
        this.transboundaryElement.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result re-evaluates the section. Every return from request 4201 still
        // sends a navigation event with the same id 80 as onCreate.
        if (requestCode == 4201 && resultCode == Activity.RESULT_OK) {
            updateTransboundaryVisibility();
        }
        if (requestCode == 4201) {
            // Sent with source -1 and an extra true argument, unlike the two-argument call in
            // onCreate.
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(80, Integer.valueOf(-1), Boolean.valueOf(true)));
        }
    }

    /**
     * Rebuilds the views in place: the new layout is inflated without a parent, swapped into the
     * current root and bound again by setUpViews. Every setting is persisted as it changes, so
     * loadSettings restores the same states.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View newVG = MainActivity.getInstance().getLayoutInflater().inflate(R.layout.fragment_settings, null);
        ViewGroup vg = (ViewGroup) getView();
        // Removing the old children first stops findViewById in setUpViews from returning stale
        // widgets that carry the same ids.
        vg.removeAllViews();
        vg.addView(newVG);
        setUpViews(vg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation sends the event; a restore from saved state has a non-null bundle
        // and sends nothing, so it is not counted twice. Missing arguments or a missing key leave
        // sourceViewId at -1.
        if (savedInstanceState == null) {
            int sourceViewId = -1;
            Bundle arguments = getArguments();
            if (arguments != null) {
                sourceViewId = arguments.getInt("appeventsSourceViewId", -1);
            }
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(80, Integer.valueOf(sourceViewId)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        setUpViews(root);
        return root;
    }
}
