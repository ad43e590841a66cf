/*
 * Adapts the loader's fetch callback back onto the loader itself, forwarding each successful
 * result or error to it by widget id.
 */
package pl.quadetec.ipla.Widgets.Category;

import java.util.List;

import pl.quadetec.ipla.Media.MediaDef;

class CategoryLoaderListener implements IplaCategoryDataLoader.ICategoryDataFetchListener {
    final IplaCategoryDataLoader loader;
    CategoryLoaderListener(IplaCategoryDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDataFetched(int appWidgetId, List<MediaDef> list) {
        loader.notifyDataFetched(appWidgetId, list);

    }

    /**
     * The error object is dropped; only the widget id reaches the loader.
     */
    @Override
    public void onError(int appWidgetId, Object error) {
        loader.notifyDataException(appWidgetId);
    }
}
