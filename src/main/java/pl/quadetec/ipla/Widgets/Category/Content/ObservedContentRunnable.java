/*
 * Background task that starts the observed-content load and forwards any synchronous exception as
 * a failure.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import static pl.quadetec.ipla.Common.DebugLog.verbose;

class ObservedContentRunnable implements Runnable {

    final WidgetContentLoader loader;

    ObservedContentRunnable(WidgetContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        verbose("IplaCategoryDataLoader", "loadObservedContent");
        try {
            ObservedContentLoader2.loadObservedContent(loader.listener);
        } catch (Exception e) {
            // Only errors thrown before the asynchronous favorites request is handed off are
            // caught here.
            loader.listener.onFailure(e);
        }
    }
}
