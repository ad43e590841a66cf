/*
 * A click listener that checks the given radio button when the view it is set on is clicked, so a
 * wider row can select its button; the stored activity is never read.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.view.View;
import android.widget.RadioButton;

class RadioButtonClickListener implements View.OnClickListener {
    final IplaCategoryWidgetConfigureActivity activity;
    final RadioButton radioButton;

    RadioButtonClickListener(IplaCategoryWidgetConfigureActivity activity, RadioButton radioButton) {
        this.activity = activity;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View v) {
        radioButton.setChecked(true);
    }
}
