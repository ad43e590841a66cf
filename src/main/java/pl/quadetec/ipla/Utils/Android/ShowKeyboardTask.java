/*
 * Runnable that forces the soft keyboard for an EditText's window and then gives that field focus,
 * through the app context's InputMethodManager. toggleSoftInputFromWindow toggles, so a keyboard
 * already shown may be hidden instead.
 */
package pl.quadetec.ipla.Utils.Android;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import pl.quadetec.ipla.General.IplaProcess;

final class ShowKeyboardTask implements Runnable
{
    final EditText editText;

    ShowKeyboardTask(EditText editText)
    {
        this.editText = editText;
    }

    @Override
    public void run()
    {
        InputMethodManager imm = (InputMethodManager) IplaProcess.getAppContext().
                                  getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }
}
