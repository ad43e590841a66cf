/*
 * Compact cast control strip with title, image, progress bar and play/pause button, plus a button
 * that opens SamsungCastControlsActivity. In onResume it hides itself when nothing is casting.
 * Otherwise it registers with SamsungCastEventBus, takes the current media from SamsungCastManager
 * and shows the strip. Status events then move the progress bar and set the icon, suspend events
 * make play/pause restart playback, and error or disconnect events hide the strip. It unregisters
 * in onPause, so non-sticky events posted while paused are missed.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import pl.prinodex.iplacast.R;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastDisconnectedEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastErrorEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastStatusEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastSuspendEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastEventBus;
import pl.prinodex.iplacast.SamsungCast.SamsungCastManager;

public class SamsungCastMiniControlsFragment extends Fragment {
    /**
     * Set in onResume. Its loop and autoplay flags decide whether the progress bar is updated.
     */
    private CastMediaInfo currentMedia;
    @BindView(2131427512)
    SimpleDraweeView mMediaImageView;
    @BindView(2131427513)
    ImageView mPlayPauseButton;
    @BindView(2131427514)
    SeekBar mSeekBar;
    @BindView(2131427515)
    TextView mTitleTextView;
    @BindView(2131427510)
    View mView;
    /**
     * Set by a suspend event and cleared by any status event.
     */
    private boolean suspended;

    private void setPlayPauseIcon(boolean playing) {
        // The button is null before binding and after unbind, so the icon change is skipped then.
        if (this.mPlayPauseButton != null) {
            try {
                this.mPlayPauseButton.setImageResource(playing ? R.drawable.ic_cast_pause : R.drawable.ic_cast_play);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when there is no manager, no connection or no current media. It short-circuits, so a
     * null manager is never dereferenced.
     */
    private boolean isNotCasting() {
        return SamsungCastManager.getInstance() == null || !SamsungCastManager.getInstance().isConnected() || SamsungCastManager.getInstance().getCurrentCastingMedia() == null;
    }

    private void hideView() {
        // GONE removes the strip from layout as well as hiding it.
        this.mView.setVisibility(View.GONE);
    }

    private void showView() {
        try {
            this.mView.setVisibility(View.VISIBLE);
            this.mTitleTextView.setText(this.currentMedia.title);
            this.mMediaImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            this.mMediaImageView.setImageURI(Uri.parse(this.currentMedia.imageTitle));
            this.mMediaImageView.requestLayout();
            if (this.currentMedia.loop || this.currentMedia.autoplay) {
                updateProgress(100, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({2131427511})
    public void onClick() {
        openFullscreen(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_samsung_cast_mini_controls, container, false);
        ButterKnife.bind(this, view);
        // Clears the seek bar's own padding so the bar sits flush inside the strip.
        this.mSeekBar.setPadding(0, 0, 0, 0);
        return view;
    }

    /**
     * Sticky, so registering in onResume at once replays the latest sticky status.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SamsungCastStatusEvent event) {
        this.suspended = false;
        updateProgress(event.currentTime, event.duration);
        setPlayPauseIcon(event.playing);
    }

    @Override
    public void onPause() {
        SamsungCastEventBus.get().unregister(this);
        super.onPause();
    }

    @OnClick({2131427513})
    public void onPlayPauseClick() {
        // Here a suspended session restarts from position 0, while the full-screen controls resume
        // at the last known position.
        if (this.suspended) {
            SamsungCastManager.getInstance().restartPlayback(0L);
            return;
        }
        ShowSectionTask mediaPlaybackService = PlaybackUtils.getCurrentPlayer();
        if (mediaPlaybackService != null) {
            mediaPlaybackService.togglePlayPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon starts as play each time the fragment resumes, until a status event reports
        // playing.
        setPlayPauseIcon(false);
        if (isNotCasting()) {
            hideView();
            return;
        }
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!SamsungCastEventBus.get().isRegistered(this)) {
            SamsungCastEventBus.get().register(this);
        }
        this.currentMedia = SamsungCastManager.getInstance().getCurrentCastingMedia();
        showView();
    }

    private void updateProgress(int progress, int duration) {
        try {
            // For looping or autoplay media the bar is left untouched. For other media, progress
            // 40 with duration 200 sets progress to 40 and then, if the max differs, sets it to
            // 200.
            if (!this.currentMedia.loop && !this.currentMedia.autoplay) {
                this.mSeekBar.setProgress(progress);
                if (duration != this.mSeekBar.getMax()) {
                    this.mSeekBar.setMax(duration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(SamsungCastErrorEvent event) {
        // Error and disconnect only hide the strip here; no dialog is shown.
        hideView();
    }

    @Subscribe
    public void onEvent(SamsungCastSuspendEvent event) {
        setPlayPauseIcon(false);
        this.suspended = true;
    }

    @Subscribe
    public void onEvent(SamsungCastDisconnectedEvent event) {
        hideView();
    }

    private void openFullscreen(Activity activity) {
        try {
            // Failures, including a null activity when the fragment is detached, are printed
            // instead of crashing.
            activity.startActivity(new Intent(activity, SamsungCastControlsActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
