/*
 * Binds the twelve widget fields of a DownloadStatusView from resource ids in a source view and
 * clears them on unbind. Click listeners are not part of it, because they are set through the
 * view's own setters.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class DownloadStatusView_ViewBinding implements Unbinder {
  private DownloadStatusView target;

  @UiThread
  public DownloadStatusView_ViewBinding(DownloadStatusView target) {
    // Searches the target itself, which must already contain the download_status layout.
    this(target, target);
  }

  @UiThread
  public DownloadStatusView_ViewBinding(DownloadStatusView target, View source) {
    // Each lookup below throws if its id is absent or has the wrong widget type, so the layout
    // must provide all twelve.
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.download_status_progress, "field 'mProgress'", ProgressBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.download_status_progress_text, "field 'mProgressText'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.download_status_size, "field 'mSize'", TextView.class);
    target.mQuality = Utils.findRequiredViewAsType(source, R.id.download_status_quality, "field 'mQuality'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.download_status_title, "field 'mTitle'", TextView.class);
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.download_status_button1, "field 'mButton1'", ImageButton.class);
    target.mButton2 = Utils.findRequiredViewAsType(source, R.id.download_status_button2, "field 'mButton2'", ImageButton.class);
    target.mDownloadLayout = Utils.findRequiredViewAsType(source, R.id.download_status_download, "field 'mDownloadLayout'", LinearLayout.class);
    target.mStorageIcon = Utils.findRequiredViewAsType(source, R.id.download_status_storage_icon, "field 'mStorageIcon'", ImageView.class);
    target.mQueue = Utils.findRequiredViewAsType(source, R.id.download_status_queue, "field 'mQueue'", TextView.class);
    target.mSummaryText = Utils.findRequiredViewAsType(source, R.id.download_status_summary_text, "field 'mSummaryText'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.download_status_progress_layout, "field 'mProgressLayout'", LinearLayout.class);
  }

  /**
   * A second call throws, because target is cleared before the fields are nulled.
   */
  @CallSuper
  @Override
  public void unbind() {
    DownloadStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, methods such as setQuality or setTitle dereference null fields. setProgress
    // guards against that.
    target.mProgress = null;
    target.mProgressText = null;
    target.mSize = null;
    target.mQuality = null;
    target.mTitle = null;
    target.mButton1 = null;
    target.mButton2 = null;
    target.mDownloadLayout = null;
    target.mStorageIcon = null;
    target.mQueue = null;
    target.mSummaryText = null;
    target.mProgressLayout = null;
  }
}
