/*
 * Forwards a debounced click to the connect plus fragment's onCancelStep1Click;
 * DebouncingOnClickListener.onClick calls doClick and drops taps that arrive before the previous
 * click is re-enabled.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyAccountConnectPlusCancelStep1Listener extends DebouncingOnClickListener
{
    private final MyAccountConnectPlusFragment_ViewBinding binding;
    private final MyAccountConnectPlusFragment fragment;

    MyAccountConnectPlusCancelStep1Listener(MyAccountConnectPlusFragment_ViewBinding ownerBinding, MyAccountConnectPlusFragment ownerFragment)
    {
        binding = ownerBinding;
        fragment = ownerFragment;
    }

    @Override
    public void doClick(View v)
    {
        fragment.onCancelStep1Click();
    }
}
