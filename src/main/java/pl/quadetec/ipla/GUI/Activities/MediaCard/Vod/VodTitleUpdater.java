/*
 * Runnable that fills the VOD card header. It records a page view, sets the title bar text and a
 * length-limited main title, shows or hides the category, and loads the thumbnail URI.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.quadetec.ipla.GUI.Utils.RestrictionTextBuilder;
import pl.quadetec.ipla.General.IplaProcess;

class VodTitleUpdater implements Runnable {

    final VodOverviewBaseActivity activity;
    final String title;
    final int maxLines;
    final boolean ellipsize;
    final String category;
    final String thumbnailUrl;

    VodTitleUpdater(VodOverviewBaseActivity activity, String title, int maxLines, boolean ellipsize, String category, String thumbnailUrl) {
        this.activity = activity;
        this.title = title;
        this.maxLines = maxLines;
        this.ellipsize = ellipsize;
        this.category = category;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public void run() {
        IplaProcess.getInstance().sendPageView();

        activity.mTitleBarTitleTextView.setText(title);
        // The limited title is built from the title view's text size in pixels, together with
        // maxLines and the ellipsize flag.
        activity.mTitleTextView.setText(RestrictionTextBuilder.buildRestrictionText(title, activity.mTitleTextView.getTextSize(), maxLines, ellipsize));
        if (this.category != null && !this.category.isEmpty()) {
            activity.mCategoryTextView.setText(this.category);
        } else {
            // A null or empty category hides the view with GONE, and nothing in this runnable
            // makes it visible again.
            activity.mCategoryTextView.setVisibility(View.GONE);
        }

        activity.mThumbnailImageView.setImageURI(thumbnailUrl);
    }
}
