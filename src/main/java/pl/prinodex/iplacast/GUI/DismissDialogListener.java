/*
 * Negative-button handler that only dismisses the dialog, leaving any cast connection untouched.
 */
package pl.prinodex.iplacast.GUI;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
