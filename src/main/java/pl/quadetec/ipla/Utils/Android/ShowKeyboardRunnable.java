/*
 * Requests the soft keyboard for the stored EditText through InputMethodManager with
 * SHOW_IMPLICIT; ScreenUtils.showKeyboard posts it to a Handler so it runs later.
 */
package pl.quadetec.ipla.Utils.Android;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import pl.quadetec.ipla.General.IplaProcess;

final class ShowKeyboardRunnable implements Runnable {
    final EditText editText;

    ShowKeyboardRunnable(EditText editText) {
        this.editText = editText;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) IplaProcess.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
