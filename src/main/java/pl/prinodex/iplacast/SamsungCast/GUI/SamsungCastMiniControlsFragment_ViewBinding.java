/*
 * Connects SamsungCastMiniControlsFragment's view fields and its two click handlers to views
 * inside a source view, and clears them on unbind. Each lookup is required, so a missing id or a
 * view of the wrong type fails at once. The play/pause and fullscreen views are kept so unbind can
 * remove their listeners. A second unbind throws.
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

import pl.prinodex.iplacast.R;

public class SamsungCastMiniControlsFragment_ViewBinding implements Unbinder {
    private SamsungCastMiniControlsFragment target;
    private View fullscreenView;
    private View playPauseView;

    @UiThread
    public SamsungCastMiniControlsFragment_ViewBinding(SamsungCastMiniControlsFragment target, View source) {
        // source is the root the lookups search, so it must already contain the inflated strip.
        this.target = target;
        target.mView = Utils.findRequiredView(source, R.id.sc_mini_frame_layout, "field 'mView'");
        target.mMediaImageView = Utils.findRequiredViewAsType(source, R.id.sc_mini_media_imageView, "field 'mMediaImageView'", SimpleDraweeView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.sc_mini_title_textView, "field 'mTitleTextView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.sc_mini_play_pause_button, "field 'mPlayPauseButton' and method 'onPlayPauseClick'");
        target.mPlayPauseButton = Utils.castView(view, R.id.sc_mini_play_pause_button, "field 'mPlayPauseButton'", ImageView.class);
        this.playPauseView = view;
        view.setOnClickListener(new MiniPlayPauseClickListener(this, target));
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sc_mini_seekBar, "field 'mSeekBar'", SeekBar.class);
        // The fullscreen button has no field. Only its reference is kept, for detaching its
        // listener.
        view = Utils.findRequiredView(source, R.id.sc_mini_fullscreen_button, "method 'onClick'");
        this.fullscreenView = view;
        view.setOnClickListener(new MiniControlsClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SamsungCastMiniControlsFragment target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mView = null;
        target.mMediaImageView = null;
        target.mTitleTextView = null;
        target.mPlayPauseButton = null;
        target.mSeekBar = null;
        this.playPauseView.setOnClickListener(null);
        this.playPauseView = null;
        this.fullscreenView.setOnClickListener(null);
        this.fullscreenView = null;
    }
}
