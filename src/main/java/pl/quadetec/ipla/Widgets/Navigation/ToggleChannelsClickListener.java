/*
 * Click listener for the TV channels row on the configure screen; each tap inverts that row's
 * checkbox through the activity's package-visible field.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.view.View;

class ToggleChannelsClickListener implements View.OnClickListener {

    final IplaNavigationWidgetConfigureActivity activity;

    ToggleChannelsClickListener(IplaNavigationWidgetConfigureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.channelsCheckBox.setChecked(!activity.channelsCheckBox.isChecked());
    }
}
