/*
 * Wraps a FavoritesCallback for one observed-item add or remove. onResult updates the local
 * FavoritesManager observed set in the direction fixed at construction, shows a success toast,
 * then forwards to the delegate. onDone forwards to the delegate first and then shows the failure
 * toast. activity and delegate may each be null, and any step that needs a null one is skipped.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import android.app.Activity;

import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;
import pl.quadetec.ipla.Utils.FavoritesManager.FavoritesCallback;

final class ObservedActionCallback implements FavoritesCallback {
    final boolean isRemoving;
    final int mediaId;
    final Activity activity;
    final FavoritesCallback delegate;

    ObservedActionCallback(final boolean isRemoving, final int mediaId, final Activity activity, final FavoritesCallback delegate) {
        this.isRemoving = isRemoving;
        this.mediaId = mediaId;
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void onResult(final String result, final List<String> successIds) {
        // isRemoving is read from FavoritesManager.isObserved before the request starts, so the
        // local set is flipped only once the callback reports a result.
        if (isRemoving) {
            FavoritesManager.removeObserved(mediaId);

            if (activity != null) {
                Toaster.showLong(activity.getString(R.string.observed_action_delete_success), activity);
            }

        } else {
            FavoritesManager.addObserved(mediaId);

            if (activity != null) {
                Toaster.showLong(activity.getString(R.string.observed_action_add_success), activity);
            }
        }

        if (delegate != null) {
            delegate.onResult(result, successIds);
        }
    }

    @Override
    public void onDone() {
        if (delegate != null) {
            delegate.onDone();
        }

        if (activity != null) {
            Toaster.showLong(activity.getString(R.string.observed_action_failed), activity);
        }
    }
}
