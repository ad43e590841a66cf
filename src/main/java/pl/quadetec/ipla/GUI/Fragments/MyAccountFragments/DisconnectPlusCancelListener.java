/*
 * Debounced click listener that sends a view click to the disconnect-plus fragment's cancel
 * handler, using the fragment passed at construction.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

class DisconnectPlusCancelListener extends butterknife.internal.DebouncingOnClickListener {
    final MyAccountDisconnectPlusFragment_ViewBinding binding;
    final MyAccountDisconnectPlusFragment fragment;

    DisconnectPlusCancelListener(MyAccountDisconnectPlusFragment_ViewBinding binding, MyAccountDisconnectPlusFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The view argument is unused; only the fragment is called.
        fragment.onCancelClick();
    }
}
