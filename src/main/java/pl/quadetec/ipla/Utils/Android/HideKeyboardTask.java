/*
 * Runnable that hides the soft keyboard for the window holding a given view, using the app
 * context's InputMethodManager. A null view does nothing, and any error is only printed.
 */
package pl.quadetec.ipla.Utils.Android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import pl.quadetec.ipla.General.IplaProcess;

final class HideKeyboardTask implements Runnable
{
    final View view;

    HideKeyboardTask(View view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        try
        {
            if (view != null)
            {
                InputMethodManager imm = (InputMethodManager) IplaProcess.getAppContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
