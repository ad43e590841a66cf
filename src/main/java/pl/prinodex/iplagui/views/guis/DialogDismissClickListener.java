/*
 * Click listener that only dismisses the dialog it was built with; the warning dialog uses it for
 * its negative button.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

import pl.prinodex.iplagui.components.CustomDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    DialogDismissClickListener(CustomDialog _dialog) { dialog = _dialog; }
    @Override public void onClick(View view) { dialog.dismiss(); }
}
