/*
 * Click listener for the live row on the configure screen; each tap inverts that row's checkbox
 * through the activity's package-visible field.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.view.View;

class ToggleLiveClickListener implements View.OnClickListener {

    final IplaNavigationWidgetConfigureActivity activity;

    ToggleLiveClickListener(IplaNavigationWidgetConfigureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.liveCheckBox.setChecked(!activity.liveCheckBox.isChecked());
    }
}
