/*
 * Passes a click on the mini controls fragment's bound view to the fragment's onClick handler. The
 * debouncing base class ignores further clicks until its posted re-enable runs on the main thread.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MiniControlsClickListener extends DebouncingOnClickListener {

    final SamsungCastMiniControlsFragment_ViewBinding binding;
    final SamsungCastMiniControlsFragment fragment;

    MiniControlsClickListener(SamsungCastMiniControlsFragment_ViewBinding miniControlsFragment_viewBinding,
                  SamsungCastMiniControlsFragment miniControlsFragment)
    {
        this.binding = miniControlsFragment_viewBinding;
        fragment = miniControlsFragment;
    }

    @Override
    public void doClick(View view)
    {
        fragment.onClick();
    }
}
