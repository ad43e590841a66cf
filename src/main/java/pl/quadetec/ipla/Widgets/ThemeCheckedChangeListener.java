/*
 * Keeps the two theme buttons mutually exclusive. When a button becomes checked, both are cleared
 * and the button that fired is checked again, so the other one ends up unchecked; unchecking
 * events do nothing.
 */
package pl.quadetec.ipla.Widgets;

import android.widget.CompoundButton;

class ThemeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final IplaWidgetBaseConfigureActivity activity;

    ThemeCheckedChangeListener(IplaWidgetBaseConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.lightRadioButton.setChecked(false);
            activity.darkRadioButton.setChecked(false);

            buttonView.setChecked(true);
        }

    }
}
