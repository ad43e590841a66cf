/*
 * Adds a single favorite action to the navigation controller: toggleFavorite passes the activity,
 * item id, type and callback unchanged to ObservedUtils.toggleFavorite and returns nothing itself.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.app.Activity;

import pl.quadetec.ipla.GUI.Common.NavigationController;
import pl.quadetec.ipla.Utils.ContentUtils.ObservedUtils;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class MediaGridFavoritesController extends NavigationController {

    /**
     * FAVORITE FUNCTIONALITY
     */
    public void toggleFavorite(Activity activity, int id, String type, FavoritesManager.FavoritesCallback callback) {
        ObservedUtils.toggleFavorite(activity, id, type, callback);
    }

}
