/*
 * On a worker thread, fetches the next page of content related to the fragment's current media,
 * then posts the result to the main looper, where CategoryCardsRunnable appends it as cards.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Handler;
import android.os.Looper;

import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;

class CategoryLoadRunnable implements Runnable {
    final CardActionCallback parent;

    CategoryLoadRunnable(CardActionCallback cardActionCallback) {
        this.parent = cardActionCallback;
    }

    @Override
    public void run() {
        GetMediaServicesRPC instance = GetMediaServicesRPC.getInstance();
        String mediaId = this.parent.parent.fragment.media.getMediaId();
        int mediaCpid = this.parent.parent.fragment.media.getMediaCpid();
        // The offset is the number of cards already in the row, so each fetch carries on where the
        // last one stopped; for example, with 20 cards shown it asks for 20 to 40.
        int offset = this.parent.rows.size();
        // Fetch the next page of 20 related items, starting after the cards already shown
        CategoryContent mediaRelatedContent = instance.getMediaRelatedContent(mediaId, mediaCpid, offset, offset + 20);
        // The adapter is changed on the main looper, not on this worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CategoryCardsRunnable(this, mediaRelatedContent));
    }
}
