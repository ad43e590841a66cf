/*
 * Closes the hosting activity when the info screen's back button is clicked.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UhdInfoFragment fragment;

    FinishClickListener(UhdInfoFragment uhdInfoFragment) {
        this.fragment = uhdInfoFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
