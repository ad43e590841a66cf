/*
 * Builds and starts a new FlexiPlayerPresenter for the presenter's mediaId and mediaIndex;
 * TvPlayerPresenter.init runs it on a new thread after showing the loading state. It clears the
 * error flag and creates the player fragment. It then wires the presenter's error and ready
 * listeners and the view's GUI callbacks into the player, and calls play last.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import pl.prinodex.iplagui.IplaFragmentGui;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi.SubtitlesFlexiConfig;

class PlayerSetupRunnable implements Runnable {

    final TvPlayerPresenter presenter;

    PlayerSetupRunnable(TvPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.hasPlayerError = false;
        presenter.view.createPlayerFragment();
        presenter.view.setLoading(false);
        // The media comes from MediaCache; when no entry exists, the player starts with no
        // description or current program.
        presenter.currentMedia = MediaCache.getInstance().fetchMedia(presenter.mediaId, presenter.mediaIndex);
        presenter.player = new FlexiPlayerPresenter(presenter.view.getContext(), new SubtitlesFlexiConfig());
        if (presenter.currentMedia != null) {
            presenter.player.setDescription(presenter.currentMedia.getDescription());
            presenter.player.setCurrentProgram(presenter.currentMedia.getDisplayedProgramItem());
        }
        // Listeners are attached before play so that errors and the ready callback from this play
        // call reach the presenter.
        presenter.player.setErrorListener(presenter.errorListener);
        presenter.player.setGuiCallback(presenter.view.getPlayerCallbacks());
        presenter.player.setReadyListener(presenter.playerCallbacks);
        // Next-material definitions are forwarded only when the view's GUI is an IplaFragmentGui,
        // and any other GUI ignores them.
        presenter.player.setGuiDefListener(guiDef -> {

            if (presenter.view.getPlayerCallbacks().getFlexiGui() instanceof IplaFragmentGui)
                ((IplaFragmentGui) presenter.view.getPlayerCallbacks().getFlexiGui()).setNextMaterial(guiDef);
        });
        presenter.player.play(presenter.mediaId, presenter.mediaIndex);
    }
}
