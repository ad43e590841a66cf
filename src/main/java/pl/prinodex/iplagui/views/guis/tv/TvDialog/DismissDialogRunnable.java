/*
 * Runnable posted by TvPlayerDialog's back handling that dismisses the owning fragment, allowing
 * state loss.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

class DismissDialogRunnable implements Runnable {
  final TvPlayerDialog dialog;

  DismissDialogRunnable(TvPlayerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.fragment.dismissAllowingStateLoss();
  }
}
