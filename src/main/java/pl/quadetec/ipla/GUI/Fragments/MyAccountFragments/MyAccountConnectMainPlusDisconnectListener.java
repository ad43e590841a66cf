/*
 * Routes a debounced click to onPlusDisconnectClick on the owning connect main fragment.
 * DebouncingOnClickListener.onClick runs first, so a second tap before re-enabling is dropped and
 * never reaches the fragment.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyAccountConnectMainPlusDisconnectListener extends DebouncingOnClickListener
{
    private final MyAccountConnectMainFragment_ViewBinding binding;
    private final MyAccountConnectMainFragment fragment;

    MyAccountConnectMainPlusDisconnectListener(MyAccountConnectMainFragment_ViewBinding ownerBinding, MyAccountConnectMainFragment ownerFragment)
    {
        binding = ownerBinding;
        fragment = ownerFragment;
    }

    @Override
    public void doClick(View v)
    {
        fragment.onPlusDisconnectClick();
    }
}
