/*
 * Reacts to the program adapter finishing its load: it schedules the view update on the main
 * thread and notifies the fragment that navigation changed.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.os.Handler;
import android.os.Looper;

import pl.quadetec.ipla.GUI.CustomViews.programs.RecyclerProgramAdapter;

class AdapterLoadCallback implements RecyclerProgramAdapter.LoadedCallback {
    final LiveLoadCallback owner;

    AdapterLoadCallback(LiveLoadCallback liveLoader) {
        owner = liveLoader;
    }

    @Override
    public void onLoaded() {
        // The update task runs later on the main looper, whatever thread calls onLoaded.
        new Handler(Looper.getMainLooper()).post(new AdapterUpdateTask(this));
        owner.fragment.onNavigationUpdated(null);
    }
}
