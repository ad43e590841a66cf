/*
 * Fetches the program schedule for the fragment's one media id on a worker thread, sizes the
 * channel icon, and hands the rest of the UI work to the main thread. The window runs from the
 * offset-adjusted current time to five days later, sent as two formatted strings. A null response
 * stops here, so the loading wheel set up by the fragment stays visible. On success it fills the
 * fragment's channel and day lists, then queues the icon resize, the image task and
 * GuideUiUpdater.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.DateUtils;

class GuideLoader implements Runnable {

    final TvGuideFragment fragment;

    GuideLoader(TvGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Program range: from now until five days ahead
        Date currentDate = DateUtils.subtractDefaultOffset(Calendar.getInstance().getTime());
        // The end of the window is five days after the adjusted start, not after the raw device
        // time.
        Date weekSonnerDate = DateUtils.addToDate(currentDate, Calendar.DAY_OF_YEAR, 5);

        final String currentDateString = DateUtils.formatDate(currentDate, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        final String weekSonnerDateString = DateUtils.formatDate(weekSonnerDate, "yyyy-MM-dd'T'HH:mm:ss'Z'");

        // The result comes back as the return value, so this worker thread waits for it.
        HashMap<String, List<ChannelItem>> response = GetMediaServicesRPC.getInstance().getChannelsProgram(new String[]{fragment.mediaId}, currentDateString, weekSonnerDateString);
        if (response != null) {
            // The lists are filled here, before GuideUiUpdater is posted, so the updater reads
            // them already populated.
            fragment.addChannels(response);
            Thumbnail mediaThumbnails = MediaCache.getInstance().fetchMedia(fragment.mediaId, 0).getThumbnails();
            // The icon width is 20% of the screen, e.g. 0.2 × 1920 = 384 px; the cast drops any
            // fraction.
            final int thumbWidth = (int) (ScreenUtils.getScreenWidth() * 0.2);
            int thumbHeight = mediaThumbnails.getHeightForWidth(thumbWidth, false);
            final String imageUrl = mediaThumbnails.getUrl(thumbWidth, thumbHeight, false);
            // The height uses the ratio of the URL actually chosen, e.g. 384 / 1.6 = 240 px.
            final int iconHeight = (int) (thumbWidth / mediaThumbnails.getRatioForUrl(imageUrl));
            // Layout params may only be changed on the UI thread, hence the post to the view.
            fragment.iconView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.iconView.getLayoutParams().width = thumbWidth;
                    fragment.iconView.getLayoutParams().height = iconHeight;
                    fragment.iconView.requestLayout();
                }
            });
            // Posted to the same view after the resize, so it is queued behind it.
            fragment.iconView.post(new ImageUriTask(this, imageUrl));
            new Handler(Looper.getMainLooper()).post(new GuideUiUpdater(this));
        }
    }
}
