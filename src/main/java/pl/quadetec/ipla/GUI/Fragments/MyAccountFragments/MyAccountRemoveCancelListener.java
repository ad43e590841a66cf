/*
 * Forwards a debounced click to the remove fragment's onCancelClick;
 * DebouncingOnClickListener.onClick calls doClick and ignores taps that arrive before the previous
 * click is re-enabled.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyAccountRemoveCancelListener extends DebouncingOnClickListener
{
    private final MyAccountRemoveFragment_ViewBinding binding;
    private final MyAccountRemoveFragment               fragment;

    MyAccountRemoveCancelListener(MyAccountRemoveFragment_ViewBinding ownerBinding, MyAccountRemoveFragment ownerFragment)
    {
        binding = ownerBinding;
        fragment = ownerFragment;
    }

    @Override
    public void doClick(View v)
    {
        fragment.onCancelClick();
    }
}
