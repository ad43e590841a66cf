/*
 * Loads more related cards each time the card presenter reports a card ready, and hands itself to
 * the loader so that loader can reach both the row loader and the row adapter.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.ArrayObjectAdapter;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CardPresenter;

class CardActionCallback implements CardPresenter.CardListener {
    final MediaRowLoader parent;
    final ArrayObjectAdapter rows;

    CardActionCallback(MediaRowLoader mediaRowLoader, ArrayObjectAdapter arrayObjectAdapter) {
        this.parent = mediaRowLoader;
        this.rows = arrayObjectAdapter;
    }

    @Override
    public void onCardReady() {
        // The fetch runs on a new thread, and CategoryLoadRunnable returns the result to the main
        // looper.
        new Thread(new CategoryLoadRunnable(this)).start();
    }
}
