/*
 * Hides the soft keyboard for the confirm fragment's code input, then moves focus to its go
 * button.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final TvRegisterPlusConfirmFragment fragment;

    HideKeyboardRunnable(TvRegisterPlusConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // When the input service is unavailable, both steps are skipped and focus stays where it
        // was.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(fragment.codeInput.getWindowToken(), 0);
            fragment.goButton.requestFocus();
        }
    }
}
