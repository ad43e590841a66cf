/*
 * Receives loaded advert lists from the advert downloader and hands them to the presenter by
 * posting an AdvertsReadyTask to the main looper, so the presenter is updated on the main thread
 * whichever thread called back.
 */
package pl.quadetec.ipla.Common;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import pl.prinodex.flexidataadapter.media.Advert;
import pl.prinodex.flexidataadapter.media.adverts.AdvertDownloader;

class AdvertsListener implements AdvertDownloader.AdvertListener {
    final FlexiPlayerPresenter owner;

    AdvertsListener(FlexiPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdvertsLoaded(List<Advert> regularAdverts, List<Advert> midRollAdverts, Advert advert) {
        new Handler(Looper.getMainLooper()).post(new AdvertsReadyTask(this, regularAdverts, midRollAdverts, advert));
    }
}
