/*
 * Connects a DownloaderPackageViewHolder to the views of one inflated list item. The constructor
 * looks up nine child views by resource id and stores them in the holder's fields, and unbind
 * clears them again. ButterKnife.bind in the holder's constructor leads here, so the fields are
 * filled as soon as a holder is created. Whether unbind has already run is tracked by the target
 * reference alone.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.quadetec.ipla.GUI.CustomViews.DownloadStatusView;
import pl.quadetec.ipla.R;

public class DownloaderPackageListAdapter$DownloaderPackageViewHolder_ViewBinding implements Unbinder
{
    private DownloaderPackageListAdapter.DownloaderPackageViewHolder target;

    @UiThread
    public DownloaderPackageListAdapter$DownloaderPackageViewHolder_ViewBinding(DownloaderPackageListAdapter.DownloaderPackageViewHolder target, View source)
    {
        // Kept so that unbind can later clear the same holder.
        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks the id or the
        // view has another type, so the layout and these field types must stay in step.
        target.mFinishedLayout = Utils.findRequiredViewAsType(source, R.id.downloads_item_finished_layout, "field 'mFinishedLayout'", CardView.class);
        target.mUnfinishedLayout = Utils.findRequiredViewAsType(source, R.id.downloads_item_unfinished_layout, "field 'mUnfinishedLayout'", LinearLayout.class);
        target.mDownloadStatusView = Utils.findRequiredViewAsType(source, R.id.downloads_item_download_status, "field 'mDownloadStatusView'", DownloadStatusView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.downloads_item_picture_imageView, "field 'mImageView'", SimpleDraweeView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.downloads_item_title_textView, "field 'mTitleTextView'", TextView.class);
        target.mLocationImageView = Utils.findRequiredViewAsType(source, R.id.downloads_item_location_imageView, "field 'mLocationImageView'", ImageView.class);
        target.mQualityTextView = Utils.findRequiredViewAsType(source, R.id.downloads_item_downloaded_quality_textView, "field 'mQualityTextView'", TextView.class);
        target.mSizeTextView = Utils.findRequiredViewAsType(source, R.id.downloads_item_downloaded_size_textView, "field 'mSizeTextView'", TextView.class);
        target.mOptionsButton = Utils.findRequiredViewAsType(source, R.id.downloads_item_options_button, "field 'mOptionsButton'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DownloaderPackageListAdapter.DownloaderPackageViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second call hits the check above and throws
        // instead of running again.
        this.target = null;

        // Nulling every field drops the holder's references to the item's views.
        target.mFinishedLayout = null;
        target.mUnfinishedLayout = null;
        target.mDownloadStatusView = null;
        target.mImageView = null;
        target.mTitleTextView = null;
        target.mLocationImageView = null;
        target.mQualityTextView = null;
        target.mSizeTextView = null;
        target.mOptionsButton = null;
    }
}
