/*
 * Click listener for the observed row on the configure screen; each tap inverts that row's
 * checkbox through the activity's package-visible field.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.view.View;

class ToggleObservedClickListener implements View.OnClickListener {

    final IplaNavigationWidgetConfigureActivity activity;

    ToggleObservedClickListener(IplaNavigationWidgetConfigureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.observedCheckBox.setChecked(!activity.observedCheckBox.isChecked());
    }
}
