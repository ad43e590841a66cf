/*
 * Forwards a click to the confirm fragment's onResendSmsCodeClick and keeps no state beyond the
 * fragment reference.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.view.View;

class ResendSmsClickListener implements View.OnClickListener {
    final TvRegisterPlusConfirmFragment fragment;

    ResendSmsClickListener(TvRegisterPlusConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onResendSmsCodeClick();
    }
}
