/*
 * Base for the player overlays. Each instance inflates its layout from getId() into a full-size
 * child view, adopts a GuiState or makes a fresh one, and starts a hide timer on a main-looper
 * handler. Player callbacks write playback data into that shared GuiState: position, buffer,
 * qualities, languages, ad positions and video info. getState hands the same object back, so
 * another overlay can be built from it. Pause and timeout reveal the content view, restart the
 * hide timer, call the subclass's onControlsShown and report through the update callback.
 * Subclasses must set player through setGuiEventListener before those events arrive.
 */
package pl.prinodex.iplagui.views.guis;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexigui.FlexiPlayerToGuiEvents;
import pl.prinodex.flexigui.utils.ASPECT;
import pl.prinodex.flexigui.utils.GuiUpdateCallback;

public abstract class AbstractGui extends RelativeLayout implements FlexiPlayerToGuiEvents, TimeoutCallback {
    public final static int DEFAULT_CONSTANT = 68;
    protected FlexiGuiToPlayerEvents player;
    protected GuiUpdateCallback updateCallback;
    protected View contentView;
    /**
     * Package-private so the helper listeners and runnables in this package can read it.
     * applyState makes it non-null once construction finishes.
     */
    GuiState state;
    /**
     * Delay in milliseconds before hideRunnable runs. Both scheduleHide and restartHideTimer use
     * it.
     */
    private int hideDelayMs = 4000;

    protected long bufferedTime;

    /**
     * The order matters. setViews must create contentView before applyState sets its visibility.
     * scheduleHide relies on the handler and hideRunnable field initializers, which Java runs
     * after super() and before this body.
     */
    public AbstractGui(Context context, GuiState state, GuiUpdateCallback updateCallback) {

        super(context);
        this.updateCallback = updateCallback;
        setViews(context);
        applyState(state);
        scheduleHide();
    }

