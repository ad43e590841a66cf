/*
 * Click listener that calls onOKClick() on the connect fragment. Being a ButterKnife
 * DebouncingOnClickListener, it lets only the first of several quick taps through to doClick until
 * its debounce resets.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConnectOkClickListener extends DebouncingOnClickListener {
    final MyAccountConnectICOKFragment_ViewBinding binding;

    final MyAccountConnectICOKFragment target;

    ConnectOkClickListener(MyAccountConnectICOKFragment_ViewBinding binding, MyAccountConnectICOKFragment myAccountConnectICOKFragment) {
        this.binding = binding;
        this.target = myAccountConnectICOKFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onOKClick();
    }
}
