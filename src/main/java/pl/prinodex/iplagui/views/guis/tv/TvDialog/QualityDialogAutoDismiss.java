/*
 * Runs five seconds after the dialog view is created and, only when the description equals the
 * player quality string resource, sends a back press, which closes the dialog only for cancelable
 * params.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

import android.app.Dialog;

import pl.prinodex.iplagui.R;

class QualityDialogAutoDismiss implements Runnable {
  final TvPlayerDialogFragment fragment;
  final Dialog dialog;

  QualityDialogAutoDismiss(final TvPlayerDialogFragment fragment, final Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // A null description throws here and ends in the catch, leaving the dialog open.
    try {
      if (fragment.params.getDescription().equals(fragment.getString(R.string.player_quality_dialog_tv))) {
        dialog.onBackPressed();
      }
    }
    catch (Exception e) {

    }
  }
}
