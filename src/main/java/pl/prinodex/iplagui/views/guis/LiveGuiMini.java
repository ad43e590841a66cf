/*
 * Compact live-stream HUD on top of MainVideoGui, using the gui_live_mini layout, without the
 * title, settings or TV program controls of the full variants. After the base constructor it
 * creates the play-live listener, finds views and attaches listeners, in that order. The length
 * and slash labels are hidden and the seek bar background is tinted red. Buffer updates choose
 * between its hide and show runnables.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.iplagui.R;

/**
 * Class provides default GUI (heads up display) for playing content.
 */
public class LiveGuiMini extends MainVideoGui {

    private RelativeLayout topLayout;
    ImageView playLiveView;

    private OnClickListener playLiveClickListener;

    public LiveGuiMini(Context context) {
        this(context, null, null);
    }

    public LiveGuiMini(Context context, GuiState state, GuiUpdateCallback gb) {
        super(context, state, gb);
        // Built before scheduleHide, which attaches it to playLiveView.
        playLiveClickListener = new LiveGuiMiniClickListener(this);

        findViews();
        scheduleHide();
    }

    @Override
    void scheduleHide() {
        super.scheduleHide();
        playLiveView.setOnClickListener(playLiveClickListener);
    }

    @Override
    void findViews() {
        super.findViews();

        topLayout = (RelativeLayout) findViewById(R.id.gui_top);

        playLiveView = (ImageView) findViewById(R.id.video_BottomHud_PlayLive);

        slashText.setVisibility(View.GONE);
        lengthText.setVisibility(View.GONE);

        applyLiveSeekBarColor();
    }

    @Override
    public int getId() {
        return R.layout.gui_live_mini;
    }

    @Override
    int getBottomHeight() {

        // Falls back to an unspecified-size measure while no layout pass has measured the bottom
        // bar yet.
        if (bottomLayout.getMeasuredHeight() == 0) {
            bottomLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        return bottomLayout.getMeasuredHeight();
    }

    @Override
    public void onLoading() {
        super.onLoading();

        // Posted on every loading call, even when the base class returned early because playback
        // was not marked as playing.
        post(new LiveGuiMiniShowOtherRunnable(this));
    }

    @Override
    public void onBufferUpdated(long positionMs, long bufferedPositionMs) {
        // Reports at position 0 never reach the base class.
        if (positionMs != 0) {
            super.onBufferUpdated(positionMs, bufferedPositionMs);

            // With controls locked, a position at or above the stored position minus 1000 ms
            // hides. For example, with a stored 30000, a reported 29001 hides and 28999 shows.
            if (positionMs >= state.positionMs - 1000 && state.controlsLocked) {
                post(new LiveGuiMiniHideRunnable(this));
            } else {
                post(new LiveGuiMiniShowRunnable(this));
            }
        }
    }

    //-------------------------------------
    // Helpers
    //-------------------------------------

    private void applyLiveSeekBarColor()
    {
        // Cast and null failures are caught and printed, and the seek bar keeps its default
        // colors.
        try {
            LayerDrawable ld = (LayerDrawable) seekBar.getProgressDrawable();
            ((GradientDrawable) ld.findDrawableByLayerId(android.R.id.background)).setColorFilter(getResources().getColor(R.color.seekbar_live_red), PorterDuff.Mode.SRC_IN);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
