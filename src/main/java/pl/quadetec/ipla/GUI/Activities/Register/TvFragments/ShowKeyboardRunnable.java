/*
 * Gives the confirm fragment's code input focus and then opens the soft keyboard on it.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final TvRegisterPlusConfirmFragment fragment;

    ShowKeyboardRunnable(TvRegisterPlusConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Focus is requested first because the soft keyboard is shown for the focused view;
            // without an input service neither step happens.
            fragment.codeInput.requestFocus();
            inputMethodManager.showSoftInput(fragment.codeInput, 0);
        }
    }
}
