/*
 * Forwards a debounced click to the connect main fragment's onIcokConnectClick;
 * DebouncingOnClickListener.onClick calls doClick and drops taps that arrive before the previous
 * click is re-enabled.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyAccountConnectMainIconConnectListener extends DebouncingOnClickListener
{
    private final MyAccountConnectMainFragment_ViewBinding binding;
    private final MyAccountConnectMainFragment fragment;

    MyAccountConnectMainIconConnectListener(MyAccountConnectMainFragment_ViewBinding ownerBinding, MyAccountConnectMainFragment ownerFragment)
    {
        binding = ownerBinding;
        fragment = ownerFragment;
    }

    @Override
    public void doClick(View v)
    {
        fragment.onIcokConnectClick();
    }
}
