/*
 * Turns the favorites ID result into a media load: every callback ends in exactly one call to
 * loadObservedFromIds for the wrapped listener.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Utils.FavoritesManager;

final class FavoritesIdsListener implements FavoritesManager.FavoritesCallback {
    final WidgetContentLoader.DataLoadedListener listener;

    FavoritesIdsListener(WidgetContentLoader.DataLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String searchId, List<String> favorites) {

        if (favorites != null && !favorites.isEmpty()) {
            ObservedContentLoader2.loadObservedFromIds(favorites, listener);
        } else {
            // Null or empty favorites become an empty list, which reports success with no items
            // rather than failure.
            ObservedContentLoader2.loadObservedFromIds(new ArrayList<String>(), listener);
        }
    }

    @Override
    public void onDone() {

        // Passing null makes loadObservedFromIds report onFailure(null).
        ObservedContentLoader2.loadObservedFromIds(null, listener);

    }
}
