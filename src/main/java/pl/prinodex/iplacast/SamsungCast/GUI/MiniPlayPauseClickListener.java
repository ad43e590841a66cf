/*
 * Turns a click on the mini controls' play/pause view into a call to the fragment's
 * onPlayPauseClick, which decides the actual toggle.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MiniPlayPauseClickListener extends DebouncingOnClickListener {
    /**
     * Both references are fixed at construction, so the listener stays tied to the fragment whose
     * binding created it.
     */
    final SamsungCastMiniControlsFragment_ViewBinding binding;
    final SamsungCastMiniControlsFragment fragment;

    MiniPlayPauseClickListener(SamsungCastMiniControlsFragment_ViewBinding miniControlsFragment_viewBinding,
                  SamsungCastMiniControlsFragment miniControlsFragment) {
        this.binding = miniControlsFragment_viewBinding;
        fragment = miniControlsFragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onPlayPauseClick();
    }
}
