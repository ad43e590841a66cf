/*
 * Debounced click listener that sends a view click to the fragment's step-2 submit handler, using
 * the fragment passed at construction.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

class ConnectPlusSubmitStep2Listener extends butterknife.internal.DebouncingOnClickListener {
    final MyAccountConnectPlusFragment_ViewBinding binding;
    final MyAccountConnectPlusFragment fragment;

    ConnectPlusSubmitStep2Listener(MyAccountConnectPlusFragment_ViewBinding binding, MyAccountConnectPlusFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The view argument is unused; only the fragment is called.
        fragment.onSubmitStep2Click();
    }
}
