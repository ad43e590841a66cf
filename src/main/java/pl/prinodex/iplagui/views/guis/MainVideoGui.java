/*
 * Shared base for the phone and tablet video HUDs. It holds the bottom-bar views (seek bar, time
 * labels, play/pause, volume, fullscreen, sandbox and ad-marker strip) and turns player callbacks
 * into Runnables queued with post or the handler. Subclasses supply the layout id and the bottom
 * height, and their constructors call findViews and then scheduleHide. findViews looks up the
 * views and replays the stored GuiState; scheduleHide attaches the listeners. A private playing
 * flag makes onLoading and onPlaybackResumed act only on a real change, and each sets
 * state.controlsLocked, which the live subclasses read when deciding whether to hide.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexigui.utils.Calculations;
import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.flexigui.utils.HumanReadable;
import pl.prinodex.iplagui.R;

/**
 * Class provides default GUI (heads up display) for playing content.
 */
public abstract class MainVideoGui extends AbstractGui {
    private static final String TAG = "MainVideoGui";

    RelativeLayout bottomLayout;

    ImageButton fullscreenButton;
    SeekBar seekBar;
    TextView slashText;
    TextView lengthText;
    TextView positionText;

    ImageButton volumeButton;
    ImageButton playPauseButton;

    RelativeLayout midrollLayout;
    RelativeLayout sandBox;

    /**
     * Starts false, so the first resume always goes through.
     */
    private boolean playing = false;

    private OnClickListener fullscreenClickListener;
    private OnClickListener playPauseClickListener;

    /**
     * Only the click listeners are created here. Views are looked up later, by subclass
     * constructors through findViews.
     */
    public MainVideoGui(Context context, GuiState state, GuiUpdateCallback gb) {
        super(context, state, gb);

        playPauseClickListener = new MainVideoGuiRetryClickListener(this);
        fullscreenClickListener = new MainVideoGuiFullScreenListener(this);
    }

    /** Constructs object in kind of hidden state - GUI displays nothing on its onw. */
    public MainVideoGui(Context context) {
        this(context, null, null);
    }

    //-------------------------------------
    // Overridden / interface methods
    //-------------------------------------

    /** To be overwritten by child classes. Returns resource id. */
    @Override
    public abstract int getId();

    //-------------------------------------
    // Internal functionality
    //-------------------------------------

    @Override
    void refreshLayout() {};

    /** Should return height of bottom container in pixels. */
    @Override
    abstract int getBottomHeight();

    @Override
    void onControlsShown(boolean shown) {
    }

    /**
     * MainVideoGuiFull overrides this to true, which makes ad markers use the real display width
     * instead of state.sizes.
     */
    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    /**
     * bottomLayout contains both SeekBar and some controls, this method sets
     * their content without need to hide/unhide whole panel
     */
    @Override
    public void onTimeUpdated(long position, long duration) {

        // The update is skipped when position and duration match the stored state and the length
        // label already reads the Hms form of the position. Any difference passes the call to the
        // base class and posts a TimeTextUpdater.
        if (position != state.positionMs || duration != state.durationMs || !lengthText.getText().toString().equalsIgnoreCase(HumanReadable.formatDurationHms(position))) {
            super.onTimeUpdated(position, duration);
            post(new TimeTextUpdater(this, duration, position));
        }
    }

    @Override
    public void onPositionChanged(long positionMs) {
        // SecondaryProgressUpdater ignores this while the stored position is 0.
        post(new SecondaryProgressUpdater(this, positionMs));
    }

    @Override
    public void onBufferUpdated(long positionMs, long bufferedPositionMs) {
        super.onBufferUpdated(positionMs, bufferedPositionMs);
        post(new MainVideoGuiDeferredRunnable(this, positionMs, bufferedPositionMs));
    }

    @Override
    public void onLoading() {
        // Returns early when not playing, so repeated loading calls post the play icon only once.
        if (!playing) {
            return;
        }
        playing = false;
        // Unlocking the controls stops the live subclasses from hiding the HUD on buffer updates.
        state.controlsLocked = false;
        handler.post(new ShowPlayIcon(this));
    }

