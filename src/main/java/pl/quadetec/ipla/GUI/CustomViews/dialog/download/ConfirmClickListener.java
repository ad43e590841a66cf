/*
 * Reports the user's choice to the picker's callback when the confirm button is tapped, as the
 * selected quality position and storage position.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final QualityPicker picker;

    ConfirmClickListener(QualityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.callback.onQualityChosen(picker.qualityAdapter.getSelected(), picker.sdCardAdapter.getSelected());
    }
}
