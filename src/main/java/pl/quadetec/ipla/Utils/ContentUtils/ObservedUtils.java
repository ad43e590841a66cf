/*
 * Builds the removal and toggle flows for observed media. removeMediaItems and removeAllFavorites
 * turn MediaDef objects or the stored observed id strings into integer ids, and showRemoveDialog
 * opens a confirm dialog whose OK button hands those ids to RemoveClickListener. toggleFavorite
 * picks add or remove from the current observed state and routes the outcome through
 * ObservedActionCallback. createEditConfiguration wires both removal entry points into a grid edit
 * configuration.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentReporting;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.OnGridRemoveAllButtonClickListener;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.OnGridRemoveElementsListener;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;
import pl.quadetec.ipla.Utils.FavoritesManager.FavoritesCallback;

public class ObservedUtils {
    private static final String TAG = "ObservedUtils";
    private static final boolean DEBUG = false;

    /**
     * Returns null for a null or empty list. Null entries are skipped, and a mediaId that fails to
     * parse is printed and skipped, so MediaDefs with mediaId "12", null and "x" give [12].
     */
    private static List<Integer> parseMediaIds(final List<MediaDef> mediaDefsIds) {
        if (mediaDefsIds == null || mediaDefsIds.isEmpty()) {
            return null;
        }

        final List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < mediaDefsIds.size(); i++) {
            if (mediaDefsIds.get(i) == null) {
                continue;
            }

            try {
                ids.add(Integer.parseInt(mediaDefsIds.get(i).mediaId));
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return ids;
    }

    /**
     * Uses the same null-for-empty rule but has no per-entry guard, so a null or non-numeric
     * string throws out of this method and out of removeAllFavorites.
     */
    private static List<Integer> parseStringIds(final List<String> mediaDefsIds) {
        if (mediaDefsIds == null || mediaDefsIds.isEmpty()) {
            return null;
        }

        final List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < mediaDefsIds.size(); i++) {
            ids.add(Integer.parseInt(mediaDefsIds.get(i)));
        }

        return ids;
    }

    public static void removeMediaItems(final FragmentActivity activity, final List<MediaDef> mediaDefs, final Runnable onRemoved) {
        showRemoveDialog(activity, parseMediaIds(mediaDefs),
                IplaProcess.getInstance().getString(R.string.observed_remove_text), onRemoved);
    }

    public static void removeAllFavorites(final FragmentActivity context, final Runnable onRemoved) {
        showRemoveDialog(context, parseStringIds(FavoritesManager.getObservedIds()),
                IplaProcess.getInstance().getString(R.string.observed_remove_all_text), onRemoved);
    }

    /**
     * The ids list, possibly null, reaches RemoveClickListener unchanged. The tag
     * "observed_remove_dialog" must match the tag RemoveClickListener uses to dismiss the dialog.
     */
    public static void showRemoveDialog(final FragmentActivity context, final List<Integer> ids, final String removalText, final Runnable onRemoved) {
        DialogManager.showDialog(context,
                "observed_remove_dialog",
                removalText,
                null,
                IplaProcess.getInstance().getString(R.string.cancel),
                IplaProcess.getInstance().getString(R.string.ok),
                new DismissObservedDialogListener(context), new RemoveClickListener(ids, context, onRemoved),
                true);
    }

    /**
     * The observed state is read before the request and handed to ObservedActionCallback, so the
     * local set changes in the same direction as the request once a result arrives.
     */
    public static void toggleFavorite(final Activity activity, final int id, final String trackingEvent, final FavoritesCallback callback) {
        final boolean isRemove = FavoritesManager.isObserved(id);

        final ObservedActionCallback observedCallback = new ObservedActionCallback(isRemove, id, activity, callback);

        if (isRemove) {
            FavoritesManager.unsubscribeCategories(Arrays.asList(new Integer[]{id}), observedCallback);
        } else {
            FavoritesManager.subscribeCategory(new Integer(id), observedCallback);
        }
        // Reporting runs as soon as the request starts, not after its result, and passes true for
        // an add.
        MediaContentReporting.reportPrismEvent(!isRemove, trackingEvent);
    }

    public static MediaGridEditConfiguration createEditConfiguration() {
        final MediaGridEditConfiguration configuration = new MediaGridEditConfiguration();
        configuration.removeAllListener = new OnGridRemoveAllButtonClickListener() {
            @Override
            public void onRemoveAll(final FragmentActivity context, final Runnable onRemoved) {
                removeAllFavorites(context, onRemoved);
            }
        };

        configuration.removeElementsListener = new OnGridRemoveElementsListener() {
            @Override
            public void onRemoveElements(final FragmentActivity context, final List<UIObject> itemsToRemove, final Runnable onRemoved) {
                // Only the first element is checked for null; an empty selection opens no dialog.
                if (itemsToRemove == null || itemsToRemove.isEmpty() || itemsToRemove.get(0) == null) {
                    return;
                }

                removeMediaItems(context, UIObjectUtils.toMediaDefs(itemsToRemove), onRemoved);
            }
        };
        return configuration;
    }
}
