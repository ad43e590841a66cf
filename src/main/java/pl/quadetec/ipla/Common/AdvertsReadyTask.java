/*
 * Runs on the main thread to apply loaded adverts to the presenter, then notifies the presenter's
 * close listener if one is set.
 */
package pl.quadetec.ipla.Common;

import java.util.List;

import pl.prinodex.flexidataadapter.media.Advert;

class AdvertsReadyTask implements Runnable {
    final AdvertsListener listener;
    final Advert advert;
    final List regularAdverts;
    final List midRollAdverts;

    AdvertsReadyTask(AdvertsListener listener, List regularAdverts, List midRollAdverts, Advert advert) {
        this.listener = listener;
        this.regularAdverts = regularAdverts;
        this.midRollAdverts = midRollAdverts;
        this.advert = advert;
    }

    @Override
    public void run() {
        // The advert config is built from owner.playbackItem when this task runs, not when the
        // adverts arrived, so it reflects whichever item is current at that moment.
        this.listener.owner.setAdverts(this.regularAdverts, this.midRollAdverts, advert, this.listener.owner.buildAdvertConfig(this.listener.owner.playbackItem));
        if (this.listener.owner.closeListener != null) {
            this.listener.owner.closeListener.onClose();
        }
    }
}
