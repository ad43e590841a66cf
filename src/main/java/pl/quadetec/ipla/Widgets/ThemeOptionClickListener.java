/*
 * Lets a click anywhere on a theme row select that row's radio button; ThemeCheckedChangeListener
 * then clears the other theme button.
 */
package pl.quadetec.ipla.Widgets;

import android.view.View;
import android.widget.RadioButton;

class ThemeOptionClickListener implements View.OnClickListener {

    final IplaWidgetBaseConfigureActivity activity;
    final RadioButton button;

    ThemeOptionClickListener(IplaWidgetBaseConfigureActivity activity, RadioButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.setChecked(true);
    }

}
