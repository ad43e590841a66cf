/*
 * Intercepts the back key on the Plus greeting dialog so that, from the account question, it steps
 * back to the client question instead of closing. In every other case it returns false and the
 * dialog's normal back handling applies.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;

import pl.quadetec.ipla.R;

class PlusHelloKeyListener implements DialogInterface.OnKeyListener {
    final PlusHelloPopup popup;
    final Button noButton;
    final Button yesButton;

    PlusHelloKeyListener(PlusHelloPopup popup, Button noButton, Button yesButton) {
        super();
        this.popup = popup;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final String text = popup.clientText.getText().toString();
            if (text.equals(popup.accountQuestion)) {
                // state 1 (SIM only) keeps the account question
                if (popup.state != 1) {
                    popup.clientText.setText(popup.clientQuestion);
                    noButton.setText(R.string.no);
                    yesButton.setText(R.string.yes);
                }
                // The key is consumed whenever the account question shows, including state 1 where
                // nothing changes, so back never closes the dialog at that step.
                return true;
            }
        }
        return false;
    }
}
