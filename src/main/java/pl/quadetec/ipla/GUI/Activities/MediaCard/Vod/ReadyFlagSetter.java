/*
 * Marks playback as finished by setting the presenter's playbackFinished flag when run.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class ReadyFlagSetter implements Runnable {
    final VodOverviewPresenter presenter;

    ReadyFlagSetter(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.playbackFinished = true;
    }
}
