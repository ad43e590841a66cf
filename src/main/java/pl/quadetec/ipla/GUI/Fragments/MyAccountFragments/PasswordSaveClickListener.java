/*
 * Click listener that calls onSavePasswordClick() on the change-password fragment. Being a
 * ButterKnife DebouncingOnClickListener, it drops clicks that come before its debounce resets, so
 * rapid taps save once.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordSaveClickListener extends DebouncingOnClickListener {
    final MyAccountChangePasswordFragment_ViewBinding binding;

    final MyAccountChangePasswordFragment target;

    PasswordSaveClickListener(MyAccountChangePasswordFragment_ViewBinding binding, MyAccountChangePasswordFragment myAccountChangePasswordFragment) {
        this.binding = binding;
        this.target = myAccountChangePasswordFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onSavePasswordClick();
    }
}
