/*
 * ButterKnife binding for OfflineFragment: the constructor binds the parent's views first, then
 * looks up this class's four views by id, and unbind clears them before unbinding the parent.
 * findRequiredViewAsType throws if a view is missing or has another type, and a second unbind
 * throws IllegalStateException.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadsFragment_ViewBinding;
import pl.quadetec.ipla.R;

public class OfflineFragment_ViewBinding extends DownloadsFragment_ViewBinding {
  private OfflineFragment target;

  @UiThread
  public OfflineFragment_ViewBinding(OfflineFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mOnlineModeLayout = Utils.findRequiredViewAsType(source, R.id.offline_fragment_online_mode_layout, "field 'mOnlineModeLayout'", LinearLayout.class);
    target.mDownloadsLayout = Utils.findRequiredViewAsType(source, R.id.offline_fragment_downloads_content, "field 'mDownloadsLayout'", FrameLayout.class);
    target.mRefreshButton = Utils.findRequiredViewAsType(source, R.id.offline_refresh_btn, "field 'mRefreshButton'", Button.class);
    target.mGoToOfflineModeButton = Utils.findRequiredViewAsType(source, R.id.offline_offline_btn, "field 'mGoToOfflineModeButton'", Button.class);
  }

  @Override
  public void unbind() {
    OfflineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so the null check above rejects any repeat call.
    this.target = null;

    target.mOnlineModeLayout = null;
    target.mDownloadsLayout = null;
    target.mRefreshButton = null;
    target.mGoToOfflineModeButton = null;

    super.unbind();
  }
}
