/*
 * Background task that fetches collection index 1 of category 0 and reports it to the loader's
 * listener, treating a null result as failure.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import java.util.List;

import pl.quadetec.ipla.Media.MediaDef;

class RecommendedContentRunnable implements Runnable {
    final WidgetContentLoader loader;

    RecommendedContentRunnable(WidgetContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        List<MediaDef> list;
        try {
            list = CategoryContentProvider.fetchCategoryContent(0, 1);
            if (list != null) {
                loader.listener.onLoaded(list);
            } else {
                // fetchCategoryContent signals every failure with null, so no cause is passed on.
                loader.listener.onFailure(null);
            }
        } catch (Exception e) {
            loader.listener.onFailure(e);
        }
    }
}
