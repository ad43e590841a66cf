/*
 * Forwards a debounced click to the remove fragment's onRemoveAccountClick;
 * DebouncingOnClickListener.onClick calls doClick and drops taps arriving before the previous
 * click is re-enabled.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyAccountRemoveAccountListener extends DebouncingOnClickListener
{
    private final MyAccountRemoveFragment_ViewBinding binding;
    private final MyAccountRemoveFragment fragment;

    MyAccountRemoveAccountListener(MyAccountRemoveFragment_ViewBinding ownerBinding, MyAccountRemoveFragment ownerFragment)
    {
        binding = ownerBinding;
        fragment = ownerFragment;
    }

    @Override
    public void doClick(View v)
    {
        fragment.onRemoveAccountClick();
    }
}
