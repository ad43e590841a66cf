/*
 * Periodic guide reload posted by ChannelDetailPresenter.start: while the presenter's last media
 * is a channel, it reloads the guide into the last holder and, if still started, reposts itself
 * after 900000 ms, that is 15 minutes.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

class RefreshTask implements Runnable {
    final ChannelDetailPresenter presenter;

    RefreshTask(ChannelDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Returning here also ends the repost chain, and start ignores calls while handler is set,
        // so refreshing resumes only after stop and then start.
        if (presenter.mediaDef == null || !presenter.mediaDef.isChannel())
            return;

        if (presenter.holder != null) {
            presenter.loadChannelGuide(presenter.holder, presenter.mediaDef);
        }

        if (presenter.handler != null) {
            presenter.handler.postDelayed(this, 900000L);
        }
    }
}
