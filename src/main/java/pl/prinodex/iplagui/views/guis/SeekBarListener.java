/*
 * Drives the touch seek bar. While the user drags, a floating SeekLayout follows the thumb and
 * shows the target time and the change since the drag began. Releasing removes it and may seek by
 * percent. Auto-hide is cancelled for the drag and restarted afterwards.
 */
package pl.prinodex.iplagui.views.guis;

import android.widget.RelativeLayout;
import android.widget.SeekBar;

import pl.prinodex.flexigui.utils.HumanReadable;
import pl.prinodex.iplagui.components.SeekLayout;
import pl.prinodex.iplagui.views.guis.tv.Misc.TimeCheck;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AbstractGui gui;
    /**
     * A release seeks only when this check reports expired. It is built with 100 ms.
     */
    private TimeCheck timeCheck;
    private SeekLayout seekLayout;
    private int startProgress;

    SeekBarListener(AbstractGui gui) {
        this.gui = gui;
        seekLayout = new SeekLayout(gui.getContext());
        timeCheck = new TimeCheck(100L);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekLayout.getLayoutParams();
            // The label sits at the progress percentage of its width. With a live edge it shows
            // durationMs minus the rewound part of positionMs: for durationMs 50000, positionMs
            // 20000 and progress 75, that is 50000 minus 5000, giving 45000.
            layoutParams.leftMargin = AdvertUtils.percentToPixels(progress, seekLayout.getWidth());
            // -80 marks content without a live edge
            seekLayout.setSeekInfo(
                    gui.state.durationMs != -80L
                            ? HumanReadable.formatClock(gui.state.durationMs - gui.state.positionMs * (100 - progress) / 100)
                            : AdvertUtils.formatPercentDuration(progress, gui.state.positionMs),
                    AdvertUtils.formatSignedDelta(progress, startProgress, gui.state.positionMs) );
            seekLayout.requestLayout();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        gui.getSandBox().addView(seekLayout);
        // Kept so the label can show the signed change from where the drag started.
        startProgress = seekBar.getProgress();
        // Stops auto-hide so the controls stay visible during the drag.
        gui.cancelHide();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        gui.getSandBox().removeView(seekLayout);
        gui.restartHideTimer();
        if (timeCheck.expired())
            gui.player.seekToPercent(seekBar.getProgress());
    }
}
