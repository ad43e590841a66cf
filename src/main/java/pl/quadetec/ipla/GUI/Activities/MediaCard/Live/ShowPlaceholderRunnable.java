/*
 * Runnable that swaps the list for the empty view: it detaches any adapter from an existing
 * recycler view, hides the loading wheel and shows emptyView.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class ShowPlaceholderRunnable implements Runnable {
    final LiveLoadCallback owner;

    ShowPlaceholderRunnable(LiveLoadCallback liveLoader) {
        this.owner = liveLoader;
    }

    @Override
    public void run() {
        if(owner.fragment.recyclerView != null) {
            owner.fragment.recyclerView.setAdapter(null);
        }
        // Runs even when the recycler view is null.
        owner.fragment.loadingWheel.setVisibility(View.GONE);
        owner.fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
