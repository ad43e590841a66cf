/*
 * Collects creation results for PlayerManager. Each success while CREATING raises retryCount. When
 * retryCount equals the number of playback items, the manager becomes CREATED, players are copied
 * to the entries that share one, playback restarts if a quality change was pending, and
 * PLAYERS_CREATED is sent. A failure sets ERROR, turns the creation error type into a PlayerError
 * with source, statistics, URL and ad flag, and passes it to the manager's error listener.
 */
package pl.prinodex.flexiplayercore.player;

import pl.prinodex.commonutils.Log;

class PlayerManagerCreationListener implements GenericPlayer.Factory.CreationListener{
    final PlayerManager manager;

    PlayerManagerCreationListener(PlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayerCreated(GenericPlayer implementation) {
        Log.debug("PlayerManager", "onCreationSuccess");
        // Successes arriving in any other state are not counted. With three items, the third
        // counted success makes retryCount 3 and completes creation.
        if (manager.creationState == PlayerManager.CreationState.CREATING) {
            manager.retryCount += 1;
        }

        if (manager.playbackItems != null && manager.retryCount == manager.playbackItems.size()) {
            manager.creationState = PlayerManager.CreationState.CREATED;

            for (int i = 0; i < manager.playbackItems.size(); i++) {
                PlayerEntry entry = manager.playbackItems.get(i);

                int index = entry.getIndex();
                // Copying happens only once every entry has created its player, so the entry at
                // index already holds one.
                if (index != -1) {
                    PlayerEntry mainEntry = manager.playbackItems.get(index);
                    GenericPlayer player = mainEntry.getPlayer();
                    entry.setPlayer(player);
                }
            }

            // The pending quality change is cleared before playCurrentItem, and the current item
            // is marked to start playing once prepared.
            if (manager.qualityChanging) {
                manager.qualityChanging = false;
                manager.playOnPrepared = true;
                manager.playCurrentItem();
            }
            if (manager.eventListener != null) {
                PlayerEvent event = new PlayerEvent(PlayerEvent.Event.PLAYERS_CREATED, null);

                manager.eventListener.onEvent(event, 0, 0, null);
            }
        }
    }

    @Override
    public void onCreationFailed(GenericPlayer.Factory.CreationException error) {
        error.printStackTrace();
        manager.creationState = PlayerManager.CreationState.ERROR;
        PlayerError.Error type = PlayerError.Error.PLAYER_CREATION_FAILED;
        // Any error type not listed here keeps the generic PLAYER_CREATION_FAILED.
        switch (error.getErrorType()) {
            case URL_NULL:
                type = PlayerError.Error.PLAYER_CREATION_FAILED_URL_NULL;
                break;
            case EXTENSION_UNSUPPORTED:
                type = PlayerError.Error.PLAYER_CREATION_FAILED_EXTENSION_UNSUPPORTED;
                break;
            case MEDIA_UNSUPPORTED:
                type = PlayerError.Error.PLAYER_CREATION_FAILED_MEDIA_UNSUPPORTED;
                break;
            case CREATION_TIMEOUT:
                type = PlayerError.Error.PLAYER_CREATION_FAILED_CREATION_TIMEOUT;
                break;
            case NO_LISTENER:
                type = PlayerError.Error.PLAYER_CREATION_FAILED_NO_LISTENER;
                break;
            case UA_NULL:
                type = PlayerError.Error.PLAYER_CREATION_FAILED_UA_NULL;
                break;
            case URL_UNREACHABLE:
                type = PlayerError.Error.PLAYER_CREATION_FAILED_URL_UNREACHABLE;
                break;
            case PSEUDO_ERROR:
                type = PlayerError.Error.PSEUDO_DRM_ERROR;
                break;
        }
        PlayerError playerError = new PlayerError(type, null, null);
        playerError.setSource(manager.getSourceForPlayer(null));
        String qualityString = manager.getCurrentQualityString();
        // The position is cast to int, so positions above Integer.MAX_VALUE ms, about 24.8 days,
        // wrap around.
        playerError.setStatisticsData(new PlayerData.StatisticsData(0, (int)manager.playbackPositionMs, 0, qualityString));

        if (manager.playbackItems != null && manager.currentIndex < manager.playbackItems.size()) {
            PlayerEntry current = manager.playbackItems.get(manager.currentIndex);
            // isAd is false when the entry or its source is null.
            boolean isAd = current != null ? (current.getSource() != null ? current.getSource().isAdSource() : false): false;
            if (current != null) {
                playerError.setVideoUrl(current.getUrl());
            }
            playerError.setIsAd(isAd);

        }
        manager.errorListener.onError(playerError, 0, 0, null);
    }
}
