/*
 * Maps playback fragment events to activity navigation: a playback-start event loads the next
 * media and a playback-stop event loads the previous one.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import pl.prinodex.iplagui.views.guis.tv.SeeAlso.OnPlaybackFragmentListener;

class TvPlaybackListener implements OnPlaybackFragmentListener {

    final TvPlayerActivity activity;

    TvPlaybackListener(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStart() {
        activity.loadNextMedia();
    }

    @Override
    public void onPlaybackStop() {
        activity.loadPreviousMedia();
    }
}
