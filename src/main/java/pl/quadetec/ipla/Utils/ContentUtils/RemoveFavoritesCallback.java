/*
 * Relays FavoritesManager results onto the host listener's activity UI thread. onResult posts a
 * success task and onDone posts a failure task, each keeping this callback to reach the host.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import java.util.List;

import pl.quadetec.ipla.Utils.FavoritesManager;

class RemoveFavoritesCallback implements FavoritesManager.FavoritesCallback {
    final RemoveClickListener host;

    RemoveFavoritesCallback(RemoveClickListener listener) {
        this.host = listener;
    }

    @Override
    public void onResult(String userId, List<String> result) {
        host.activity.runOnUiThread(new ObservedRemoveSuccessTask(this));
    }

    @Override
    public void onDone() {
        host.activity.runOnUiThread(new ObservedRemoveFailureTask(this));
    }
}
