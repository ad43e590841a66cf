/*
 * Click listener that calls onSubmitClick() on the connect fragment. Being a ButterKnife
 * DebouncingOnClickListener, it lets only the first of several quick taps reach doClick, so a
 * burst submits once.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConnectSubmitClickListener extends DebouncingOnClickListener {
    final MyAccountConnectICOKFragment_ViewBinding binding;

    final MyAccountConnectICOKFragment target;

    ConnectSubmitClickListener(MyAccountConnectICOKFragment_ViewBinding binding, MyAccountConnectICOKFragment myAccountConnectICOKFragment) {
        this.binding = binding;
        this.target = myAccountConnectICOKFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onSubmitClick();
    }
}
