/*
 * Handles the continue button on the Facebook consent info screen. The click first triggers the
 * activity's back navigation and then passes the same view to the fragment's listener, if one was
 * set.
 */
package pl.quadetec.ipla.GUI.login;

import android.view.View;

class FbRodoClickListener implements View.OnClickListener {

    FbRodoClickListener(TvFbRodoInfoFragment listener) {
        this.fragment = listener;
    }

    final TvFbRodoInfoFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
        if (fragment.clickListener != null) {
            fragment.clickListener.onClick(v);
        }
    }
}
