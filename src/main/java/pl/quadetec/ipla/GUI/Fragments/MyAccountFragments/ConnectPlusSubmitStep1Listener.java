/*
 * Debounced click listener that sends a view click to the fragment's step-1 submit handler, with
 * repeat taps filtered by the base class.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

class ConnectPlusSubmitStep1Listener extends butterknife.internal.DebouncingOnClickListener {
    final MyAccountConnectPlusFragment_ViewBinding binding;
    final MyAccountConnectPlusFragment fragment;

    ConnectPlusSubmitStep1Listener(MyAccountConnectPlusFragment_ViewBinding binding, MyAccountConnectPlusFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is ignored; the fragment handler takes no arguments.
        fragment.onSubmitStep1Click();
    }
}
