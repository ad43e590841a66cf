/*
 * A background task started by ChannelClickListener. It fetches the tapped media from MediaCache
 * and, when the media is found, saves the list's scroll position and reports a media hit and a
 * page view.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Media.MediaDef;

class MediaOpenRunnable implements Runnable{

        final ChannelClickListener listener;
        final String mediaId;

        MediaOpenRunnable(ChannelClickListener listener, String mediaId){
            super();
            this.listener = listener;
            this.mediaId = mediaId;
        }

        @Override
        public void run() {

            try
            {
                MediaDef it = MediaCache.getInstance().fetchMedia(mediaId, 0);

                if (it != null) {
                    listener.fragment.savedScrollPosition = listener.fragment.programList.getFirstVisiblePosition();

                    // The hit sends a fixed interface label together with the prism label and
                    // title from the media's reporting data.
                    GemiusPrismTracker.sendMediaHit(
                        "Interfejs/Przegl\u0105danie",
                        it.reporting.prism.label,
                        it.reporting.prism.title,
                        0);
                    IplaProcess.getInstance().sendPageView();
                }
            }
            catch (Exception e) {
                // Failures are ignored
            }
        }
    }
