/*
 * Background task that fetches collection index 0 of category 0 and reports it to the loader's
 * listener, treating a null result as failure.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import java.util.List;

import pl.quadetec.ipla.Media.MediaDef;

class SeeInIplaContentRunnable implements Runnable {
    final WidgetContentLoader loader;

    SeeInIplaContentRunnable(WidgetContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        List<MediaDef> list;
        try {
            list = CategoryContentProvider.fetchCategoryContent(0, 0);
            if (list != null) {
                loader.listener.onLoaded(list);
            } else {
                // A null list means the fetch failed somewhere inside CategoryContentProvider.
                loader.listener.onFailure(null);
            }
        } catch (Exception e) {
            loader.listener.onFailure(e);
        }
    }
}
