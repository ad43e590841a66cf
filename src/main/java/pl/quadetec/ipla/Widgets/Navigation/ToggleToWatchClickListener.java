/*
 * Click listener for the to-watch row on the configure screen; each tap inverts that row's
 * checkbox through the activity's package-visible field.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.view.View;

class ToggleToWatchClickListener implements View.OnClickListener {

    final IplaNavigationWidgetConfigureActivity activity;

    ToggleToWatchClickListener(IplaNavigationWidgetConfigureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.toWatchCheckBox.setChecked(!activity.toWatchCheckBox.isChecked());
    }
}
