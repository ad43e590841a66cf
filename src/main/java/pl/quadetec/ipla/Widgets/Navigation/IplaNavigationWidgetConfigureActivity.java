/*
 * Configuration screen for one navigation widget instance. It reads the widget id from the
 * launching intent and loads that instance's saved config into six checkboxes and the theme
 * picker. On accept it rebuilds a config from the boxes, checks the 3-to-6 count, saves it,
 * redraws that one widget and returns RESULT_OK with the id. Each row layout has its own toggle
 * listener that flips the matching checkbox through the package-visible fields, while this
 * activity listens only to the accept and cancel buttons.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Widgets.IplaWidgetBaseConfigureActivity;

public class IplaNavigationWidgetConfigureActivity extends IplaWidgetBaseConfigureActivity implements View.OnClickListener {
    private static final String TAG = IplaNavigationWidgetConfigureActivity.class.getSimpleName();
    private int widgetId;
    /**
     * Inclusive bounds on how many options may be checked when accepting.
     */
    private static final int MIN_OPTIONS = 3;
    private static final int MAX_OPTIONS = 6;

    private RelativeLayout channelsLayout;
    private RelativeLayout liveLayout;
    private RelativeLayout downloadsLayout;
    private RelativeLayout observedLayout;
    private RelativeLayout recentlyWatchedLayout;
    private RelativeLayout toWatchLayout;

    /**
     * Package-private so the toggle listeners in this package can flip them directly.
     */
    CheckBox channelsCheckBox;
    CheckBox liveCheckBox;
    CheckBox downloadsCheckBox;
    CheckBox observedCheckBox;
    CheckBox recentlyWatchedCheckBox;
    CheckBox toWatchCheckBox;

    /**
     * Links each option to its checkbox and drives both building and restoring; SEARCH has no
     * entry, so it can never be selected here.
     */
    private HashMap<IplaNavigationWidgetConfig.ConfigOption, CheckBox> checkBoxes;

    {
        // Starts at 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, so a launch without
        // extras reaches the finish branch below.
        widgetId = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cancelled stays the result until accept succeeds, so leaving by back or cancel tells the
        // host the widget was not configured.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.ipla_navigation_widget_configure);
        super.onCreate(savedInstanceState);

        bindViews2();

        // id z intentu
        if (getIntent() != null && getIntent().getExtras() != null) {
            widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // nie udało się zdobyć id
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        restoreState();
    }

    private void bindViews2() {
        findViewById(R.id.configure_widget_accept_button).setOnClickListener(this);
        findViewById(R.id.configure_widget_cancel_button).setOnClickListener(this);

        channelsCheckBox = (CheckBox) findViewById(R.id.ipla_navigation_widget_options_channels_checkBox);
        channelsLayout = (RelativeLayout) findViewById(R.id.ipla_navigation_widget_options_channels);
        // Tapping anywhere on a row flips its checkbox through a dedicated listener.
        channelsLayout.setOnClickListener(new ToggleChannelsClickListener(this));
        liveCheckBox = (CheckBox) findViewById(R.id.ipla_navigation_widget_options_live_checkBox);
        liveLayout = (RelativeLayout) findViewById(R.id.ipla_navigation_widget_options_live);
        liveLayout.setOnClickListener(new ToggleLiveClickListener(this));
        downloadsCheckBox = (CheckBox) findViewById(R.id.ipla_navigation_widget_options_downloads_checkBox);
        downloadsLayout = (RelativeLayout) findViewById(R.id.ipla_navigation_widget_options_downloads);
        downloadsLayout.setOnClickListener(new ToggleDownloadsClickListener(this));
        observedCheckBox = (CheckBox) findViewById(R.id.ipla_navigation_widget_options_observed_checkBox);
        observedLayout = (RelativeLayout) findViewById(R.id.ipla_navigation_widget_options_observed);
        observedLayout.setOnClickListener(new ToggleObservedClickListener(this));
        recentlyWatchedCheckBox = (CheckBox) findViewById(R.id.ipla_navigation_widget_options_recently_watched_checkBox);
        recentlyWatchedLayout = (RelativeLayout) findViewById(R.id.ipla_navigation_widget_options_recently_watched);
        recentlyWatchedLayout.setOnClickListener(new ToggleRecentlyWatchedClickListener(this));
        toWatchCheckBox = (CheckBox) findViewById(R.id.ipla_navigation_widget_options_to_watch_checkBox);
        toWatchLayout = (RelativeLayout) findViewById(R.id.ipla_navigation_widget_options_to_watch);
        toWatchLayout.setOnClickListener(new ToggleToWatchClickListener(this));

        // Filled after every checkbox is bound, so each entry holds a real view.
        checkBoxes = new HashMap<>();
        checkBoxes.put(IplaNavigationWidgetConfig.ConfigOption.TV_CHANNELS, channelsCheckBox);
        checkBoxes.put(IplaNavigationWidgetConfig.ConfigOption.LIVE, liveCheckBox);
        checkBoxes.put(IplaNavigationWidgetConfig.ConfigOption.DOWNLOADS, downloadsCheckBox);
        checkBoxes.put(IplaNavigationWidgetConfig.ConfigOption.OBSERVED, observedCheckBox);
        checkBoxes.put(IplaNavigationWidgetConfig.ConfigOption.RECENTLY_WATCHED, recentlyWatchedCheckBox);
        checkBoxes.put(IplaNavigationWidgetConfig.ConfigOption.TO_WATCH, toWatchCheckBox);
    }

    /**
     * Adds options in HashMap iteration order, which is unspecified, so the saved list need not
     * follow the screen order; readers use hasOption and the count, not the order.
     */
    private IplaNavigationWidgetConfig buildConfig() {
        IplaNavigationWidgetConfig config = new IplaNavigationWidgetConfig();
        for (Map.Entry<IplaNavigationWidgetConfig.ConfigOption, CheckBox> op : checkBoxes.entrySet()) {
            if (op.getValue().isChecked()) {
                config.addOption(op.getKey());
            }
        }
        config.setTheme(getSelectedTheme());
        return config;
    }

    private void restoreState() {
        // Uses load, so a never-saved widget shows the six default options checked.
        IplaNavigationWidgetConfig currentConfig = IplaNavigationWidgetConfig.Helper.load(widgetId);
        for (Map.Entry<IplaNavigationWidgetConfig.ConfigOption, CheckBox> op : checkBoxes.entrySet()) {
            // Only sets boxes to checked; unchecked ones stay as the layout made them.
            if (currentConfig.hasOption(op.getKey())) {
                op.getValue().setChecked(true);
            }
        }
        setSelectedTheme(currentConfig.getTheme());
    }

    private boolean validateSelection() {
        IplaNavigationWidgetConfig config = buildConfig();
        // Example: two boxes checked gives size 2, below MIN_OPTIONS, so a toast with 3 formatted
        // in is shown and false returned, keeping the screen open.
        int size = (config != null) ? config.getSelectedOptions().size() : 0;
        if (size < MIN_OPTIONS) {
            Toaster.showLong(String.format(getString(R.string.ipla_navigation_widget_configure_min_limit_info), MIN_OPTIONS), this);
            return false;
        }
        else if (size > MAX_OPTIONS) {
            Toaster.showLong(String.format(getString(R.string.ipla_navigation_widget_configure_max_limit_info), MAX_OPTIONS), this);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the accept and cancel buttons have this activity as listener, so any other id is
        // treated as accept.
        if (view.getId() == R.id.configure_widget_cancel_button) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        if (validateSelection() == false) {
            return;
        }

        // The config is rebuilt from the same box state that validateSelection just checked. It is
        // saved before the redraw so that updateWidget loads the new values.
        IplaNavigationWidgetConfig.Helper.save(widgetId, buildConfig());
        // we want to update only one
        IplaNavigationWidget.updateWidget(this, AppWidgetManager.getInstance(this), widgetId);
        final Intent resultValue = new Intent();
        // The host expects the widget id back in the result to finish placing the widget.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
