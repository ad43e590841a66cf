/*
 * Makes the configure activity's four option radio buttons act as one exclusive group, provided
 * each of them has this listener.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.widget.CompoundButton;

class ExclusiveCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final IplaCategoryWidgetConfigureActivity activity;
    ExclusiveCheckedListener(IplaCategoryWidgetConfigureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            activity.seeInIplaRadio.setChecked(false);
            activity.recommendedRadio.setChecked(false);
            activity.lastWatchedRadio.setChecked(false);
            activity.observedRadio.setChecked(false);

            // The unchecking above also hits the button that fired, so it is checked again here;
            // an unchecked event does nothing at all.
            buttonView.setChecked(true);
        }
    }
}
