/*
 * Switches the player to the channel stored on the tapped view. The player fragment is rebuilt
 * first, then the media id and cpid are taken from the view's tag and loaded through the
 * presenter.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.view.View;

/**
 * Channel click listener
 */
class ChannelClickListener implements View.OnClickListener {
    final TvPlayerFragmentCallbacks listener;

    ChannelClickListener(TvPlayerFragmentCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.listener.activity.recreatePlayerFragment();
        // The tag must be a String array holding the id and then the media type; otherwise the
        // cast or the indexing throws.
        String[] info = (String[]) view.getTag();
        this.listener.activity.mediaId = info[0];
        String mediaType = info[1];
        // "vod" or "movie" give cpid 1 and any other type gives 0, case-sensitively. A tag {id,
        // "live"} yields 0, as does "VOD".
        this.listener.activity.cpid = mediaType.equals("vod") || mediaType.equals("movie") ? 1 : 0;
        this.listener.activity.playerPresenter.loadMedia(this.listener.activity.mediaId, this.listener.activity.cpid);
    }
}
