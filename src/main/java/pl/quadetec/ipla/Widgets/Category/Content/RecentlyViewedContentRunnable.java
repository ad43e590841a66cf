/*
 * Background task that runs the recently viewed load and reports any exception as a failure.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import static pl.quadetec.ipla.Common.DebugLog.verbose;

class RecentlyViewedContentRunnable implements Runnable {
    final WidgetContentLoader loader;

    RecentlyViewedContentRunnable(WidgetContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        verbose("IplaCategoryDataLoader", "loadRecentlyWatchedContent");
        try {
            RecentlyViewedContentLoader2.loadRecentlyViewed(loader.listener);
        } catch (Exception e) {
            // Errors already caught inside loadRecentlyViewed never reach this point.
            loader.listener.onFailure(e);
        }
    }
}
