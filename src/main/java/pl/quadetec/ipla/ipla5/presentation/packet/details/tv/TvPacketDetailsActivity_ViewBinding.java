/*
 * Connects TvPacketDetailsActivity's view fields and its try-again button to the inflated layout.
 * The constructor looks up each view by id, stores it in the activity's fields and sets a
 * ButtonClickListener on the button, built from this binding and the activity. unbind clears those
 * fields and the listener and may be called only once.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.details.tv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

import app.core.common.presentation.packet.details.tv.fragment.ButtonClickListener;

public class TvPacketDetailsActivity_ViewBinding implements Unbinder {
  public TvPacketDetailsActivity target;

  public View tryAgainButton;

  @UiThread
  public TvPacketDetailsActivity_ViewBinding(TvPacketDetailsActivity target) {
    // Uses the window's decor view as the root, so every id must be found in the activity's full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvPacketDetailsActivity_ViewBinding(final TvPacketDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.packetDetailsLayout = Utils.findRequiredViewAsType(source, R.id.tv_packet_details_layout, "field 'packetDetailsLayout'", FrameLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.tv_packet_details_loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.tv_packet_details_error_layout, "field 'errorLayout'", LinearLayout.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.tv_packet_details_error_text, "field 'errorTextView'", TextView.class);
    // A missing view makes the lookup throw, with the quoted text naming the member that needed
    // it.
    view = Utils.findRequiredView(source, R.id.tv_packet_details_try_again_button, "method 'onTryAgainClick'");
    tryAgainButton = view;
    view.setOnClickListener(new ButtonClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TvPacketDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packetDetailsLayout = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorTextView = null;

    // Removes the listener so the button no longer holds this binding or the activity.
    tryAgainButton.setOnClickListener(null);
    tryAgainButton = null;
  }
}
