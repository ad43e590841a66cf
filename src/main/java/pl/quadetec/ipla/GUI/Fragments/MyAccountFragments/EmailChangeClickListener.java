/*
 * Click listener that calls onEmailChangeClick() on the profile fragment. As a ButterKnife
 * DebouncingOnClickListener it drops clicks that come before its debounce resets, so rapid taps
 * trigger it once.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EmailChangeClickListener extends DebouncingOnClickListener {
    final MyAccountProfileFragment_ViewBinding binding;

    final MyAccountProfileFragment target;

    EmailChangeClickListener(MyAccountProfileFragment_ViewBinding binding, MyAccountProfileFragment myAccountProfileFragment) {
        this.binding = binding;
        this.target = myAccountProfileFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onEmailChangeClick();
    }
}
