/*
 * Debounced click listener that sends a view click to the disconnect fragment's cancel handler,
 * with rapid repeat clicks filtered by the base class.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

class DisconnectIcokCancelListener extends butterknife.internal.DebouncingOnClickListener {
    final MyAccountDisconnectICOKFragment_ViewBinding binding;
    final MyAccountDisconnectICOKFragment fragment;

    DisconnectIcokCancelListener(MyAccountDisconnectICOKFragment_ViewBinding binding, MyAccountDisconnectICOKFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is ignored; only the fragment is called.
        fragment.onCancelClick();
    }
}
