/*
 * Positive-button listener that dismisses its dialog first and then passes the same clicked view
 * to the wrapped listener, which must not be null.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

import pl.prinodex.iplagui.components.CustomDialog;

final class DialogOkClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final View.OnClickListener listener;
    DialogOkClickListener(CustomDialog _dialog, View.OnClickListener _listener) {
        dialog = _dialog;
        listener = _listener;
    }
    @Override public void onClick(View view) {
        dialog.dismiss();
        listener.onClick(view);
    }
}
