/*
 * TV-mode GUI that hands its controls to a TvPlaybackFragment instead of using bottom-bar views.
 * The constructor creates the fragment and swaps it into the tv_ui container. It keeps the content
 * visible with no pending hide and forwards the hold-seek, subtitle, TV program, see-also and
 * video-info inputs to the fragment. Player callbacks are posted to the handler as small
 * runnables. onTimeUpdated also records the last position, which startSeekThread passes, together
 * with the buffered time, to a new TvSeekThread. seekTo moves the player, calls skipAd and
 * refreshes the fragment's controls.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.util.List;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.iplagui.R;
import pl.prinodex.iplagui.TvPlaybackFragment;
import pl.prinodex.iplagui.views.guis.tv.Misc.SubtitlesUtils;
import pl.prinodex.iplagui.views.guis.tv.Misc.TvHoldSeek;
import pl.prinodex.iplagui.views.guis.tv.Misc.TvSeekThread;
import pl.prinodex.iplagui.views.guis.tv.SeeAlso.OnPlaybackFragmentListener;

public class MainVideoTVGui extends AbstractGui {
    private static final String TAG = "MainVideoTVGui";

    final Object lock = new Object();
    TvPlaybackFragment playbackFragment;

    TvHoldSeek holdSeek;
    /**
     * Updated on every time update and read only when a seek thread starts, so each thread sees
     * the position as of its start.
     */
    private long lastPosition;
    TvSeekThread seekThread;

    SubtitlesUtils.SubtitlesChangeInterface subtitlesChangeListener;

    public MainVideoTVGui(Context context) {
        this(context, null, null, false, null);
    }

    /**
     * The context must be a FragmentActivity, since the fragment is committed through its support
     * fragment manager.
     */
    public MainVideoTVGui(Context context, GuiState state, GuiUpdateCallback guiUpdateCallback, boolean tvMode, OnPlaybackFragmentListener onPlaybackFragmentListener) {
        super(context, state, guiUpdateCallback);
        Log.d(TAG, "constructor");
        holdSeek = new TvHoldSeekHandler(this);
        subtitlesChangeListener = new SubtitlesChangeHandler(this);
        playbackFragment = new TvPlaybackFragment();
        playbackFragment.setOnPlaybackFragmentListener(onPlaybackFragmentListener);
        ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.tv_ui, playbackFragment).commit();
        contentView.setVisibility(VISIBLE);
        // Removing hideRunnable stops a pending timer from hiding the content made visible above.
        handler.removeCallbacks(hideRunnable);
        playbackFragment.setHoldListener(holdSeek);
        playbackFragment.setSubtitlesChangeListener(subtitlesChangeListener);
        playbackFragment.setOnTvProgramClickListener(this.state.tvListener);
        playbackFragment.setOnSeeAlsoClickListener(this.state.seeAlsoListener);
        playbackFragment.setVideoInfo(this.state.videoInfo);
        Log.d(TAG, "constructor - finish");
    }

    @Override
    public void onLoading() {
        handler.post(new SeekBackRunnable(this));
    }

    @Override
    public void onPlaybackResumed() {
        handler.post(new SeekForwardRunnable(this));
    }

    @Override
    public int getId() {
        return R.layout.gui_tv;
    }

    void startSeekThread(boolean initialSeekDirectionForward) {
        // Each call starts a separate thread, and bufferedTime and lastPosition are copied as they
        // are at this moment.
        seekThread = new TvSeekThread(this.bufferedTime, this.lastPosition, initialSeekDirectionForward, new TvSeekListener(this));
        Thread t = new Thread(seekThread);
        t.start();
    }

    void seekTo(long moveTime) {
        // The seek comes first, then skipAd, then refreshControls, so the fragment redraws after
        // both player calls.
        player.seekTo(moveTime);
        player.skipAd();
        playbackFragment.refreshControls();
    }

    @Override
    public void onPositionChanged(long positionMs) {
        handler.post(new SeekToPositionRunnable(this, positionMs));
    }

    /**
     * This GUI has no sandbox, seek bar or volume button of its own, so these getters return null.
     */
    @Override
    protected RelativeLayout getSandBox() {
        return null;
    }

    @Override
    SeekBar getSeekBar() {
        return null;
    }

    @Override
    public void onTimeUpdated(long position, long duration) {
        super.onTimeUpdated(position, duration);
        // Stored after the base class handles the update and before the check runnable is posted.
        this.lastPosition = position;
        handler.post(new SeekCheckRunnable(this, position));
    }

    @Override
    public void onBufferUpdated(long positionMs, long bufferedPositionMs) {
        super.onBufferUpdated(positionMs, bufferedPositionMs);
        handler.post(new SeekWithCheckRunnable(this, positionMs, bufferedPositionMs));
    }

    @Override
    protected ImageButton getVolumeButton() {
        return null;
    }

    @Override
    public void setAdPositions(List<Integer> adPositions) {
        super.setAdPositions(adPositions);
        // A null list is still passed to the base class but triggers no progress refresh.
        if (adPositions != null) {
            handler.post(new UpdateProgressRunnable(this));
        }
    }

    @Override
    public void setGuiEventListener(FlexiGuiToPlayerEvents player) {
        this.player = player;
        // The fragment gets the same player reference so that its own controls can send events
        // directly.
        this.playbackFragment.playerEvents = player;
    }

    @Override
    public void setVideoInfo(VideoInfo info) {
        super.setVideoInfo(info);
        playbackFragment.setVideoInfo(info);
    }

    @Override
    public void addSetting(CustomModule.SettingItem item) {
        super.addSetting(item);
    }

    @Override
    public void onQualityListChanged(List<Quality> qualities, Quality selectedQuality) {
        super.onQualityListChanged(qualities, selectedQuality);
        handler.post(new SetGuiStateRunnable(this));
    }

    //-------------------------------------
    // Internal functionality
    //-------------------------------------

    @Override
    int getBottomHeight() {
        // Zero, because this GUI draws no bottom bar.
        return 0;
    }

    @Override
    void refreshLayout() {
    }

    @Override
    void onControlsShown(boolean on) {
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
