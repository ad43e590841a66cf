package pl.quadetec.ipla.GUI.AndroidTV;

import android.view.View;

import app.core.rx.SchedulerUtils;

/**
 * On each click, requests playback for the packet id and adds the chained subscription to
 * presenter.disposables.
 */
class PlaybackClickListener implements View.OnClickListener {

    final PacketCardDetailsFragment presenter;

    PlaybackClickListener(PacketCardDetailsFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.disposables.add(
                presenter.contentRepository.requestPlayback(presenter.packet.getId()).compose(SchedulerUtils.ioToMainTransformer())
                        .doOnSubscribe((disposable) -> {
                            // Adds the media card fragment when the subscription is made.
                            presenter.addMediaCardFragment();
                        })
                        .doFinally(() -> {
                            // Removes the media card fragment again in this callback.
                            presenter.removeMediaCardFragment();
                        }).subscribe((url) -> {
                            // The returned url is used to load the background image. An error goes
                            // to showLoadError.
                            PacketCardDetailsFragment.loadBackgroundImage(presenter, url);
                        }, (e) -> {
                            PacketCardDetailsFragment.showLoadError(presenter, e);
                        })
        );
    }
}
