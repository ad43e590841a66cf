/*
 * Switches the existing player to another media id and index. TvPlayerPresenter.loadMedia runs it
 * on a new thread.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.Media.MediaDef;

class ProgramUpdateRunnable implements Runnable {

    final TvPlayerPresenter presenter;
    final String mediaId;
    final int index;

    ProgramUpdateRunnable(TvPlayerPresenter presenter, String mediaId, int index) {
        this.presenter = presenter;
        this.mediaId = mediaId;
        this.index = index;
    }

    @Override
    public void run() {
        MediaDef media = MediaCache.getInstance().fetchMedia(
                mediaId, index);
        // Description and program are updated only when the cache holds the media.
        // playFromNavigation is called either way, so presenter.player must already exist.
        if (media != null) {
            presenter.player.setDescription(media.getDescription());
            presenter.player.setCurrentProgram(media.getDisplayedProgramItem());
        }
        presenter.player.playFromNavigation(mediaId, index, false);
    }
}
