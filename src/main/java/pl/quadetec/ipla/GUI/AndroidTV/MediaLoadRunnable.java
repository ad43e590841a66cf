/*
 * Off the main thread, loads one media definition by id and cpid. It then either starts playback
 * through the fragment or, when the lookup returns null, asks the fragment to refresh its UI.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.MediaDef;

class MediaLoadRunnable implements Runnable {
    final String mediaId;
    final int cpid;
    final MediaCardDetailsFragment fragment;

    MediaLoadRunnable(MediaCardDetailsFragment mediaCardDetailsFragment, String mediaId, int cpid) {
        this.fragment = mediaCardDetailsFragment;
        this.mediaId = mediaId;
        this.cpid = cpid;
    }

    @Override
    public void run() {
        MediaDef media = GetMediaServicesRPC.getInstance().getMedia(this.mediaId, this.cpid);
        if (media != null) {
            this.fragment.playMedia(media);
        } else {
            this.fragment.postUiRefresh();
        }
    }
}
