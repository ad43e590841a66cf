/*
 * Click listener for the recently watched row on the configure screen; each tap inverts that row's
 * checkbox through the activity's package-visible field.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.view.View;

class ToggleRecentlyWatchedClickListener implements View.OnClickListener {

    final IplaNavigationWidgetConfigureActivity activity;

    ToggleRecentlyWatchedClickListener(IplaNavigationWidgetConfigureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.recentlyWatchedCheckBox.setChecked(!activity.recentlyWatchedCheckBox.isChecked());
    }
}
