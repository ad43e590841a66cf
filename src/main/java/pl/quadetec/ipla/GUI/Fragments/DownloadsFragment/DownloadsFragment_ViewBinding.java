/*
 * Binds the downloads fragment's views in the ButterKnife style. The constructor looks up five
 * required views by id, assigns them to the fragment's fields and attaches debounced click
 * listeners to the fail layout and the clear-all button. unbind reverses this and may be called
 * only once; the two click views are kept here so their listeners can be removed then.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class DownloadsFragment_ViewBinding implements Unbinder {
  private DownloadsFragment target;

  private View failLayoutView;

  private View clearAllButtonView;

  /**
   * Each lookup fails when its id is absent from source; the description strings name the field or
   * method in that failure message.
   */
  @UiThread
  public DownloadsFragment_ViewBinding(final DownloadsFragment target, View source) {
    this.target = target;

    View view;
    target.mDownloadedMediaListRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloads_fragment_media_grid_view, "field 'mDownloadedMediaListRecyclerView'", RecyclerView.class);
    target.mLoadingWheelLayout = Utils.findRequiredViewAsType(source, R.id.downloads_fragment_loading_wheel_layout, "field 'mLoadingWheelLayout'", RelativeLayout.class);
    target.mEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.downloads_fragment_empty_list_layout, "field 'mEmptyListLayout'", RelativeLayout.class);
    // The fail layout doubles as a retry control: a click calls onRefreshContent.
    view = Utils.findRequiredView(source, R.id.downloads_fragment_fail_layout, "field 'mFailLayout' and method 'onRefreshContent'");
    target.mFailLayout = Utils.castView(view, R.id.downloads_fragment_fail_layout, "field 'mFailLayout'", RelativeLayout.class);
    failLayoutView = view;
    view.setOnClickListener(new RefreshClickListener(this, target));
    target.mClearAllBottomLayout = Utils.findRequiredViewAsType(source, R.id.delete_all_panel, "field 'mClearAllBottomLayout'", LinearLayout.class);
    // Only the click target is kept for this id, since the fragment has no field for it; a click
    // calls removeAllFinished.
    view = Utils.findRequiredView(source, R.id.delete_all_panel_clear_button_layout, "method 'removeAllFinished'");
    clearAllButtonView = view;
    view.setOnClickListener(new RemoveAllClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws IllegalStateException.
    DownloadsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDownloadedMediaListRecyclerView = null;
    target.mLoadingWheelLayout = null;
    target.mEmptyListLayout = null;
    target.mFailLayout = null;
    target.mClearAllBottomLayout = null;

    // Listeners are removed as well as references dropped, so the views stop holding listeners
    // that reference the fragment.
    failLayoutView.setOnClickListener(null);
    failLayoutView = null;
    clearAllButtonView.setOnClickListener(null);
    clearAllButtonView = null;
  }
}
