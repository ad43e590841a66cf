/*
 * Base class for widget configuration screens that offer a light or dark theme as two radio
 * buttons, each inside a clickable row. onCreate binds the rows and buttons by id right after
 * super.onCreate, so a subclass must set a layout containing those views before calling it.
 * getSelectedTheme and setSelectedTheme read and write the choice.
 */
package pl.quadetec.ipla.Widgets;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import pl.quadetec.ipla.R;

public abstract class IplaWidgetBaseConfigureActivity extends AppCompatActivity {

    private RelativeLayout themeLightLayout;
    /**
     * Package-visible so that ThemeCheckedChangeListener can clear both buttons.
     */
    RadioButton lightRadioButton;
    private RelativeLayout themeDarkLayout;
    RadioButton darkRadioButton;

    @SuppressWarnings("ConstantConditions")
    private void bindViews() {
        themeLightLayout = (RelativeLayout) findViewById(R.id.ipla_widget_theme_options_light_layout);
        lightRadioButton = (RadioButton) findViewById(R.id.ipla_widget_theme_options_light_theme_radio_button);

        themeDarkLayout = (RelativeLayout) findViewById(R.id.ipla_widget_theme_options_dark_layout);
        darkRadioButton = (RadioButton) findViewById(R.id.ipla_widget_theme_options_dark_theme_radio_button);

        bindThemeOption(themeLightLayout, lightRadioButton);
        bindThemeOption(themeDarkLayout, darkRadioButton);
    }

    /**
     * Anything other than a checked dark button reports LIGHT, including the case where neither
     * button is checked.
     */
    protected IplaWidgetTheme getSelectedTheme() {
        if (darkRadioButton.isChecked()) {
            return IplaWidgetTheme.DARK;
        } else {
            return IplaWidgetTheme.LIGHT;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
    }

    /**
     * Clicking the row checks its button, and the shared checked-change listener then unchecks the
     * other one.
     */
    private void bindThemeOption(final RelativeLayout layout, final RadioButton button) {
        layout.setOnClickListener(new ThemeOptionClickListener(this, button));
        button.setOnCheckedChangeListener(new ThemeCheckedChangeListener(this));
    }

    protected void setSelectedTheme(IplaWidgetTheme theme) {
        if (theme == IplaWidgetTheme.LIGHT) {
            lightRadioButton.setChecked(true);
        } else {
            darkRadioButton.setChecked(true);
        }
    }
}
