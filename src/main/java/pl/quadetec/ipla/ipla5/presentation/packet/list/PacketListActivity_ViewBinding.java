/*
 * Binds PacketListActivity's four view fields and the try-again button's click handler, and unbind
 * undoes both. The one-argument constructor searches the activity's decor view; the two-argument
 * one searches any given root. Every lookup is required, so a missing id or a wrong view type
 * fails during binding instead of leaving a null field.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.list;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class PacketListActivity_ViewBinding implements Unbinder {
  private PacketListActivity target;

  /**
   * Kept so unbind can detach the listener from the try-again button.
   */
  private View tryAgainButtonView;

  @UiThread
  public PacketListActivity_ViewBinding(PacketListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PacketListActivity_ViewBinding(final PacketListActivity target, View source) {
    this.target = target;

    View view;
    target.packetListRecycler = Utils.findRequiredViewAsType(source, R.id.packet_list_recycler, "field 'packetListRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.packet_list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tryAgainLayout = Utils.findRequiredViewAsType(source, R.id.packet_list_try_again_layout, "field 'tryAgainLayout'", RelativeLayout.class);
    target.emptyListLayout = Utils.findRequiredViewAsType(source, R.id.packet_list_empty_layout, "field 'emptyListLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.packet_list_try_again_button, "method 'onTryAgainClick'");
    tryAgainButtonView = view;
    view.setOnClickListener(new TryAgainClickListener(this, target));
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    PacketListActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packetListRecycler = null;
    target.swipeRefreshLayout = null;
    target.tryAgainLayout = null;
    target.emptyListLayout = null;

    // Removing the listener detaches the TryAgainClickListener, which holds the activity, from the
    // button.
    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;
  }
}
