/*
 * Builds the edit configurations for the recent and watch-later grids and the confirmation dialog
 * both use. Each configuration holds two listeners: remove-all and remove-selected. Each listener
 * opens a dialog that pairs a clear-all or per-item RemoveAction with the grid's onRemoved
 * callback. The action runs only when the user confirms, through RemoveConfirmClickListener. The
 * static remove helpers touch LocalMediaManager entries one media id at a time.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import android.support.v4.app.FragmentActivity;

import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.OnGridRemoveAllButtonClickListener;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.OnGridRemoveElementsListener;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;

public class PlaylistContentUtils {


    /**
     * Recent list: clearing wipes every recent entry, while the selected action removes only the
     * chosen items. Both dialogs share the tag "recent_remove_dialog".
     */
    public static MediaGridEditConfiguration createRecentRemoveConfiguration() {
        RemoveAction clearAction = new ClearRecentAction();
        RemoveAction selectedAction = new RemoveRecentAction();

        return createRemoveConfiguration(
                clearAction,
                selectedAction,
                "recent_remove_dialog",
                IplaProcess.getInstance().getString(R.string.recent_remove_text),
                IplaProcess.getInstance().getString(R.string.recent_remove_all_text)
        );

    }

    /**
     * Same pattern for watch-later, with its own dialog tag and messages.
     */
    public static MediaGridEditConfiguration createWatchLaterRemoveConfiguration() {
        RemoveAction clearAction = new ClearWatchLaterAction();
        RemoveAction selectedAction = new RemoveWatchLaterAction();

        return createRemoveConfiguration(
                clearAction,
                selectedAction,
                "watch_later_remove_dialog",
                IplaProcess.getInstance().getString(R.string.watch_later_remove_text),
                IplaProcess.getInstance().getString(R.string.watch_later_remove_all_text)
        );

    }

    /**
     * The parameters are final because the anonymous listeners below capture them. Both listeners
     * share dialogTag, so the remove-all and remove-selected dialogs are dismissed by the same
     * tag.
     */
    private static MediaGridEditConfiguration createRemoveConfiguration(
            final RemoveAction clearAction,
            final RemoveAction selectedAction,
            final String dialogTag,
            final String getRemoveSelectedMessage,
            final String getRemoveAllMessage
    ) {
        MediaGridEditConfiguration configuration = new MediaGridEditConfiguration();
        configuration.removeAllListener = new OnGridRemoveAllButtonClickListener() {
            @Override
            public void onRemoveAll(FragmentActivity activity, Runnable onRemoved) {
                // Remove-all passes a null item list; the clear actions ignore their argument, so
                // null is expected here.
                showRemoveDialog(activity, dialogTag, getRemoveAllMessage, null, clearAction, onRemoved);
            }
        };
        configuration.removeElementsListener = new OnGridRemoveElementsListener() {
            @Override
            public void onRemoveElements(FragmentActivity activity, List<UIObject> uiObject, Runnable onRemoved) {
                // The dialog opens only for a non-null, non-empty list with a non-null first
                // element. Otherwise nothing is shown and onRemoved never runs. Null elements after the
                // first are skipped by the removal loops.
                if (uiObject != null) {
                    if (!uiObject.isEmpty()) {
                        if (uiObject.get(0) != null) {
                            showRemoveDialog(
                                    activity,
                                    dialogTag,
                                    getRemoveSelectedMessage,
                                    UIObjectUtils.toMediaDefs(uiObject),
                                    selectedAction,
                                    onRemoved
                            );
                        }
                    }
                }
            }
        };
        return configuration;
    }

    /**
     * Takes a raw List and forwards it unchecked. Every element is assumed to be a MediaDef; any
     * other type would fail with a ClassCastException inside the loop.
     */
    static void removeWatchLaterItems(List list) {
        removeWatchLaterEntries(list);
    }

    /**
     * A null list does nothing. Null items and items without a mediaId are skipped, so a list of
     * three with one null removes at most two entries.
     */
    static void removeRecentItems(List<MediaDef> items) {
        int i;

        if (items != null) {
            for (i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).mediaId != null) {
                    LocalMediaManager.removeEntry(items.get(i).mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
                }
            }
        }

    }

    private static void removeWatchLaterEntries(List<MediaDef> items) {
        int i;

        if (items != null) {
            for (i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).mediaId != null) {
                    LocalMediaManager.removeEntry(items.get(i).mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
                }
            }
        }

    }

    /**
     * Receives the selected media on remove-selected, or null on remove-all.
     */
    public interface RemoveAction {
        void apply(List<MediaDef> items);
    }

    /**
     * The cancel text is paired with a DismissDialogClickListener and the OK text with a
     * RemoveConfirmClickListener. The action therefore runs only on confirmation, and r runs after
     * it.
     */
    public static void showRemoveDialog(FragmentActivity activity, String tag, String message, List<MediaDef> items, RemoveAction action, Runnable r) {
        DialogManager.showDialog(
                activity,
                tag,
                message,
                null,
                IplaProcess.getInstance().getString(R.string.cancel),
                IplaProcess.getInstance().getString(R.string.ok),
                new DismissDialogClickListener(activity, tag),
                new RemoveConfirmClickListener(action, items, r, activity, tag),
                true
        );
    }


}
