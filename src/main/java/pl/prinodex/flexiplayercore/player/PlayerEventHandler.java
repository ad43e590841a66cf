/*
 * Rewrites raw player events into the richer events the manager's eventListener expects. With no
 * listener set, nothing is done at all, not even the RESTART bookkeeping. Each event first gets
 * the source and statistics data from the manager. Ad FIRST_PLAY and PLAYBACK_COMPLETED events are
 * swapped for begin/end roll events carrying AdData, preceded by a block event at the first or
 * last ad of a block. FIRST_FRAME_PLAYED is forwarded and then followed by ON_EMITTED or
 * FIRST_FRAME_PROPER_MATERIAL. Quality, restart and DRM events patch the data or the manager's
 * state. Most branches end at the single dispatch at the bottom, so reassigning event, arg1 or
 * data there changes what the listener receives.
 */
package pl.prinodex.flexiplayercore.player;

import java.util.List;

import pl.prinodex.flexidata.events.AdData;
import pl.prinodex.flexidata.events.QualityData;
import pl.prinodex.flexidata.quality.Quality;

class PlayerEventHandler implements GenericPlayer.EventListener {
    final PlayerManager manager;

    PlayerEventHandler(PlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(PlayerEvent event, int arg1, int arg2, Object data) {
        if (manager.eventListener != null) {
            event.setSource(manager.getSourceForPlayer(event.getPlayer()));
            event.setStatisticsData(manager.getStatisticsData());

            if (event.getEvent() == PlayerEvent.Event.FIRST_PLAY) {

                if (event.getSource() != null) {
                    int sourceType = event.getSource().getType();

                    //Adverts only (1 - pre-roll, 2 - mid-roll, 3 - post-roll)
                    if (sourceType == 1
                            || sourceType == 3
                            || sourceType == 2) {
                        // The block length and this ad's position in it come from the manager, and
                        // the check below treats position 1 as the first ad. Example: a block of 3
                        // pre-rolls, second ad gives AdData(3, 2), with no block event, only
                        // BEGIN_PRE_ROLL.
                        int numberInBlock = manager.getAdBlockLength(event.getSource());
                        int positionInBlock = manager.getAdPositionInBlock(event.getSource());

                        AdData adData = new AdData(numberInBlock, positionInBlock);
                        // Type 3 reaches the final else, so it maps to the post-roll variant.
                        PlayerEvent.Event eventAd = null;
                        if (sourceType == 1) {
                            eventAd = PlayerEvent.Event.BEGIN_PRE_ROLL;
                        } else if (sourceType == 2) {
                            eventAd = PlayerEvent.Event.BEGIN_MID_ROLL;
                        } else {
                            eventAd = PlayerEvent.Event.BEGIN_POST_ROLL;
                        }

                        // The block event is dispatched right here, before the per-ad event, and
                        // both carry the same AdData.
                        if (positionInBlock == 1) {
                            PlayerEvent.Event eventAdBlock = null;
                            if (sourceType == 1) {
                                eventAdBlock = PlayerEvent.Event.BEGIN_PRE_ROLL_BLOCK;
                            } else if (sourceType == 2) {
                                eventAdBlock = PlayerEvent.Event.BEGIN_MID_ROLL_BLOCK;
                            } else {
                                eventAdBlock = PlayerEvent.Event.BEGIN_POST_ROLL_BLOCK;
                            }

                            // notify BLOCK only for the first advert in block
                            PlayerEvent eventBlock = new PlayerEvent(eventAdBlock, event.getPlayer());
                            eventBlock.setSource(event.getSource());
                            eventBlock.setStatisticsData(event.getStatisticsData());

                            manager.eventListener.onEvent(eventBlock, arg1, arg2, adData);
                        }

                        //set Ad event
                        PlayerEvent adEvent = new PlayerEvent(eventAd, event.getPlayer());
                        adEvent.setSource(event.getSource());
                        adEvent.setStatisticsData(event.getStatisticsData());
                        // Replacing the event and the data means the listener never receives
                        // FIRST_PLAY for an ad, and whatever data the player passed is overridden
                        // by AdData.
                        event = adEvent;

                        data = adData;
                    }
                }


            } else if (event.getEvent() == PlayerEvent.Event.PLAYBACK_COMPLETED) {
                if (event.getSource() != null) {
                    int sourceType = event.getSource().getType();

                    //Adverts only (1 - pre-roll, 2 - mid-roll, 3 - post-roll)
                    if (sourceType == 1
                            || sourceType == 3
                            || sourceType == 2) {
                        int numberInBlock = manager.getAdBlockLength(event.getSource());
                        int positionInBlock = manager.getAdPositionInBlock(event.getSource());

                        AdData adData = new AdData(numberInBlock, positionInBlock);
                        PlayerEvent.Event eventAd = null;
                        if (sourceType == 1) {
                            eventAd = PlayerEvent.Event.END_PRE_ROLL;
                        } else if (sourceType == 2) {
                            eventAd = PlayerEvent.Event.END_MID_ROLL;
                        } else {
                            eventAd = PlayerEvent.Event.END_POST_ROLL;
                        }

                        // Example: a block of 3 ads, third ad: 3 == 3, so END_PRE_ROLL_BLOCK is
                        // sent first and END_PRE_ROLL follows at the bottom. Earlier ads send only
                        // their own end event.
                        if (positionInBlock == numberInBlock) {
                            PlayerEvent.Event eventAdBlock = null;
                            if (sourceType == 1) {
                                eventAdBlock = PlayerEvent.Event.END_PRE_ROLL_BLOCK;
                            } else if (sourceType == 2) {
                                eventAdBlock = PlayerEvent.Event.END_MID_ROLL_BLOCK;
                            } else {
                                eventAdBlock = PlayerEvent.Event.END_POST_ROLL_BLOCK;
                            }

                            // notify BLOCK only for the last advert in block
                            PlayerEvent eventBlock = new PlayerEvent(eventAdBlock, event.getPlayer());
                            eventBlock.setSource(event.getSource());
                            eventBlock.setStatisticsData(event.getStatisticsData());

                            manager.eventListener.onEvent(eventBlock, arg1, arg2, adData);
                        }

                        //set Ad event
                        PlayerEvent adEvent = new PlayerEvent(eventAd, event.getPlayer());
                        adEvent.setSource(event.getSource());
                        adEvent.setStatisticsData(event.getStatisticsData());
                        event = adEvent;

                        data = adData;
                    } else if (sourceType == 0) {
                        manager.eventListener.onEvent(event, arg1, arg2, data);
                        return;
                    }
                }

            } else if (event.getEvent() == PlayerEvent.Event.QUALITIES_AVAILABLE) {

                if (event.getSource() != null) {
                    // Quality lists for ad sources are dropped without reaching the listener.
                    if (event.getSource().isAdSource()) {
                        return;
                    }
                    // When the player supplies no quality data, it is built from the source's
                    // available qualities and the current entry's quality, which is passed for
                    // both quality arguments.
                    if (data == null) {
                        List<Quality> availableQualities = event.getSource().getAvailableQualities();
                        PlayerEntry currentPlayerEntry = manager.playbackItems.get(manager.currentIndex);
                        if (currentPlayerEntry != null) {
                            data = new QualityData(availableQualities, currentPlayerEntry.getQuality(), currentPlayerEntry.getQuality());
                        }
                    }
                }
            } else if (event.getEvent() == PlayerEvent.Event.FIRST_FRAME_PLAYED) {

                if (event.getSource() != null) {
                    PlayerEvent newEvent = null;
                    newEvent = new PlayerEvent(PlayerEvent.Event.FIRST_FRAME_PLAYED, event.getPlayer());
                    newEvent.setSource(event.getSource());
                    newEvent.setStatisticsData(event.getStatisticsData());

                    // events are emitted with the current playbackItem index
                    int indexToEmit = manager.currentIndex;
                    arg1 = indexToEmit;

                    // Entries whose source is null or isAdSwirlySource are skipped. If no entry's
                    // source equals the event's, nothing is sent inside the loop, and only the
                    // plain FIRST_FRAME_PLAYED copy goes out at the bottom.
                    for (int i = 0; i < manager.playbackItems.size(); i++) {
                        PlayerEntry entry = manager.playbackItems.get(i);
                        if (entry.getSource() != null && !entry.getSource().isAdSwirlySource()) {
                            if (entry.getSource().equals(event.getSource())) {
                                // forward first_frame_played, then follow with onEmitted or proper material event
                                manager.eventListener.onEvent(newEvent, indexToEmit, arg2, data);

                                // After the forwarded copy, the follow-up event chosen here is the
                                // one dispatched at the bottom: ON_EMITTED for an ad source,
                                // FIRST_FRAME_PROPER_MATERIAL otherwise.
                                if (entry.getSource().isAdSource()) {
                                    newEvent = new PlayerEvent(PlayerEvent.Event.ON_EMITTED, event.getPlayer());
                                } else {
                                    newEvent = new PlayerEvent(PlayerEvent.Event.FIRST_FRAME_PROPER_MATERIAL, event.getPlayer());
                                }

                                newEvent.setSource(event.getSource());
                                newEvent.setStatisticsData(event.getStatisticsData());
                                break;
                            }
                        }
                    }

                    event = newEvent;
                }
            } else if (event.getEvent() == PlayerEvent.Event.RESTART) {
                if (manager.playbackItems != null && manager.playbackItems.size() > manager.currentIndex) {
                    // RESTART carries a position in arg1. Storing it as the current entry's start
                    // position lets the PREPARED branch of PlayerStateHandler seek there once the
                    // player is ready.
                    manager.playbackItems.get(manager.currentIndex).setStartPosition(arg1);
                }
            } else if (event.getEvent() == PlayerEvent.Event.BEGIN_DRM) {
                PlayerData.StatisticsData statisticsData = manager.getStatisticsData();

                if (manager.playbackItems != null && manager.currentIndex < manager.playbackItems.size()) {
                    String qualityString = manager.playbackItems.get(manager.currentIndex).getQuality().getQualityString();

                    // The statistics quality string is overwritten only when it differs, ignoring
                    // case, from the current entry's quality string.
                    if (!statisticsData.getQuality().equalsIgnoreCase(qualityString)) {
                        statisticsData.setQuality(qualityString);
                    }
                }

                event.setStatisticsData(statisticsData);
            }


            manager.eventListener.onEvent(event, arg1, arg2, data);
        }
    }
}
