/*
 * Connects SamsungCastControlsActivity's view fields and its two click handlers to views found
 * under a root view, and clears them again. Each lookup is required, so a missing id or a view of
 * the wrong type fails at once. unbind reverses each assignment and removes both click listeners
 * so the views stop referring to the activity. A second unbind throws.
 */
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

public class SamsungCastControlsActivity_ViewBinding implements Unbinder {
    private SamsungCastControlsActivity target;
    private View closeView;
    private View playPauseView;

    @UiThread
    public SamsungCastControlsActivity_ViewBinding(SamsungCastControlsActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SamsungCastControlsActivity_ViewBinding(SamsungCastControlsActivity target, View source) {
        this.target = target;
        target.mCastButton = Utils.findRequiredViewAsType(source, R.id.sc_cast_button, "field 'mCastButton'", CastButton.class);
        // The play/pause view is looked up once and serves both as the field and as the click
        // source. Its reference is kept so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.sc_play_pause_button, "field 'mPlayPauseButton' and method 'onPlayPauseClick'");
        target.mPlayPauseButton = Utils.castView(view, R.id.sc_play_pause_button, "field 'mPlayPauseButton'", ImageView.class);
        this.playPauseView = view;
        view.setOnClickListener(new PlayPauseClickListener(this, target));
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sc_seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mMediaImageView = Utils.findRequiredViewAsType(source, R.id.sc_media_imageView, "field 'mMediaImageView'", SimpleDraweeView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.sc_title_textView, "field 'mTitleTextView'", TextView.class);
        target.mCurrentTimeTextView = Utils.findRequiredViewAsType(source, R.id.sc_time_textView, "field 'mCurrentTimeTextView'", TextView.class);
        target.mCurrentLiveTimeTextView = Utils.findRequiredViewAsType(source, R.id.sc_live_time_textView, "field 'mCurrentLiveTimeTextView'", TextView.class);
        target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.sc_duration_textView, "field 'mDurationTextView'", TextView.class);
        target.mSeekBarLayout = Utils.findRequiredView(source, R.id.sc_seek_bar_controls, "field 'mSeekBarLayout'");
        target.mLiveLayout = Utils.findRequiredView(source, R.id.sc_live_layout, "field 'mLiveLayout'");
        target.mLoadingLayout = Utils.findRequiredView(source, R.id.sc_loading_layout, "field 'mLoadingLayout'");
        // The close button has no field. Only its reference is kept, for detaching its listener in
        // unbind.
        view = Utils.findRequiredView(source, R.id.sc_close_button, "method 'onCloseClick'");
        this.closeView = view;
        view.setOnClickListener(new CloseClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SamsungCastControlsActivity target = this.target;
        // A null target marks an earlier unbind, so a second call throws instead of silently doing
        // nothing.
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
