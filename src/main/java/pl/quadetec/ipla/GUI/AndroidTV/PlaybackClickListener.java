package pl.quadetec.ipla.GUI.AndroidTV;

import android.view.View;

import app.core.rx.SchedulerUtils;

/**
 * On each click, cancels the packet's subscription and adds the chained subscription to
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
                presenter.contentRepository.cancelSubscription(presenter.packet.getSubscriptionId()).compose(SchedulerUtils.ioToMainTransformer())
                        .doOnSubscribe((disposable) -> {
                            // Adds the media card fragment when the subscription is made.
                            presenter.addMediaCardFragment();
                        })
                        .doFinally(() -> {
                            // Removes the media card fragment again in this callback.
                            presenter.removeMediaCardFragment();
                        }).subscribe((message) -> {
                            // The returned status text is shown and the packet reloads. An error goes
                            // to onCancelError.
                            presenter.onSubscriptionCancelled(message);
                        }, (e) -> {
                            presenter.onCancelError(e);
                        })
        );
    }
}
