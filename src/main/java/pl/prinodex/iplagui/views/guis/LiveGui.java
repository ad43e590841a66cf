/*
 * Live-stream variant of the full video HUD, built on MainVideoGuiFull with the gui_live layout.
 * The constructor creates the play-live listener, then looks up views and attaches listeners. For
 * live content the length and slash labels are hidden and the seek bar background is tinted red.
 * An over-long title gets a capped width, and the TV program button stays visible unless the media
 * type is set and is not tv. Buffer updates choose whether the HUD is hidden or shown, and the
 * settings panel toggles the top layout through setTopLayoutVisible.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.flexigui.utils.Screen;
import pl.prinodex.iplagui.R;

/**
 * Class provides default GUI (heads up display) for playing content.
 */
public class LiveGui extends MainVideoGuiFull {

    private ImageButton tvProgramButton;
    private RelativeLayout topLayout;
    ImageView playLiveView;

    private OnClickListener playLiveClickListener;

    public LiveGui(Context context) {
        this(context, null, null);
    }

    /**
     * Order matters here. playLiveClickListener must exist before scheduleHide attaches it, and
     * findViews must fill the view fields before scheduleHide uses them.
     */
    public LiveGui(Context context, GuiState state, GuiUpdateCallback gb) {
        super(context, state, gb);
        playLiveClickListener = new LiveClickListener(this);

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

        topLayout = (RelativeLayout) findViewById(R.id.gui_top);
        playLiveView = (ImageView) findViewById(R.id.video_BottomHud_PlayLive);
        tvProgramButton = (ImageButton) findViewById(R.id.gui_live_tv_program);

        // Only the position label stays visible; the slash and the length label are hidden.
        slashText.setVisibility(View.GONE);
        lengthText.setVisibility(View.GONE);

        applyLiveSeekBarColor();
        if (state.videoInfo != null) {
            Rect bounds = new Rect();
            TextPaint textPaint = titleText.getPaint();
            // Measures the title's unwrapped pixel width with the title view's own paint, so the
            // comparison below uses the font that is actually drawn.
            textPaint.getTextBounds(state.videoInfo.getTitle(), 0, state.videoInfo.getTitle().length(), bounds);
            int width = bounds.width();

            // The limit is the screen's available height. A title measured at 900 px against a
            // limit of 720 px gets a fixed width of 720 px, the limit itself.
            int maxWidth = Screen.getAvailableHeight((AppCompatActivity) this.getContext());
            if (width > maxWidth) {
                titleText.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }

            // A null media type keeps the button; only a known type other than tv hides it.
            if (state.videoInfo.getMediaType() != null && !state.videoInfo.getMediaType().equalsIgnoreCase("tv")) {
                tvProgramButton.setVisibility(GONE);
            }
        }

    }

    @Override
    public int getId() {
        return R.layout.gui_live;
    }

    @Override
    int getBottomHeight() {

        // While bottomLayout has not been measured (height 0), it is measured with UNSPECIFIED
        // specs, so callers get its natural height even before the first layout pass. Later calls
        // reuse the stored measurement.
        if (bottomLayout.getMeasuredHeight() == 0) {
            bottomLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        return bottomLayout.getMeasuredHeight();
    }

    @Override
    public void onLoading() {
        super.onLoading();

        // This show task is posted on every loading call, even when the base class returned early
        // because playback was not marked as playing.
        post(new LiveGuiShowRunnable(this));
    }

    @Override
    public void onBufferUpdated(long positionMs, long bufferedPositionMs) {
        // Reports at position 0 are dropped entirely, including the base class's buffer handling.
        if (positionMs != 0) {
            super.onBufferUpdated(positionMs, bufferedPositionMs);

            // Hides only when controls are locked and the reported position is no more than one
            // second behind the stored one. For a stored 60000 ms, 59500 ms hides and 58000 ms
            // shows. Unlocked controls always show.
            if (positionMs >= state.positionMs - 1000 && state.controlsLocked) {
                post(new HideViewTask(this));
            } else {
                post(new ShowViewTask(this));
            }
        }
    }

    @Override
    void setTopLayoutVisible(boolean visible) {
        // topLayout is null until findViews runs, so earlier calls do nothing.
        if (topLayout != null) {
            topLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    //-------------------------------------
    // Helpers
    //-------------------------------------

    private void applyLiveSeekBarColor()
    {
        // If the progress drawable is not a LayerDrawable, or its background layer is missing or
        // not a GradientDrawable, the exception is caught and printed and the seek bar keeps its
        // default colors.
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
