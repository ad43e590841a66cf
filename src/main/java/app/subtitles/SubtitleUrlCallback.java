/*
 * Continues loadSubtitle once the track id resolves: it cancels any running load task, stores the
 * resolved address on the Subtitle and starts a fresh LoadSubtitleTask with it.
 */
package app.subtitles;

import pl.prinodex.flexidataadapter.media.Subtitle;
import pl.quadetec.subtitles.Utils.UrlRedirector;

class SubtitleUrlCallback implements UrlRedirector.Listener {
        final SubtitleManager manager;
        final Subtitle subtitle;

        SubtitleUrlCallback(SubtitleManager manager, Subtitle subtitle){
            this.manager = manager;
            this.subtitle = subtitle;
        }
        @Override
        public void onRedirected(String url) {
            try {
                if (manager.loadTask != null) {
                    manager.loadTask.cancel(true);
                }

                // An inner task of this manager, so it reads and writes this manager's parsed
                // files.
                manager.loadTask = manager.new LoadSubtitleTask();
                // Written onto the shared Subtitle object, which doInBackground reads as its
                // source.
                subtitle.url = url;
                manager.loadTask.execute(subtitle);
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(String error) {
        }
    }
