/*
 * Shared base for the media RecyclerView adapters. It declares the view type ids and holds the
 * header view, empty view, configuration and click interceptor that subclasses use. It also
 * supplies helpers that bind one UIObject's image, watched progress, availability icon and click
 * handling into a row. Click handling is delegated to MediaContentClickListener, which reads this
 * adapter's interceptor and configuration at click time, so setting the interceptor later affects
 * rows that are already bound.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectFilter;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.Media.MediaUtils;

public abstract class MediaContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_TYPE_MEDIA = 0;
    protected static final int VIEW_TYPE_TITLE = 1;
    protected static final int VIEW_TYPE_PROGRESS = 2;

    protected View headerView;

    protected View emptyView;

    protected MediaContentFragmentConfiguration configuration;

    protected UIObjectFilter clickInterceptor;

    public Context context;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }


    /**
     * Unlike loadImage, the height can come from the object's price value, which is used as a
     * multiplier on the width: 0.5 with a width of 400 gives a height of 200. A value of zero or
     * less keeps targetHeight.
     */
    protected void bindImage(final UIObject uiObject, final SimpleDraweeView imageView, final RelativeLayout imageContainer, final int targetWidth, final int targetHeight, final boolean background, final boolean smallImageLive) {
        if (uiObject == null) {
            return;
        }

        final String imageUrl = uiObject.getScaledImageUrl(targetWidth, targetHeight, background, smallImageLive);
        final float mediaPriceValue = uiObject.getPriceValue(imageUrl, background);
        final int finalTargetHeight = mediaPriceValue > 0 ? (int) (mediaPriceValue * (float) targetWidth) : targetHeight;

        setImageUrl(imageView, imageUrl, targetWidth, finalTargetHeight);

        if (imageContainer != null) {
            final ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
            // The container's params are changed in place to the same height as the image;
            // setImageUrl has already requested a layout on the image view.
            layoutParams.height = finalTargetHeight;
        }
    }

    /**
     * Needs configuration to be set. When the flag is off, the bar's visibility is left as it was;
     * otherwise zero progress hides the bar, and any positive progress is shown truncated, so 37.8
     * becomes 37.
     */
    protected void bindProgress(final UIObject uiObject, final ProgressBar progressBar) {
        if (uiObject == null || !configuration.showProgress) {
            return;
        }

        final double progress = MediaUtils.getWatchedProgress(uiObject);

        if (progress > 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) progress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same as bindImage, but it always uses targetHeight and ignores the price value.
     */
    protected void loadImage(final UIObject uiObject, final SimpleDraweeView imageView, final RelativeLayout imageContainer, final int targetWidth, final int targetHeight, final boolean background, final boolean smallImageLive) {
        if (uiObject == null) {
            return;
        }

        final String imageUrl = uiObject.getScaledImageUrl(targetWidth, targetHeight, background, smallImageLive);
        setImageUrl(imageView, imageUrl, targetWidth, targetHeight);

        if (imageContainer != null) {
            final ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
            layoutParams.height = targetHeight;
        }
    }

    /**
     * Width always fills the parent and only the height follows the target; targetWidth is not
     * applied to the view.
     */
    protected void setImageUrl(final SimpleDraweeView imageView, final String imageUrl, final int targetWidth, final int targetHeight) {


        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = targetHeight;

        // Clearing first keeps a recycled view from showing the previous row's image when this row
        // has no URL.
        imageView.setImageURI((String) (null));

        if (imageUrl != null) {
            imageView.setImageURI(Uri.parse(imageUrl));
        }
        imageView.requestLayout();
    }

    public void setClickInterceptor(final UIObjectFilter clickInterceptor) {
        this.clickInterceptor = clickInterceptor;
    }

    protected void bindClickListener(final View itemView, final UIObject uiObject) {
        if (itemView == null || uiObject == null) {
            return;
        }
        // A new listener on each bind replaces whatever listener the recycled view held before.
        itemView.setOnClickListener(new MediaContentClickListener(this, uiObject, itemView));
    }


    /**
     * The icon is shown only when the configuration flag is on and the object reports itself
     * available; in every other case it is gone.
     */
    protected void bindVisibility(final UIObject uiObject, final ImageView ageLimitImageView) {
        if (configuration.showAvailabilityIcon && uiObject.isAvailable()) {
            ageLimitImageView.setVisibility(View.VISIBLE);
        } else {
            ageLimitImageView.setVisibility(View.GONE);
        }
    }
}
