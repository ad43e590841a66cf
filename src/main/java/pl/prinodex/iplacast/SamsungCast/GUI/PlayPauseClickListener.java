/*
 * Passes a click on the full controls activity's play/pause view to the activity's
 * onPlayPauseClick. doClick is reached only when the debouncing base class is not still blocking
 * after an earlier click.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayPauseClickListener extends DebouncingOnClickListener {

    final SamsungCastControlsActivity_ViewBinding binding;
    final SamsungCastControlsActivity activity;

    PlayPauseClickListener(SamsungCastControlsActivity_ViewBinding samsungCastControlsActivity_viewBinding, SamsungCastControlsActivity activity)
    {
        binding = samsungCastControlsActivity_viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.onPlayPauseClick();
    }
}
