/*
 * Disables the help screen's play button; LoadMediaTask posts it to the UI thread when no test
 * media was loaded.
 */
package pl.quadetec.ipla.GUI.Fragments.HelpFragments;

class DisablePlayButtonTask implements Runnable {
    final LoadMediaTask loader;

    DisablePlayButtonTask(LoadMediaTask loadMediaTask) {
        this.loader = loadMediaTask;
    }

    @Override
    public void run() {
        loader.fragment.mPlayButton.setEnabled(false);
    }
}
