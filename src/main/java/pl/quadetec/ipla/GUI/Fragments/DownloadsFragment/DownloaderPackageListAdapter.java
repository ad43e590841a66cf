/*
 * Feeds DownloadItems to a RecyclerView laid out by a StaggeredGridLayoutManager, in two shapes. A
 * completed item is drawn as a single-column card with thumbnail, title, quality, size and
 * location icon. An unfinished item is drawn as a full-width DownloadStatusView with pause,
 * resume, cancel and retry buttons. An optional extra view can sit at adapter position 0, in which
 * case every item lives one position further on; the notify...At helpers and onBindViewHolder
 * apply that shift, so callers keep using list indices. The list is held by reference, and edits
 * to it reach the screen through those helpers or setItems.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.DownloadStatusView;
import pl.quadetec.ipla.GUI.CustomViews.media.MediaDimensionUtils;
import pl.quadetec.ipla.R;

public class DownloaderPackageListAdapter extends RecyclerView.Adapter
{
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    /**
     * Column count used to work out thumbnail width; setSpanCount rebinds every item when it
     * changes.
     */
    private int spanCount;
    private Context context;
    ItemClickListener itemListener;
    DownloadActionListener actionListener;
    /**
     * Null until setItems is called, in which case getItemCount reports 0.
     */
    private List<DownloadItem> items;
    /**
     * When true, adapter position 0 holds footerView, and list index i sits at adapter position i
     * + 1.
     */
    private boolean hasFooter;
    private View footerView;

    public interface ItemClickListener
    {
        void onItemClicked(DownloadItem item);

        void onItemMenuClicked(DownloadItem item, View v);
    }

    public interface DownloadActionListener
    {
        void onPauseClicked(String packageId);
        void onResumeClicked(String packageId);
        void onCancelClicked(String packageId);
        void onRetryClicked(String packageId);
        void onDownloadSelected(String packageId);

        void onDownloadOptionsClicked(DownloadItem item);
    }

    public DownloaderPackageListAdapter(Context context, List<DownloadItem> items, ItemClickListener itemListener, DownloadActionListener actionListener,
            int spanCount)
    {
        this.items = items;
        this.itemListener = itemListener;
        this.actionListener = actionListener;
        this.spanCount = spanCount;
        this.context = context;
    }

    /**
     * Translates a list index into an adapter position: with the extra view present, index 2 is
     * notified as position 3.
     */
    public void notifyItemChangedAt(int position)
    {
        notifyItemChanged(hasFooter ? position + 1 : position);
    }

    public void notifyItemInsertedAt(int position)
    {
        notifyItemInserted(hasFooter ? position + 1 : position);
    }

    public void notifyItemRemovedAt(int position)
    {
        notifyItemRemoved(hasFooter ? position + 1 : position);
    }

    @Override
    public int getItemCount()
    {
        if (items == null)
        {
            return 0;
        }

        // The extra view counts as one more row, so 4 items plus the extra view give 5.
        return hasFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only position 0 can be the extra view; every other position maps to a DownloadItem.
        if (hasFooter && position == 0)
        {
            return VIEW_TYPE_FOOTER;
        }
        else
        {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The extra view needs nothing bound beyond its span setting.
        if (holder instanceof ExtraViewHolder)
        {
            // The extra item stretches across all the columns
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            return;
        }
        if (hasFooter)
        {
            // Undoes the one-position shift so that position is now a list index.
            position = position - 1;
        }

        // A null or empty list, or a position past the end of the list, leaves the holder as it
        // was.
        if (items == null || items.isEmpty() || items.size() <= position)
        {
            return;
        }

        DownloaderPackageViewHolder viewHolder = (DownloaderPackageViewHolder) holder;

        DownloadItem dpo = items.get(position);
        // Both binders set the visibility of both parts of the item layout, so a recycled holder
        // that changes kind shows only the matching part.
        if (dpo.isCompleted())
        {
            bindFinishedItem(viewHolder, dpo);
        }
        else
        {
            bindUnfinishedItem(viewHolder, dpo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int viewType)
    {
        if (viewType == VIEW_TYPE_FOOTER)
        {
            // Every extra-view holder wraps the single footerView instance; setFooterView sets
            // footerView and hasFooter together, so the view exists whenever this branch runs.
            return new ExtraViewHolder(footerView);
        }
        else
        {
            // Inflated with attachToRoot false so the RecyclerView attaches it itself, while the
            // parent still supplies layout params that the binders cast to
            // StaggeredGridLayoutManager.LayoutParams.
            View view = LayoutInflater.from(v.getContext()).inflate(R.layout.downloads_list_item, v, false);
            return new DownloaderPackageViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        if (holder != null && holder instanceof DownloaderPackageViewHolder)
        {
            DownloaderPackageViewHolder viewHolder = (DownloaderPackageViewHolder) holder;

            // Resets the image, title and click handlers, so a reused holder shows no stale
            // thumbnail and does not act on the item it showed before.
            viewHolder.mImageView.setImageURI(Uri.EMPTY);
            viewHolder.mTitleTextView.setText("");
            viewHolder.mImageView.setOnClickListener(null);
            viewHolder.mDownloadStatusView.clearClickListeners();
        }

        super.onViewRecycled(holder);
    }

    public void setItems(List<DownloadItem> items)
    {
        this.items = items;
        // Full refresh, since the new list may differ at every position.
        notifyDataSetChanged();
    }

    public void setSpanCount(int spanCount)
    {
        this.spanCount = spanCount;
        // Rebinds every item so that finished cards recompute their thumbnail size for the new
        // column count.
        notifyDataSetChanged();
    }

    private void bindUnfinishedItem(DownloaderPackageViewHolder viewHolder, DownloadItem dpo)
    {
        // Unfinished items span all the columns
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        params.setFullSpan(true);

        viewHolder.mFinishedLayout.setVisibility(View.GONE);
        viewHolder.mUnfinishedLayout.setVisibility(View.VISIBLE);
        viewHolder.mDownloadStatusView.setVisibility(View.VISIBLE);
        // The watchlist flag is passed to the status view as 1 when set and 0 otherwise.
        int storageType = dpo.isInWatchlist() ? 1 : 0;
        viewHolder.mDownloadStatusView.setStorageType(storageType);

        final String packageId = dpo.getPackageId();
        // Each bind installs fresh listeners tied to this item's package id, replacing those left
        // by the item the holder showed earlier.
        viewHolder.mDownloadStatusView.setOnClickListener(new PackageDeleteClickListener(this, dpo));
        viewHolder.mDownloadStatusView.setButtonPause(new PackageNameActionListener(this, packageId));
        viewHolder.mDownloadStatusView.setButtonResume(new PackageNameActionListener(this, packageId));
        viewHolder.mDownloadStatusView.setButtonCancel(new PackageNameToggleListener(this, packageId));
        viewHolder.mDownloadStatusView.setButtonRetry(new PackageNameRetryListener(this, packageId));
        // Status and progress are read from the DownloaderPackage as it stands at bind time;
        // notifyItemChangedAt triggers the rebind that shows newer values.
        viewHolder.mDownloadStatusView.setViewState(dpo.getDownloaderPackage().getStatus());
        viewHolder.mDownloadStatusView.setProgress(dpo.getDownloaderPackage().getProgress());
        viewHolder.mDownloadStatusView.setTitle(dpo.getTitle());
        viewHolder.mDownloadStatusView.setQuality(dpo.getDownloaderPackage().getSavedQuality());
        viewHolder.mDownloadStatusView.setSize(dpo.getDownloaderPackage().getFullSize());
    }

    public void setFooterView(View view, boolean hasFooter)
    {
        this.footerView = view;
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    private void bindFinishedItem(DownloaderPackageViewHolder viewHolder, DownloadItem dpo)
    {
        // Finished items occupy a single column
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        params.setFullSpan(false);

        viewHolder.mFinishedLayout.setVisibility(View.VISIBLE);
        viewHolder.mUnfinishedLayout.setVisibility(View.GONE);
        viewHolder.mDownloadStatusView.setVisibility(View.GONE);

        // The height follows a fixed ratio of the column width that depends on whether the item is
        // episodic: a 300 px width gives 422 px (300 × 1.4091, truncated) for episodic items and
        // 169 px (300 × 0.5655) otherwise.
        int width = MediaDimensionUtils.getItemWidth(spanCount);
        int height = (int) (width * (dpo.isEpisodic() ? 1.4091F : 0.5655F));

        // The thumbnail is requested at the size it is drawn at.
        Uri uri = dpo.getThumbnailUri(width, height);

        ViewGroup.LayoutParams layoutParams = viewHolder.mImageView.getLayoutParams();
        // Sets the image view height to the computed value, so card heights in the staggered grid
        // follow the ratio above.
        layoutParams.height = height;

        viewHolder.mImageView.setImageURI(uri);
        viewHolder.mTitleTextView.setText(dpo.getTitle());
        viewHolder.mQualityTextView.setText(dpo.getQuality());
        viewHolder.mSizeTextView.setText(dpo.getFormattedSize());
        viewHolder.mImageView.setOnClickListener(new ReportingPackageClickListener(this,dpo));
        viewHolder.mOptionsButton.setOnClickListener(new PackageOptionsClickListener(this, dpo));

        // The watchlist flag picks one of two location drawables.
        if (dpo.isInWatchlist())
        {
            viewHolder.mLocationImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.pob_popup_pam_sd));
        }
        else
        {
            viewHolder.mLocationImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.pob_popup_pam_wew));
        }

        // Unavailable items stay in the grid, but their thumbnail is dimmed to alpha 64, about a
        // quarter of the full 255.
        if (dpo.isAvailable())
        {
            applyImageAlpha(viewHolder.mImageView, 255);

        }
        else
        {
            applyImageAlpha(viewHolder.mImageView, 64);
        }
    }

    private void applyImageAlpha(SimpleDraweeView imageView, int alpha)
    {
        if (imageView != null)
        {
            imageView.setImageAlpha(alpha);
        }
    }

    /**
     * Holds the extra view, which has no bound fields of its own.
     */
    class ExtraViewHolder extends RecyclerView.ViewHolder
    {
        ExtraViewHolder(View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds one list item. The finished card and the unfinished status view both live in the same
     * layout, and ButterKnife.bind fills the fields from the ids in the annotations.
     */
    class DownloaderPackageViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.downloads_item_finished_layout)
        CardView mFinishedLayout;

        @BindView(R.id.downloads_item_unfinished_layout)
        LinearLayout mUnfinishedLayout;

        @BindView(R.id.downloads_item_download_status)
        DownloadStatusView mDownloadStatusView;

        @BindView(R.id.downloads_item_picture_imageView)
        SimpleDraweeView mImageView;

        @BindView(R.id.downloads_item_location_imageView)
        ImageView mLocationImageView;

        @BindView(R.id.downloads_item_title_textView)
        TextView mTitleTextView;

        @BindView(R.id.downloads_item_downloaded_quality_textView)
        TextView mQualityTextView;

        @BindView(R.id.downloads_item_downloaded_size_textView)
        TextView mSizeTextView;

        @BindView(R.id.downloads_item_options_button)
        RelativeLayout mOptionsButton;

        DownloaderPackageViewHolder(View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
