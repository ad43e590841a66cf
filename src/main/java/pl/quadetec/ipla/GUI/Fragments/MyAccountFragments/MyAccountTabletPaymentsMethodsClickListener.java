/*
 * Routes a debounced click to onPaymentsMethodsClick on the tablet main fragment.
 * DebouncingOnClickListener.onClick runs first, so a second tap before re-enabling is dropped and
 * never reaches the fragment.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyAccountTabletPaymentsMethodsClickListener extends DebouncingOnClickListener
{
    private final MyAccountTabletMainFragment_ViewBinding binding;
    private final MyAccountTabletMainFragment fragment;

    MyAccountTabletPaymentsMethodsClickListener(MyAccountTabletMainFragment_ViewBinding ownerBinding, MyAccountTabletMainFragment ownerFragment)
    {
        binding = ownerBinding;
        fragment = ownerFragment;
    }

    @Override
    public void doClick(View v)
    {
        fragment.onPaymentsMethodsClick();
    }
}
