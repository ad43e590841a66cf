/*
 * Captures every argument of one player-creation request so the call can be posted and run later
 * as a Runnable. run passes the stored values unchanged, in constructor order, to
 * PlayerCreator.createPlayer. The task keeps no result of its own, so completion and failure reach
 * the caller only through the creation, state, error and event listeners it carries.
 */
package pl.prinodex.flexiplayercore.player;

import android.content.Context;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexiplayercore.player.players.PlayerFactory;

class CreatePlayerTask implements Runnable {
    final Context context;
    final String name;
    final Quality fallbackQuality;
    final GenericPlayer.ErrorListener errorListener;
    final GenericPlayer.StateListener stateListener;
    final GenericPlayer.EventListener eventListener;
    final Source source;
    final GenericPlayer.Factory.CreationListener creationListener;
    final Quality quality;
    final Quality.TYPE qualityType;
    final DefaultPlayerImpl.PlayerCreator creator;
    final PlayerFactory playerFactory;

    /**
     * The creator and factory are stored with the request, so a single task holds all it needs to
     * run without reaching back to its poster.
     */
    CreatePlayerTask(DefaultPlayerImpl.PlayerCreator playerCreator, PlayerFactory factory,
                     Context context, Source source, Quality quality,
                     Quality.TYPE qualityType, Quality fallbackQuality, String name,
                     GenericPlayer.Factory.CreationListener creationListener, GenericPlayer.StateListener stateListener,
                     GenericPlayer.ErrorListener errorListener, GenericPlayer.EventListener eventListener) {
        creator = playerCreator;
        playerFactory = factory;
        this.context = context;
        this.source = source;
        this.quality = quality;
        this.qualityType = qualityType;
        this.fallbackQuality = fallbackQuality;
        this.name = name;
        this.creationListener = creationListener;
        this.stateListener = stateListener;
        this.errorListener = errorListener;
        this.eventListener = eventListener;
    }

    @Override
    public void run() {
        // No field is checked for null here. Each value reaches createPlayer exactly as the
        // constructor got it, so argument checks belong to the creator.
        this.creator.createPlayer(this.playerFactory, this.context, this.source, this.quality, this.qualityType, this.fallbackQuality, this.name, this.creationListener, this.stateListener, this.errorListener, this.eventListener);
    }
}
