/*
 * Lets the Done key of the soft keyboard act like the confirm button by calling the fragment's
 * onConfirmClick.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final TvRegisterPlusConfirmFragment fragment;

    EditorActionListener(TvRegisterPlusConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done is reported as handled; any other action returns false so default handling still
        // runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.onConfirmClick();
            return true;
        }
        return false;
    }
}
