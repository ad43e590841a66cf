/*
 * Tablet live-stream HUD built on MainVideoGuiFull, sharing the gui_live layout with LiveGui. It
 * hides the length and slash labels, tints the seek bar background red and keeps the TV program
 * button unless the media type is known and is not tv. The title is visible only in landscape:
 * findViews sets it from the current orientation, and onConfigurationChanged updates it on each
 * configuration change. Opening settings leaves the top area alone, because setTopLayoutVisible
 * does nothing here.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.flexigui.utils.Screen;
import pl.prinodex.iplagui.R;

public class LiveGuiTablet extends MainVideoGuiFull {

    private ImageButton tvProgramButton;
    ImageView playLiveView;

    private OnClickListener playLiveClickListener;

    //------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------


    public LiveGuiTablet(Context context) {
        this(context, null, null);
    }

    /**
     * The click listener is built before findViews and scheduleHide, so that scheduleHide can
     * attach it.
     */
    public LiveGuiTablet(Context context, GuiState state, GuiUpdateCallback gb) {
        super(context, state, gb);
        playLiveClickListener = new LiveGuiTabletClickListener(this);

        findViews();
        scheduleHide();
    }

    @Override
    void scheduleHide() {
        super.scheduleHide();
        playLiveView.setOnClickListener(playLiveClickListener);
        tvProgramButton.setOnClickListener(state.tvListener);
    }

    @Override
    void findViews() {
        super.findViews();

        playLiveView = (ImageView) findViewById(R.id.video_BottomHud_PlayLive);
        tvProgramButton = (ImageButton) findViewById(R.id.gui_live_tv_program);

        slashText.setVisibility(View.GONE);
        lengthText.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the space for the title in the layout while in
        // portrait.
        int titleVisibility = INVISIBLE;
        if (Screen.isLandscape(getContext())) {
            titleVisibility = VISIBLE;
        }
        titleText.setVisibility(titleVisibility);

        applyLiveSeekBarColor();
        // Both videoInfo and its media type must be non-null before the comparison, so missing
        // metadata leaves the button shown.
        if (state.videoInfo != null && state.videoInfo.getMediaType() != null && !state.videoInfo.getMediaType().equalsIgnoreCase("tv")) {
            tvProgramButton.setVisibility(GONE);
        }
    }

    @Override
    public int getId() {
        return R.layout.gui_live;
    }

    @Override
    int getBottomHeight() {

        // Measures the bottom bar with unspecified specs only while its measured height is still
        // 0.
        if (bottomLayout.getMeasuredHeight() == 0) {
            bottomLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        return bottomLayout.getMeasuredHeight();
    }

    @Override
    public void onLoading() {
        super.onLoading();

        // Posted on every loading call, whether or not the base class found playback running.
        post(new LiveGuiTabletRevealRunnable(this));
    }

    @Override
    public void onBufferUpdated(long positionMs, long bufferedPositionMs) {
        if (positionMs != 0) {
            super.onBufferUpdated(positionMs, bufferedPositionMs);

            // Locked controls plus a position no more than one second behind the stored one hides.
            // With a stored 10000 ms, 9000 ms hides and 8999 ms shows.
            if (positionMs >= state.positionMs - 1000 && state.controlsLocked) {
                post(new LiveGuiTabletHideRunnable(this));
            } else {
                post(new LiveGuiTabletShowRunnable(this));
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int requested = VISIBLE;
        // Any orientation other than landscape, including an undefined one, makes the title
        // invisible.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            requested = INVISIBLE;
        }
        titleText.setVisibility(requested);
    }

    /**
     * Empty, so opening or closing the settings panel changes no top area in this GUI.
     */
    @Override
    void setTopLayoutVisible(boolean visible) {
    }

    //-------------------------------------
    // Helpers
    //-------------------------------------

    private void applyLiveSeekBarColor()
    {
        // Failures caused by an unexpected drawable structure are caught and printed, and the seek
        // bar keeps its default tint.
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
