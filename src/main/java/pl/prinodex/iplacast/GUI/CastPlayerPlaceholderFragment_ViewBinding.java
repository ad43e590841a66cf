/*
 * Butter Knife style binding for the placeholder fragment: the constructor assigns its four view
 * fields and attaches debounced click listeners to the start and disconnect buttons, and unbind
 * reverses every assignment. It keeps the target and the two button views so unbind can detach the
 * listeners; a second unbind call throws because the target is already null.
 */
package pl.prinodex.iplacast.GUI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.prinodex.iplacast.R;

public class CastPlayerPlaceholderFragment_ViewBinding implements Unbinder {
  private CastPlayerPlaceholderFragment target;

  private View disconnectView;

  private View startCastView;

  @UiThread
  public CastPlayerPlaceholderFragment_ViewBinding(final CastPlayerPlaceholderFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field or method when the view is absent from
    // the layout.
    target.mView = Utils.findRequiredViewAsType(source, R.id.view, "field 'mView'", RelativeLayout.class);
    target.mMediaImageView = Utils.findRequiredViewAsType(source, R.id.cast_placeholder_imageView, "field 'mMediaImageView'", SimpleDraweeView.class);
    target.mContentUnavailableOnTvLayout = Utils.findRequiredView(source, R.id.cast_placeholder_content_unavailable_on_tv_layout, "field 'mContentUnavailableOnTvLayout'");
    target.mCastReadyLayout = Utils.findRequiredView(source, R.id.cast_ready_layout, "field 'mCastReadyLayout'");
    view = Utils.findRequiredView(source, R.id.cast_placeholder_start_button, "method 'onStartCastClick'");
    startCastView = view;
    view.setOnClickListener(new StartCastClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cast_placeholder_disconnect_button, "method 'onDisconnectClick'");
    disconnectView = view;
    view.setOnClickListener(new DisconnectClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CastPlayerPlaceholderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind fails at the check above.
    this.target = null;

    target.mView = null;
    target.mMediaImageView = null;
    target.mContentUnavailableOnTvLayout = null;
    target.mCastReadyLayout = null;

    // Listeners are removed so the buttons no longer reference the fragment.
    startCastView.setOnClickListener(null);
    startCastView = null;
    disconnectView.setOnClickListener(null);
    disconnectView = null;
  }
}
