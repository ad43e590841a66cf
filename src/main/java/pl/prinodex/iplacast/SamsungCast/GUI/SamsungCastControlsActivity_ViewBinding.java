package pl.prinodex.iplacast.SamsungCast.GUI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.prinodex.iplacast.GUI.CastButton;
import pl.prinodex.iplacast.R;

/**
 * ButterKnife binding for SamsungCastControlsActivity. unbind clears every field set here and
 * detaches both click listeners.
 */
public class SamsungCastControlsActivity_ViewBinding implements Unbinder {
    private SamsungCastControlsActivity target;
    private View closeView;
    private View playPauseView;

    @UiThread
    public SamsungCastControlsActivity_ViewBinding(SamsungCastControlsActivity target) {
        // Binds against the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SamsungCastControlsActivity_ViewBinding(SamsungCastControlsActivity target, View source) {
        this.target = target;
        target.mCastButton = Utils.c(source, R.id.sc_cast_button, "field 'mCastButton'", CastButton.class);
        // The play/pause view is kept on the target and also here, so unbind can remove its click
        // listener.
        View view = Utils.a(source, R.id.sc_play_pause_button, "field 'mPlayPauseButton' and method 'onPlayPauseClick'");
        target.mPlayPauseButton = Utils.a(view, R.id.sc_play_pause_button, "field 'mPlayPauseButton'", ImageView.class);
        this.playPauseView = view;
        view.setOnClickListener(new ControlsPlayPauseClickListener(this, target));
        target.mSeekBar = Utils.c(source, R.id.sc_seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mMediaImageView = Utils.c(source, R.id.sc_media_imageView, "field 'mMediaImageView'", SimpleDraweeView.class);
        target.mTitleTextView = Utils.c(source, R.id.sc_title_textView, "field 'mTitleTextView'", TextView.class);
        target.mCurrentTimeTextView = Utils.c(source, R.id.sc_time_textView, "field 'mCurrentTimeTextView'", TextView.class);
        target.mCurrentLiveTimeTextView = Utils.c(source, R.id.sc_live_time_textView, "field 'mCurrentLiveTimeTextView'", TextView.class);
        target.mDurationTextView = Utils.c(source, R.id.sc_duration_textView, "field 'mDurationTextView'", TextView.class);
        target.mSeekBarLayout = Utils.a(source, R.id.sc_seek_bar_controls, "field 'mSeekBarLayout'");
        target.mLiveLayout = Utils.a(source, R.id.sc_live_layout, "field 'mLiveLayout'");
        target.mLoadingLayout = Utils.a(source, R.id.sc_loading_layout, "field 'mLoadingLayout'");
        // The close button has no field in the activity. It is held here only so its listener can
        // be removed.
        view = Utils.a(source, R.id.sc_close_button, "method 'onCloseClick'");
        this.closeView = view;
        view.setOnClickListener(new ControlsCloseClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SamsungCastControlsActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCastButton = null;
        target.mPlayPauseButton = null;
        target.mSeekBar = null;
        target.mMediaImageView = null;
        target.mTitleTextView = null;
        target.mCurrentTimeTextView = null;
        target.mCurrentLiveTimeTextView = null;
        target.mDurationTextView = null;
        target.mSeekBarLayout = null;
        target.mLiveLayout = null;
        target.mLoadingLayout = null;
        this.playPauseView.setOnClickListener(null);
        this.playPauseView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
