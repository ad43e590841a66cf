/*
 * Passes the adapter's loaded signal to the fragment: once ProgramListAdapter finishes
 * loadPrograms, notifyAdapterChanged posts the adapter into the list.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import pl.quadetec.ipla.GUI.CustomViews.programs.ProgramListAdapter;

class ProgramListCallback implements ProgramListAdapter.LoadedCallback {

    final ProgramsLoadCallback loadCallback;

    ProgramListCallback(ProgramsLoadCallback loadCallback) {
        super();
        this.loadCallback = loadCallback;
    }

    @Override
    public void onLoaded() {
        loadCallback.fragment.notifyAdapterChanged();
    }

}
