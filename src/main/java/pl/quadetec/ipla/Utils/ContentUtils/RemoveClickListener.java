/*
 * Handles the OK button of the observed-removal dialog: it asks FavoritesManager to unsubscribe
 * the held ids with a RemoveFavoritesCallback built from this listener, then dismisses the dialog
 * by its tag.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Utils.FavoritesManager;

final class RemoveClickListener implements View.OnClickListener {
    final Runnable onRemoved;
    final FragmentActivity activity;
    final List<Integer> ids;

    RemoveClickListener(final List<Integer> ids, final FragmentActivity activity, final Runnable onRemoved) {
        this.ids = ids;
        this.activity = activity;
        this.onRemoved = onRemoved;
    }

    @Override
    public void onClick(final View v) {
        try {
            FavoritesManager.unsubscribeCategories(ids, new RemoveFavoritesCallback(this));
        } catch (final Exception e) {
        }

        // The dismiss runs even when the unsubscribe call throws, because that exception is
        // swallowed.
        DialogManager.dismissDialog(activity, "observed_remove_dialog");
    }
}
