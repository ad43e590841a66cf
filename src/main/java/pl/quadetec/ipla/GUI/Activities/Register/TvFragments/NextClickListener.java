/*
 * Forwards a click to the confirm fragment's onConfirmClick, the same path the Done key takes
 * through EditorActionListener.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final TvRegisterPlusConfirmFragment fragment;

    NextClickListener(TvRegisterPlusConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onConfirmClick();
    }
}
