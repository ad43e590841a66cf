/*
 * Click listener that calls cancelClik() on the change-email fragment. Because it is a ButterKnife
 * DebouncingOnClickListener, clicks that come before its debounce resets are dropped, so a quick
 * burst of taps cancels once.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeEmailCancelListener extends DebouncingOnClickListener {
    final MyAccountChangeEmailFragment_ViewBinding binding;

    final MyAccountChangeEmailFragment target;

    ChangeEmailCancelListener(MyAccountChangeEmailFragment_ViewBinding binding, MyAccountChangeEmailFragment myAccountChangeEmailFragment) {
        this.binding = binding;
        this.target = myAccountChangeEmailFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.cancelClik();
    }
}
