/*
 * Posted by CustomDialogFragment.bindProgressLayout, it copies the fragment's message into the
 * progress layout's text view on the main thread. A null message keeps the layout's own text.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.widget.TextView;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.AppUtils;

class ProgressInitializer implements Runnable {
    final TextView messageView;
    final CustomDialogFragment dialog;
    ProgressInitializer(CustomDialogFragment dialog, TextView messageView) {
        this.dialog = dialog;
        this.messageView = messageView;
    }
    @Override
    public void run() {
        try {
            if (dialog.mMessage != null) {
                messageView.setText(dialog.mMessage);
            }
        } catch (Throwable e) {
            DebugLog.debug("CustomDialog", "initProgressDialog exp: ", e);
            AppUtils.logException("CUSTOM DIALOG initProgressDialog exp", e);
        }
    }
}
