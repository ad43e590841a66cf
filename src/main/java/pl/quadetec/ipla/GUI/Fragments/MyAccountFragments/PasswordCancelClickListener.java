/*
 * Click listener that calls onCancelClick() on the change-password fragment. Being a ButterKnife
 * DebouncingOnClickListener, it drops clicks that come before its debounce resets, so a quick
 * burst cancels once.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordCancelClickListener extends DebouncingOnClickListener {
    final MyAccountChangePasswordFragment_ViewBinding binding;

    final MyAccountChangePasswordFragment target;

    PasswordCancelClickListener(MyAccountChangePasswordFragment_ViewBinding binding, MyAccountChangePasswordFragment myAccountChangePasswordFragment) {
        this.binding = binding;
        this.target = myAccountChangePasswordFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onCancelClick();
    }
}
