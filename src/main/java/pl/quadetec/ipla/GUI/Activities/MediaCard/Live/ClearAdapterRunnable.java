/*
 * Runnable that detaches any adapter from the fragment's recycler view, if one exists, and hides
 * the loading wheel in either case.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class ClearAdapterRunnable implements Runnable {
    final LiveLoadCallback owner;

    ClearAdapterRunnable(LiveLoadCallback liveLoadCallback) {
        this.owner = liveLoadCallback;
    }

    @Override
    public void run() {
        if(owner.fragment.recyclerView != null) {
            owner.fragment.recyclerView.setAdapter(null);
        }
        owner.fragment.loadingWheel.setVisibility(View.GONE);
    }
}
