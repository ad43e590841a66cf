/*
 * Forwards a tap on the picker's cancel button to the picker's callback as a cancel event.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final QualityPicker picker;

    CancelClickListener(QualityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.callback.cancel();
    }
}