    /**
     * Removing any pending hideRunnable first keeps at most one hide queued, so repeated calls
     * push the deadline out instead of stacking hides.
     */
    private void scheduleHide() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelayMs);
    }

    /**
     * Overrides View.getId to return the layout resource that setViews inflates. It is called from
     * this base constructor before subclass fields exist, so implementations should return a
     * constant.
     */
    @Override
    public abstract @LayoutRes
    int getId();

    protected abstract RelativeLayout getSandBox();

    protected abstract ImageButton getVolumeButton();

    abstract SeekBar getSeekBar();

    /**
     * A null state yields a fresh GuiState and a visible content view. Otherwise the given object
     * is kept by reference, and its visible flag picks VISIBLE or GONE.
     */
    protected void applyState(GuiState state) {

        if (state != null) {
            this.state = state;
            contentView.setVisibility(state.visible ? VISIBLE : GONE);
        } else {
            this.state = new GuiState();
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the buffered time for subclasses, then posts a NotifyVisibilityRunnable so that work
     * runs on the main looper's thread.
     */
    @Override
    public void onBufferUpdated(long bufferedTime, long duration) {
        this.bufferedTime = bufferedTime;
        handler.post(new NotifyVisibilityRunnable(this));
    }

    /**
     * Shows the controls, restarts the countdown, lets the subclass react, mutes the player and
     * reports true to onFullScreenChanged. player and updateCallback must be non-null by now.
     */
    @Override
    public void onPlaybackPaused() {
        contentView.setVisibility(VISIBLE);
        scheduleHide();
        onControlsShown(true);
        player.setMuted(true);
        updateCallback.onFullScreenChanged(true);
    }

    /**
     * Runs the same reveal sequence as a pause, but only when the content view is GONE. The volume
     * icon is refreshed in every case.
     */
    @Override
    public void onTimeout() {
        if (contentView.getVisibility() == GONE) {
            contentView.setVisibility(VISIBLE);
            scheduleHide();
            onControlsShown(true);
            player.setMuted(true);
            updateCallback.onFullScreenChanged(true);
        }
        AdvertUtils.updateVolumeIcon(getVolumeButton(), getContext());

    }

    abstract int getBottomHeight();

    /**
     * Maps state.languages to their quality strings. A null list gives an empty list rather than
     * null.
     */
    public List<String> getAvailableAudioLangsStr() {
        List<String> names = new ArrayList<>();

        List<Quality> items = state.languages;

        if (items != null) {
            for (Quality quality : items) {
                names.add(quality.getQualityString());
            }
        }

        return names;
    }

    public List<Quality> getAvailableLangs() {
        return state.languages;
    }

    public List<Quality> getAvailableQualities() {
        return state.qualities;
    }

    /**
     * Same mapping as getAvailableAudioLangsStr, applied to state.qualities.
     */
    public List<String> getAvailableQualitiesStr() {
        List<String> names = new ArrayList<>();

        List<Quality> items = state.qualities;

        if (items != null) {
            for (Quality quality : items) {
                names.add(quality.getQualityString());
            }
        }
        return names;
    }

    public View.OnClickListener getSandboxClickListener() {
        return new CloseSandboxClickListener(this);
    }

    public ASPECT getSelectedAspect() {
        return state.selectedAspect;
    }

    /**
     * Returns an empty string instead of null when nothing is selected. The language and quality
     * Str getters follow the same rule.
     */
    public String getSelectedAspectStr()
    {
        return state.selectedAspect !=null? state.selectedAspect.getName():"";
    }

    public Quality getSelectedLang() {
        return state.selectedLang;
    }

    public String getSelectedLangStr() {
        return state.selectedLang!= null? state.selectedLang.getQualityString() : "";
    }

    public Quality getSelectedQuality() {
        return state.selectedQuality;
    }

    public String getSelectedQualityStr()
    {
        return state.selectedQuality!= null? state.selectedQuality.getQualityString() : "";
    }

    /**
     * Refreshes state.visible from the live content view before returning. The result is the same
     * instance this gui keeps writing to.
     */
    public GuiState getState() {
        state.visible = this.isVisible();
        return state;
    }

    /**
     * Kept as a single instance so removeCallbacks can cancel exactly the task that was posted.
     */
    protected Runnable hideRunnable = new HideGuiRunnable(this);

    public void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * False before setViews has inflated contentView, and false for both INVISIBLE and GONE.
     */
    @Override
    public boolean isVisible() {
        return contentView != null && contentView.getVisibility() == VISIBLE;
    }

    public void restartHideTimer() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelayMs);
    }

    public void stopHideTimer() {
        handler.removeCallbacks(hideRunnable);
    }

    protected View.OnClickListener volumeClickListener = new VolumeClickListener(this);

    /**
     * Resumes playback through the player. setGuiEventListener must have run first.
     */
    public void notifyExit() {
        player.play();
    }

    /**
     * Hides the system bars when immersive mode is enabled for this gui.
     */
    protected void enterImmersiveMode() {
        if (!isImmersiveEnabled()) {
            return;
        }
        // These flags hide the status and navigation bars while the layout behaves as if they were
        // absent. Content therefore does not jump, and IMMERSIVE keeps the bars hidden until the
        // user swipes from an edge.
        int flags =
                SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_FULLSCREEN
                        | SYSTEM_UI_FLAG_IMMERSIVE
                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        // This snippet hides the system bars.
        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Shows the system bars again while keeping the stable fullscreen layout.
     */
    protected void exitImmersiveMode() {
        // Casts the context to Activity, as enterImmersiveMode does, so this gui must be created
        // with an Activity context.
        View decorView = ((Activity) getContext()).getWindow().getDecorView();

        // Keeps only the three LAYOUT flags, so the bars reappear but content stays laid out
        // beneath them without shifting.
        int uiOptions =
                SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public abstract boolean isImmersiveEnabled();

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void setAdPositions(List<Integer> positions) {
        if (positions != null && positions.toArray() != null) {
            Log.d("GUI", "setAdPositions: " + positions.toArray().toString());
        }
        // The list is stored by reference, and null is stored as well.
        state.adPositions = positions;

    }

    @Override
    public void setBitrate(int quality) {
        // Forwards the player's value, paired with the currently selected quality, to the update
        // callback. State is not changed.
        updateCallback.onQualityChanged(quality, getSelectedQuality());
    }

    void setSelectedAspect(ASPECT address) {
        state.selectedAspect = address;
    }

    void setSelectedLang(Quality selected) {
        state.selectedLang = selected;
    }

    void setSelectedQuality(Quality selected) {
        state.selectedQuality = selected;
    }

    @Override
    public void setVideoInfo(VideoInfo info) {
        state.videoInfo = info;
    }

    /**
     * Inflating with attachToRoot false keeps the layout's own params. addView then makes it this
     * view's child, and this view is sized to match its FrameLayout parent.
     */
    public void setViews(Context context) {
        contentView = LayoutInflater.from(getContext()).inflate(this.getId(), this, false);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.addView(contentView);
    }

    /**
     * The contains checks keep settings free of equal duplicates, so remove clears the single
     * copy.
     */
    public void removeSetting(CustomModule.SettingItem item) {
        if (state.settings.contains(item)) {
            state.settings.remove(item);
        }
    }

    public void addSetting(CustomModule.SettingItem item) {
        if (!state.settings.contains(item)) {
            state.settings.add(item);
        }
    }

    abstract void onControlsShown(boolean show);

    abstract void refreshLayout();

    /**
     * Keeps the player's selection if any entry has the same quality string, ignoring case;
     * otherwise it falls back to the first entry. For example, list 720p, 1080p with selected 480p
     * selects 720p. The list must be non-empty and selected non-null.
     */
    @Override
    public void onQualityListChanged(List<Quality> list, Quality selected) {
        state.qualities = list;

        boolean isInList = false;

        for (Quality quality : list) {
            if (quality.getQualityString().equalsIgnoreCase(selected.getQualityString())) {
                isInList = true;
                break;
            }
        }

        if (isInList) {
            state.selectedQuality = selected;
        } else {
            state.selectedQuality = list.get(0);
        }
    }

    @Override
    public void onTimeUpdated(long playbackTime, long duration) {
        state.positionMs = playbackTime;
        state.durationMs = duration;
    }

    /**
     * Despite its name, this receives the language list: it fills state.languages and
     * state.selectedLang.
     */
    @Override
    public void onQualitiesAvailable(List<Quality> languages, Quality selectedQuality) {
        state.languages = languages;
        state.selectedLang = selectedQuality;
    }

    @Override
    public void onPlaybackEnded() {
        updateCallback.onGuiHidden();
    }

    @Override
    public void onPlaybackStarted() {
        updateCallback.onGuiRefresh();
    }

    @Override
    public void onAdStarted(Ad ad) {
        updateCallback.onAdChanged(ad);
    }

    public void dispatchSandboxTouch(MotionEvent motionEvent) {
        getSandBox().dispatchTouchEvent(motionEvent);
    }
    /**
     * Bound to the main looper, so posted hides and visibility updates run on the UI thread
     * whatever thread posts them.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private int width;
    private int height;
    private int fadeDurationMs = 1000;

    public void release() {
    }


    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
