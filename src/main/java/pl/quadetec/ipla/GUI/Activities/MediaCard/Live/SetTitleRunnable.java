/*
 * Runnable that fills the live card header. It sends a page view and sets the title bar to the
 * live title string. It builds the main title with RestrictionTextBuilder from the title, the
 * title view's current text size and maxLines, then loads the thumbnail URL into the image view.
 * These three views are used without null checks, so they must exist.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.quadetec.ipla.GUI.Utils.RestrictionTextBuilder;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class SetTitleRunnable implements Runnable {

    final LiveOverviewBaseActivity activity;

    final String title;

    final int maxLines;

    final String thumbnailUrl;

    SetTitleRunnable(LiveOverviewBaseActivity act, String txt, int numLines, String url) {
        activity = act;
        title = txt;
        maxLines = numLines;
        thumbnailUrl = url;
    }

    @Override
    public void run() {
        IplaProcess.getInstance().sendPageView();
        activity.mTitleBarTitleTextView.setText(activity.getString(R.string.title_live));
        activity.mTitleTextView.setText(RestrictionTextBuilder.buildRestrictionText(title, activity.mTitleTextView.getTextSize(), maxLines,
                false));
        activity.mThumbnailImageView.setImageURI(thumbnailUrl);
    }
}
