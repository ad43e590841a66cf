/*
 * Posted with a 500 ms delay by a back press, it dismisses the owning fragment with state loss
 * allowed, once the exit animation has had time to run.
 */
package pl.quadetec.ipla.GUI.CustomViews.TvDialog;

class DismissDialogRunnable implements Runnable {

    private final TvOptionsDialog dialog;

    DismissDialogRunnable(TvOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.fragment.dismissAllowingStateLoss();
    }
}
