/*
 * Adapts the loader's DataLoadedListener to the category fetch listener, tagging each result or
 * error with the loader's category id.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import java.util.List;

import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Widgets.Category.IplaCategoryDataLoader;

class ContentLoaderListenerAdapter implements WidgetContentLoader.DataLoadedListener {
    final WidgetContentLoader loader;
    final IplaCategoryDataLoader.ICategoryDataFetchListener listener;

    ContentLoaderListenerAdapter(WidgetContentLoader loader, IplaCategoryDataLoader.ICategoryDataFetchListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(List<MediaDef> mediaDefList) {
        // categoryId is read from the loader at callback time, letting one listener serve several
        // loaders.
        listener.onDataFetched(loader.categoryId, mediaDefList);
    }

    @Override
    public void onFailure(Object aTaskResult) {
        listener.onError(loader.categoryId, aTaskResult);
    }
}