    @Override
    public void onPlaybackResumed() {
        if (playing) {
            return;
        }
        playing = true;
        // Locked controls let the live subclasses hide the HUD once the position catches up.
        state.controlsLocked = true;
        handler.post(new ShowPauseIcon(this));
    }

    @Override
    public RelativeLayout getSandBox() {
        return this.sandBox;
    }

	@Override
    SeekBar getSeekBar(){
		return this.seekBar;
	};

    @Override
    public ImageButton getVolumeButton(){
        return this.volumeButton;
    };

    //-------------------------------------
    // Internal functionality
    //-------------------------------------

    void scheduleHide() {
        // Requires findViews to have run first, because each of these view fields is null before
        // that.
        playPauseButton.setOnClickListener(playPauseClickListener);
        volumeButton.setOnClickListener(volumeClickListener);
        seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.sandBox.setOnClickListener(getSandboxClickListener());
        fullscreenButton.setOnClickListener(fullscreenClickListener);
    }

    void findViews() {

        playPauseButton = (ImageButton) findViewById(R.id.gui_vod_play_pause);
        positionText = (TextView) findViewById(R.id.gui_vod_playing_position);
        slashText = (TextView) findViewById(R.id.video_BottomHud_Slash);
        volumeButton = (ImageButton) findViewById(R.id.gui_vod_audio_volume);
        lengthText = (TextView) findViewById(R.id.gui_vod_video_length);
        sandBox = (RelativeLayout) findViewById(R.id.gui_sandbox);
        midrollLayout = (RelativeLayout) findViewById(R.id.video_BottomHud_Midroll);
        seekBar = (SeekBar) findViewById(R.id.video_BottomHud_SeekBar);
        fullscreenButton = (ImageButton) findViewById(R.id.video_BottomHud_Fullscreen);
        bottomLayout = (RelativeLayout) findViewById(R.id.gui_bottom);

        // The result is discarded. The call makes the subclass measure bottomLayout now if no
        // layout pass has done so.
        getBottomHeight();

        // Replays the stored state onto the freshly found views. A locked state restores the pause
        // icon, which works because playing starts false.
        if (state.controlsLocked) {
            onPlaybackResumed();
        }
        // The time labels are refreshed unless the state still holds position 0 together with the
        // -80 duration marker.
        if (state.positionMs != 0L || state.durationMs != -80L) {
            onTimeUpdated(state.positionMs, state.durationMs);
        }

        // Markers are drawn here because setAdPositions skips drawing while midrollLayout is still
        // null.
        List<Integer> adPositions = state.adPositions;
        if (adPositions != null) {
            updateAdMarkers(adPositions);
        }
    }

    @Override
    public void setAdPositions(List<Integer> adPositions) {
        Log.d(TAG, "setAdPositions - adPositions: " + (adPositions != null ? adPositions.toString() : "null"));
        super.setAdPositions(adPositions);
        // Before findViews has run there is no midroll layout. The positions stay in state, and
        // findViews draws them later.
        if (midrollLayout != null) {
            if (this.state.adPositions != null) {
                updateAdMarkers(this.state.adPositions);
            }
        }
    }

    @Override
    public void setGuiEventListener(FlexiGuiToPlayerEvents player) {
        this.player = player;
    }

    //-------------------------------------
    // Helpers
    //-------------------------------------

    void updateTimeLabels(long positionMs, long duration) {

        // The volume icon is refreshed only while this view is visible.
        if (this.isVisible())
        {
            AdvertUtils.updateVolumeIcon(volumeButton, getContext());
        }

        // With a duration other than the -80 marker, the position label gets formatClock of the
        // duration; otherwise it gets the Hms form of the position.
        if (duration != -80L) {
            positionText.setText(HumanReadable.formatClock(duration));
        } else {
            positionText.setText(HumanReadable.formatDurationHms(positionMs));
        }
        seekBar.setProgress(Calculations.percentage(positionMs, state.positionMs));
    }

    /**
     * Rebuild ad markers view (small circles that appear in place of ad in place of seek).
     */
    public void updateAdMarkers(List<Integer> adPositions) {
        // Posted rather than run directly, so the view changes happen on the handler's thread.
        // Each call clears all markers and rebuilds them.
        handler.post(new AdMarkersUpdater(this, adPositions));
    }
}
