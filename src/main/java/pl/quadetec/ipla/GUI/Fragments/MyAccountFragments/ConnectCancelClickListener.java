/*
 * Click listener that calls onCancelClick() on the connect fragment. Being a ButterKnife
 * DebouncingOnClickListener, it lets only the first of several quick taps through to doClick until
 * its debounce resets.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConnectCancelClickListener extends DebouncingOnClickListener {
    final MyAccountConnectICOKFragment_ViewBinding binding;

    final MyAccountConnectICOKFragment target;

    ConnectCancelClickListener(MyAccountConnectICOKFragment_ViewBinding binding, MyAccountConnectICOKFragment myAccountConnectICOKFragment) {
        this.binding = binding;
        this.target = myAccountConnectICOKFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onCancelClick();
    }
}
