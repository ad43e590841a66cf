/*
 * Main-thread step after FavoritesRefreshCallback.onResult: it removes the home row named by the
 * dialog item at the callback's index, then calls runAfterDelay(100L). An item that is not a
 * NavigationObject throws ClassCastException.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import pl.quadetec.ipla.Media.NavigationObject;

class TitleUpdateTask implements Runnable {
    final FavoritesRefreshCallback owner;

    TitleUpdateTask(FavoritesRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.homeRow.removeRow(((NavigationObject) owner.controller.items.get(owner.index)).getName());
        owner.controller.runAfterDelay(100L);
    }
}
