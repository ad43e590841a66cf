/*
 * Click listener for the downloads row on the configure screen; each tap inverts that row's
 * checkbox through the activity's package-visible field.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.view.View;

class ToggleDownloadsClickListener implements View.OnClickListener {

    final IplaNavigationWidgetConfigureActivity activity;

    ToggleDownloadsClickListener(IplaNavigationWidgetConfigureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.downloadsCheckBox.setChecked(!activity.downloadsCheckBox.isChecked());
    }
}
