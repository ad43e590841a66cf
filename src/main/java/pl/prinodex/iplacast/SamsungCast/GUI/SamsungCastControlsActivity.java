/*
 * Full-screen remote control for the media that SamsungCastManager reports as casting. Between
 * onResume and onPause it is registered with SamsungCastEventBus. Status events drive the seek
 * bar, time labels, play/pause icon and loading overlay through runnables run on the UI thread.
 * Error, disconnect, finish and suspend events open dialogs or flag a suspended session. User
 * actions flow the other way: play/pause and seek go to the player from
 * PlaybackUtils.getCurrentPlayer, or, when suspended, to restartPlayback at the last known
 * position. The flags isSeeking, suspended, hasStatus and errorShown link these paths.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cast.remote.control.ShowSectionTask;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.iplacast.CastMediaInfo;
import pl.prinodex.iplacast.GUI.CastButton;
import pl.prinodex.iplacast.R;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastDisconnectedEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastErrorEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastStatusEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastSuspendEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastVideoFinishedEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastEventBus;
import pl.prinodex.iplacast.SamsungCast.SamsungCastManager;

public class SamsungCastControlsActivity extends FragmentActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * True from touch start until SeekFinishedRunnable runs after release. ProgressUpdateRunnable
     * ignores status while it is set.
     */
    boolean isSeeking;
    /**
     * Set by the first status event. Until then onResume shows the loading overlay.
     */
    private boolean hasStatus;
    @BindView(2131427500)
    CastButton mCastButton;
    @BindView(2131427506)
    TextView mCurrentLiveTimeTextView;
    @BindView(2131427519)
    TextView mCurrentTimeTextView;
    @BindView(2131427503)
    TextView mDurationTextView;
    @BindView(2131427504)
    View mLiveLayout;
    @BindView(2131427507)
    View mLoadingLayout;
    @BindView(2131427508)
    SimpleDraweeView mMediaImageView;
    @BindView(2131427516)
    ImageView mPlayPauseButton;
    @BindView(2131427517)
    SeekBar mSeekBar;
    @BindView(2131427518)
    View mSeekBarLayout;
    @BindView(2131427520)
    TextView mTitleTextView;
    /**
     * Set once an error dialog is requested. Later disconnect or finish dialogs are then
     * suppressed, so only the error dialog appears.
     */
    private boolean errorShown;
    /**
     * Position from the latest status event, so a suspended session resumes where it stopped.
     */
    private int lastPosition;
    /**
     * Set by a suspend event and cleared by the next status event. It switches play/pause from
     * toggling to restarting.
     */
    private boolean suspended;

    /**
     * Short-circuits, so isConnected and getCurrentCastingMedia are only called on a non-null
     * manager.
     */
    private boolean isNotCasting() {
        return SamsungCastManager.getInstance() == null || !SamsungCastManager.getInstance().isConnected() || SamsungCastManager.getInstance().getCurrentCastingMedia() == null;
    }

    private void updateMediaInfo() {
        try {
            CastMediaInfo mediaInfo = SamsungCastManager.getInstance().getCurrentCastingMedia();
            // With no current media the views are left unchanged.
            if (mediaInfo != null) {
                this.mTitleTextView.setText(mediaInfo.title);
                this.mMediaImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                this.mMediaImageView.setImageURI(Uri.parse(mediaInfo.imageUrl));
                this.mMediaImageView.requestLayout();
                // Autoplay or looping media get the live layout without a seek bar. All other
                // media get the seek bar with its duration.
                if (mediaInfo.autoplay || mediaInfo.loop) {
                    this.mLiveLayout.setVisibility(View.VISIBLE);
                    this.mSeekBarLayout.setVisibility(View.GONE);
                    return;
                }
                this.mSeekBarLayout.setVisibility(View.VISIBLE);
                this.mLiveLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDisconnectDialog(String message) {
        if (!this.errorShown) {
            // Dialog display is posted to the UI thread; its button finishes this activity.
            runOnUiThread(new ShowDialogTask(this, message));
        }
    }

    private void showErrorDialog(String errorMessage) {
        // Set before posting, so a disconnect event that arrives before the dialog appears is
        // already suppressed.
        this.errorShown = true;
        runOnUiThread(new ErrorDialogRunnable(this, errorMessage));
    }

    /**
     * True while waiting for the first status and while a restart is pending. Each status event
     * passes false.
     */
    private void setLoading(boolean status) {
        this.mLoadingLayout.setVisibility(status ? 0 : 8);
    }

    @OnClick({2131427501})
    public void onCloseClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samsung_cast_controls);
        // Hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Must follow setContentView, since the bound views come from that layout, and must
        // precede the listener call below, which needs mSeekBar filled in.
        ButterKnife.bind(this);
        this.mSeekBar.setOnSeekBarChangeListener(this);
        updateMediaInfo();
    }

    /**
     * Sticky, so registering in onResume at once delivers the last sticky status, including one
     * posted while this screen was paused.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SamsungCastStatusEvent event) {
        // Any status means playback is running again, so the suspended state and the loading
        // overlay are cleared.
        this.suspended = false;
        this.hasStatus = true;
        this.lastPosition = event.currentTime;
        Log.d("Samsung", "onEvent" + event.currentTime + " " + event.playing);
        updateProgress(event.currentTime, event.duration);
        updatePlayPauseButton(event.playing);
        setLoading(false);
    }

    @Override
    protected void onPause() {
        // While unregistered, non-sticky events such as disconnect or suspend are missed. Sticky
        // status and error events are replayed on the next register.
        SamsungCastEventBus.get().unregister(this);
        super.onPause();
    }

    @OnClick({2131427516})
    public void onPlayPauseClick() {
        try {
            // A suspended session can't be toggled. It is restarted at lastPosition, with the
            // loading overlay shown until the next status event clears it.
            if (this.suspended) {
                setLoading(true);
                SamsungCastManager.getInstance().restartPlayback(this.lastPosition);
                return;
            }
            ShowSectionTask mediaPlaybackService = PlaybackUtils.getCurrentPlayer();
            // With no current player the click does nothing.
            if (mediaPlaybackService != null) {
                mediaPlaybackService.togglePlayPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Keeps the current-time label following the thumb during a drag as well as on
        // programmatic changes.
        this.mCurrentTimeTextView.setText(PlaybackUtils.formatTime(progress));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no active cast, a pending sticky error is shown in its dialog instead of closing at
        // once. That handler removes the sticky copy, so the error is shown only once. Without an
        // error the screen just finishes.
        if (isNotCasting()) {
            SamsungCastErrorEvent error = SamsungCastEventBus.get().getStickyEvent(SamsungCastErrorEvent.class);
            if (error != null) {
                onEvent(error);
                return;
            }
            finish();
            return;
        }
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!SamsungCastEventBus.get().isRegistered(this)) {
            SamsungCastEventBus.get().register(this);
        }
        setLoading(!this.hasStatus);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ShowSectionTask mediaPlaybackService = PlaybackUtils.getCurrentPlayer();
        if (mediaPlaybackService != null) {
            Log.d("Samsung", "progress" + seekBar.getProgress());
            // The target is the thumb position at release, widened to long for seekTo.
            mediaPlaybackService.seekTo((long) seekBar.getProgress());
            this.mSeekBar.setProgress(seekBar.getProgress());
            // Status updates are ignored for a moment so they don't move the seek bar back
            new Handler().postDelayed(new SeekFinishedRunnable(this), 1200);
        } else {
            // No player means no seek happened, so status updates are allowed to move the bar
            // again at once.
            this.isSeeking = false;
        }
    }

    private void updateProgress(int progress, int duration) {
        // runOnUiThread runs the update at once when called on the main thread, as the MAIN-mode
        // status handler is, and posts it otherwise.
        runOnUiThread(new ProgressUpdateRunnable(this, progress, duration));
    }

    private void updatePlayPauseButton(boolean playing) {
        // The button field is null before binding, and then the icon update is skipped.
        if (this.mPlayPauseButton != null) {
            runOnUiThread(new PlayPauseUpdateRunnable(this, playing));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SamsungCastErrorEvent event) {
        // The sticky copy is removed first, so a later register or onResume doesn't show the same
        // error again.
        SamsungCastEventBus.get().removeStickyEvent(SamsungCastErrorEvent.class);
        showErrorDialog(event.message);
    }

    /**
     * Not sticky, so only disconnects posted while this screen is registered reach it.
     */
    @Subscribe
    public void onEvent(SamsungCastDisconnectedEvent event) {
        showDisconnectDialog(getString(R.string.cast_disconnected_text));
    }

    @Subscribe
    public void onEvent(SamsungCastVideoFinishedEvent event) {
        showDisconnectDialog(getString(R.string.cast_playing_finished_text));
    }

    @Subscribe
    public void onEvent(SamsungCastSuspendEvent event) {
        // Suspension leaves the play icon showing, and the next click restarts playback instead of
        // toggling it.
        this.suspended = true;
        updatePlayPauseButton(false);
    }
}
