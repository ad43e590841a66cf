/*
 * Fills the overview header. It records a page view, hides the loading layout, shows the thumbnail
 * from the image URI, and sets the title and platforms.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

import java.util.List;

import pl.quadetec.ipla.General.IplaProcess;

class UpdateHeaderTask implements Runnable {
    final String imageUri;
    final String title;
    final List platforms;
    final String description;
    final ChannelOverviewBaseActivity activity;

    UpdateHeaderTask(ChannelOverviewBaseActivity activity, String imageUri, String title, List platforms, String description) {
        this.activity = activity;
        this.imageUri = imageUri;
        this.title = title;
        this.platforms = platforms;
        this.description = description;
    }

    @Override
    public void run() {
        IplaProcess.getInstance().sendPageView();
        activity.mLoadingLayout.setVisibility(View.GONE);
        activity.mThumbnail.setImageURI(imageUri);
        activity.mThumbnail.setVisibility(View.VISIBLE);
        activity.mTitle.setText(title);
        activity.mPlatforms.setPlatformsData(platforms);
        // Only a non-empty description replaces mediaId; null or an empty string leaves the
        // previous id in place.
        if (description != null && !description.isEmpty()) {
            activity.mediaId = description;
        }
    }
}
