/*
 * Configuration screen shown when a category widget is placed or reconfigured. onCreate inflates
 * the layout, wires the option rows and buttons, reads the widget id from the launch intent and
 * finishes at once if there is none, then restores the saved option and theme. The two
 * account-only options, recently viewed and observed, are hidden and cannot be restored unless the
 * user is logged in or has session data. Accept clears the widget's saved data, saves the new
 * config, triggers a refresh and returns RESULT_OK with the id. Cancel returns RESULT_CANCELED.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Widgets.IplaWidgetBaseConfigureActivity;

/**
 * The configuration screen for the {@link IplaCategoryWidget IplaCategoryWidget} AppWidget.
 */
public class IplaCategoryWidgetConfigureActivity extends IplaWidgetBaseConfigureActivity implements View.OnClickListener {

    /**
     * Keeps the invalid sentinel until onCreate reads a real id from the intent extras.
     */
    int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    private LinearLayout seeInIplaLayout;
    RadioButton seeInIplaRadio;

    private LinearLayout lastWatchedLayout;
    RadioButton lastWatchedRadio;

    private LinearLayout recommendedLayout;
    RadioButton recommendedRadio;

    private LinearLayout observedLayout;
    RadioButton observedRadio;

    @Override
    public void onClick(View v) {
        // Only the accept and cancel buttons use this listener in initViews, so any click that is
        // not cancel is treated as accept.
        if(v.getId() == R.id.configure_widget_cancel_button)
        {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // Clearing the old option's data first matters if the new fetch fails.
        // ACTION_DATA_EXCEPTION then finds nothing saved and shows the error view rather than
        // items from the previous option.
        IplaCategoryWidgetData.Helper.clearData(widgetId);
        // Saved before the refresh below, because the refresh path loads this config by widget id
        // to decide what to fetch.
        IplaCategoryWidgetConfig.Helper.save(widgetId, buildConfig());
        IplaCategoryWidget.updateAppWidgetConfig(this, AppWidgetManager.getInstance(this), widgetId);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    private IplaCategoryWidgetConfig buildConfig() {
        IplaCategoryWidgetConfig config = new IplaCategoryWidgetConfig();

        // If no radio button is checked, the config keeps its default SEE_IN_IPLA option.
        if (seeInIplaRadio.isChecked()) {
            config.setSelectedOption(IplaCategoryWidgetConfig.ConfigOption.SEE_IN_IPLA);
        }
        else if (observedRadio.isChecked()) {
            config.setSelectedOption(IplaCategoryWidgetConfig.ConfigOption.OBSERVED);
        }
        else if (lastWatchedRadio.isChecked()) {
            config.setSelectedOption(IplaCategoryWidgetConfig.ConfigOption.RECENTLY_VIEWED);
        }
        else if (recommendedRadio.isChecked()) {
            config.setSelectedOption(IplaCategoryWidgetConfig.ConfigOption.RECOMMENDED);
        }

        config.setTheme(getSelectedTheme());

        return config;
    }

    private void restoreSelection() {
        IplaCategoryWidgetConfig config = IplaCategoryWidgetConfig.Helper.load(widgetId);

        IplaCategoryWidgetConfig.ConfigOption option = config.getSelectedOption();
        // Stops a saved account-only option from being selected on a row that initViews has
        // hidden, by falling back to SEE_IN_IPLA.
        if (!(AccountManager.getInstance().isLoggedIn() || AccountManager.getInstance().hasSessionData())
                && (option == IplaCategoryWidgetConfig.ConfigOption.RECENTLY_VIEWED
                || option == IplaCategoryWidgetConfig.ConfigOption.OBSERVED)) {
            option = IplaCategoryWidgetConfig.ConfigOption.SEE_IN_IPLA;
        }

        switch (option) {
            case SEE_IN_IPLA:
                seeInIplaRadio.setChecked(true);
                break;
            case RECOMMENDED:
                recommendedRadio.setChecked(true);
                break;
            case RECENTLY_VIEWED:
                lastWatchedRadio.setChecked(true);
                break;
            case OBSERVED:
                observedRadio.setChecked(true);
                break;
        }

        setSelectedTheme(config.getTheme());
    }

    private void initViews() {

        seeInIplaLayout = (LinearLayout) findViewById(R.id.ipla_category_widget_options_see_in_ipla_layout);
        seeInIplaRadio = (RadioButton) findViewById(R.id.ipla_category_widget_options_see_in_ipla_radio_button);

        recommendedLayout = (LinearLayout) findViewById(R.id.ipla_category_widget_options_recommended_layout);
        recommendedRadio = (RadioButton) findViewById(R.id.ipla_category_widget_options_recommended_radio_button);

        lastWatchedLayout = (LinearLayout) findViewById(R.id.ipla_category_widget_options_last_watched_layout);
        lastWatchedRadio = (RadioButton) findViewById(R.id.ipla_category_widget_options_last_watched_radio_button);

        observedLayout = (LinearLayout) findViewById(R.id.ipla_category_widget_options_observed_layout);
        observedRadio = (RadioButton) findViewById(R.id.ipla_category_widget_options_observed_radio_button);

        bindOption(seeInIplaLayout, seeInIplaRadio);
        bindOption(lastWatchedLayout, lastWatchedRadio);
        bindOption(observedLayout, observedRadio);
        bindOption(recommendedLayout, recommendedRadio);

        findViewById(R.id.configure_widget_accept_button).setOnClickListener(this);
        findViewById(R.id.configure_widget_cancel_button).setOnClickListener(this);

        // Uses the same login-or-session test as restoreSelection, so the rows hidden here are
        // exactly the options that restoreSelection refuses to select.
        if (AccountManager.getInstance().isLoggedIn() || AccountManager.getInstance().hasSessionData()) {
            lastWatchedLayout.setVisibility(View.VISIBLE);
            observedLayout.setVisibility(View.VISIBLE);
        }
        else {
            lastWatchedLayout.setVisibility(View.GONE);
            observedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout has to be set before initViews, whose findViewById calls look up views inside
        // it.
        setContentView(R.layout.ipla_category_widget_configure);
        super.onCreate(savedInstanceState);

        initViews();

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);

        // Find the widgets id from the intent.
        Intent intent = getIntent();
        // With no extras, widgetId stays invalid, and the check below finishes the activity.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        // Runs only after a valid id is known, because it loads the config saved for that id.
        restoreSelection();
    }


    /**
     * Clicking the row container and checking the radio button each get a listener built around
     * this activity.
     */
    private void bindOption(
            LinearLayout container,
            RadioButton option) {

        container.setOnClickListener(new RadioButtonClickListener(this, option));
        option.setOnCheckedChangeListener(new ExclusiveCheckedListener(this));
    }
}
