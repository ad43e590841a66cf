package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.view.View;

/**
 * Routes dialog buttons by their view tag.
 */
class DialogButtonListener implements View.OnClickListener {
    final CustomDialogFragment dialog;

    DialogButtonListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.callback == null) {
            // Recreated by the system without a presenter: nothing to report, so just close.
            this.dialog.dismiss();
        } else if (view.getTag().equals("NEGATIVE")) {
            this.dialog.callback.cancel();
        } else if (view.getTag().equals("POSITIVE")) {
            // The positive button reports the rows selected in the quality and storage lists, as
            // the picker's own confirm button does.
            QualityPicker picker = (QualityPicker) this.dialog.customView;
            this.dialog.callback.onQualityChosen(picker.qualityAdapter.getSelected(), picker.sdCardAdapter.getSelected());
        }
    }
}
