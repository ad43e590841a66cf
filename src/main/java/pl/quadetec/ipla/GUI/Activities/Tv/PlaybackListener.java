/*
 * Relays playback-fragment events to TvPlayerActivity. A start event calls loadNextMedia and a
 * stop event calls loadPreviousMedia, each of which runs its loader on a newly started thread.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import pl.prinodex.iplagui.views.guis.tv.SeeAlso.OnPlaybackFragmentListener;

/**
 * play back listener
 */
class PlaybackListener implements OnPlaybackFragmentListener {
    final TvPlayerActivity activity;

    PlaybackListener(TvPlayerActivity target) {
        this.activity = target;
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
