/*
 * Delayed hide for buttonless toast dialogs. It passes the dialog's message, not a tag constant,
 * to DialogManager.dismissDialogForCurrentActivity.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

class ToastHideRunnable implements Runnable {
    final ToastInitializer initializer;
    ToastHideRunnable(ToastInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        DialogManager.dismissDialogForCurrentActivity(initializer.dialog.mMessage);
    }
}
