/*
 * Debounced click listener that sends a view click to the fragment's step-3 OK handler, so rapid
 * repeat taps do not call it twice.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

class ConnectPlusOkStep3Listener extends butterknife.internal.DebouncingOnClickListener {
    final MyAccountConnectPlusFragment_ViewBinding binding;
    final MyAccountConnectPlusFragment fragment;

    ConnectPlusOkStep3Listener(MyAccountConnectPlusFragment_ViewBinding binding, MyAccountConnectPlusFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The view argument is unused; the handler takes no parameters.
        fragment.onOkStep3Click();
    }
}
