/*
 * Click listener that calls changeEmailClick() on the change-email fragment. As a ButterKnife
 * DebouncingOnClickListener it drops clicks that come before its debounce resets, so rapid taps
 * submit only once.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeEmailClickListener extends DebouncingOnClickListener {
    final MyAccountChangeEmailFragment_ViewBinding binding;

    final MyAccountChangeEmailFragment target;

    ChangeEmailClickListener(MyAccountChangeEmailFragment_ViewBinding binding, MyAccountChangeEmailFragment myAccountChangeEmailFragment) {
        this.binding = binding;
        this.target = myAccountChangeEmailFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.changeEmailClick();
    }
}
