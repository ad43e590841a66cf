/*
 * Restarts the playback fragment's controls overlay auto-hide by turning it off and then on again.
 * Any exception is printed instead of escaping the Runnable.
 */
package pl.prinodex.iplagui;

// Referenced classes of package pl.prinodex.iplagui:
//            TvPlaybackFragment

class ControlsAutoHideRunnable implements Runnable {

    final TvPlaybackFragment fragment;


    ControlsAutoHideRunnable(TvPlaybackFragment tvplaybackfragment) {
        fragment = tvplaybackfragment;
    }

    @Override
    public void run() {
        try {
            // Disabling first means the enabling call always starts from the off state, even if
            // auto-hide was already on.
            fragment.setControlsOverlayAutoHideEnabled(false);
            fragment.setControlsOverlayAutoHideEnabled(true);
            return;
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}
