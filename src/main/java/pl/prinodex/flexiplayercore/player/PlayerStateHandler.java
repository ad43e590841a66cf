/*
 * Reacts to player state changes by first forwarding each state to the manager's stateListener,
 * then moving through the playlist. COMPLETED advances to the next item, or signals that the last
 * element finished. END either replays the current item after a quality change or moves on after a
 * stop. PREPARED seeks to a saved start position and starts playback unless the activity is
 * paused. It reads and writes the manager flags qualityChanging, stoppedAtEnd and
 * isPlayingLastMedia.
 */
package pl.prinodex.flexiplayercore.player;

import pl.prinodex.commonutils.Log;
import pl.prinodex.flexidata.sources.Source;

class PlayerStateHandler implements GenericPlayer.StateListener {
    final PlayerManager manager;

    PlayerStateHandler(PlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(GenericPlayer.State state, Source source) {
        if (manager.stateListener != null) {
            // The source argument is not used. The listener gets the source mapped to the
            // manager's current player instead.
            manager.stateListener.onStateChanged(state, manager.getSourceForPlayer(manager.getCurrentPlayer()));;
        }

        switch (state) {
            case COMPLETED: {
                if (manager.playbackItems != null && manager.currentIndex < manager.playbackItems.size()) {
                    PlayerEntry entry = manager.playbackItems.get(manager.currentIndex);
                    if (entry != null) {
                        Source entrySource = entry.getSource();
                        // An entry with a null source or isAdSwirlySource does not advance here
                        // and only reaches the isPlayingLastMedia reset.
                        if (entrySource != null && !entrySource.isAdSwirlySource()) {
                            if (entrySource.isAdSource()) {
                                manager.playNextItem();
                            } else {
                                // A non-ad source with a nonzero end position always advances,
                                // without checking whether it is the last item.
                                if (entrySource.getEndPosition() != 0) {
                                    manager.playNextItem();
                                } else {
                                    // The start position is cleared before either moving on or
                                    // finishing.
                                    entrySource.setStartPosition(0);
                                    if (manager.currentIndex + 1 < manager.playbackItems.size()) {
                                        manager.playNextItem();
                                    } else {
                                        // This return skips the isPlayingLastMedia reset below.
                                        manager.eventDispatcher.onEvent(new PlayerEvent(PlayerEvent.Event.PLAYBACK_COMPLETED_LAST_ELEMENT, manager.getCurrentPlayer()), 0, 0, null);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                manager.isPlayingLastMedia = false;
                break;
            }
            case END: {
                // While a quality change is pending, END replays the current item only once
                // creation is CREATED. Otherwise qualityChanging stays true and a later END tries
                // again.
                if (manager.qualityChanging) {
                    if (manager.creationState == PlayerManager.CreationState.CREATED) {;
                        manager.qualityChanging = false;
                        manager.playCurrentItem();
                    }
                } else if (!manager.playOnPrepared) {
                    // stoppedAtEnd works once: the first END after it is set only clears it.
                    if (!manager.stoppedAtEnd) {
                        // Example: with 4 items, index 2 plays the next item, and index 3
                        // dispatches PLAYBACK_COMPLETED_LAST_ELEMENT.
                        if (manager.currentIndex < manager.playbackItems.size() - 1) {
                            manager.playNextItem();
                        } else {
                            manager.eventDispatcher.onEvent(new PlayerEvent(PlayerEvent.Event.PLAYBACK_COMPLETED_LAST_ELEMENT, manager.getCurrentPlayer()), 0, 0, null);
                        }
                    } else {
                        manager.stoppedAtEnd = false;
                    }
                }
                break;
            }
            case PREPARED: {
                GenericPlayer currentPlayer = manager.getCurrentPlayer();

                // Only acts while the current player reports buffering, and a null player skips
                // the branch.
                if (currentPlayer != null && currentPlayer.isBuffering()) {
                    long startPosition = manager.playbackItems.get(manager.currentIndex).getStartPosition();
                    if (startPosition != 0) {
                        manager.seek(startPosition, true, true);
                        // The start position is zeroed after seeking, so a later PREPARED does not
                        // seek back to it again.
                        manager.playbackItems.get(manager.currentIndex).setStartPosition(0);
                    }

                    //if Activity is not paused, then play
                    if (!manager.activityPaused) {
                        Log.debug("PlayerManager", "play after prepared - isActivityPaused = " + manager.activityPaused);
                        manager.play();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
