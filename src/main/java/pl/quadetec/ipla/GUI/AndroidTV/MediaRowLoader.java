/*
 * Builds the related-content row for a media details screen. run() fetches up to 20 items related
 * to the fragment's media and wraps each one in a MediaCardItem. The items go into an adapter
 * whose CardPresenter reports actions through a CardActionCallback, and that adapter is passed to
 * a SeeAlsoRowRunnable. The service result is fetched inside run() itself; only adding the row is
 * moved to the UI thread.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Activity;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CardPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.MediaDef;

class MediaRowLoader implements Runnable {
    final ArrayObjectAdapter rowsAdapter;
    final MediaCardDetailsFragment fragment;

    MediaRowLoader(MediaCardDetailsFragment fragment, ArrayObjectAdapter rowsAdapter) {
        this.fragment = fragment;
        this.rowsAdapter = rowsAdapter;
    }

    public void run() {
        // A null response, a null result list or an empty list ends run() with no row added.
        CategoryContent content = GetMediaServicesRPC.getInstance().getMediaRelatedContent(this.fragment.media.getMediaId(), this.fragment.media.getMediaCpid(), 0, 20);
        if(content != null && content.getResults() != null && content.getResults().size() > 0) {
            boolean premium = false;
            // premium stays false unless fragment.mediaId is set. When it is set, the flag comes
            // from fragment.media.
            if(this.fragment.mediaId != null) {
                premium = this.fragment.media.isPremium();
            }

            CardPresenter presenter = new CardPresenter(CardPresenter.CARD_TYPE_DEFAULT, premium);
            // Premium rows hide the content text on their cards.
            if(premium) {
                presenter.hideContentText();
            }

            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
            presenter.setListener(new CardActionCallback(this, listRowAdapter));

            for(int i = 0; i < content.getResults().size(); ++i) {
                MediaCardItem item = new MediaCardItem((MediaDef)content.getResults().get(i));
                // Only the last result is marked selected; for example, with 5 results only index
                // 4 gets setSelected(true).
                if(i == content.getResults().size() - 1) {
                    item.setSelected(true);
                }

                listRowAdapter.add(item);
            }

            Activity activity = this.fragment.getActivity();
            // The fragment may have been detached, or its activity closed, while the service call
            // ran; in those cases the built adapter is dropped instead of posted.
            if(activity != null && !activity.isFinishing() && this.fragment.isAdded()) {
                activity.runOnUiThread(new SeeAlsoRowRunnable(this, listRowAdapter));
            }

        }
    }
}
