/*
 * Main-thread task posted by AdapterLoadCallback: if the fragment's recycler view still exists, it
 * attaches the loaded adapter and hides the loading wheel.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class AdapterUpdateTask implements Runnable {
    final AdapterLoadCallback owner;

    AdapterUpdateTask(AdapterLoadCallback adapterLoadCallback) {
        owner = adapterLoadCallback;
    }

    @Override
    public void run() {
        if(owner.owner.fragment.recyclerView != null) {
            owner.owner.fragment.recyclerView.setAdapter(owner.owner.fragment.adapter);
            owner.owner.fragment.loadingWheel.setVisibility(View.GONE);
        }
    }
}
