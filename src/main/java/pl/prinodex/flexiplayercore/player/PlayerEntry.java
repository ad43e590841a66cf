/*
 * Holds one playback item: its source, qualities, media type and the player created for it.
 * createPlayer keeps the caller's listener and starts creation with a CreationListenerAdapter as
 * the callback, so on success the player is stored here before the caller is told. Start and end
 * positions are read from and written to the Source directly.
 */
package pl.prinodex.flexiplayercore.player;

import android.content.Context;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.Track;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexiplayercore.player.players.PlayerFactory;

class PlayerEntry {
    private Context context;
    private Source source;
    private Quality quality;
    private Quality secondaryQuality;
    GenericPlayer player;
    private String url;
    GenericPlayer.Factory.CreationListener creationListener;
    private Quality.TYPE type;

    /**
     * -1 means the entry owns its player. Any other value is the position in PlayerManager's item
     * list of the entry whose player it shares, which is copied over once all players are created.
     */
    private int index = -1;

    private GenericPlayer.Factory.CreationListener creationCallback = new CreationListenerAdapter(this);

    PlayerEntry(Context context, String url, Source source, Quality quality, Quality secondaryQuality, Quality.TYPE type) {
        this.context = context;
        this.url = url;
        this.source = source;
        this.quality = quality;
        this.secondaryQuality = secondaryQuality;
        this.type = type;
    }

    long getEndPosition() {
        return source.getEndPosition();
    }

    GenericPlayer getPlayer() {
        return player;
    }

    Quality getQuality() {
        return quality;
    }

    Source getSource() {
        return source;
    }

    long getStartPosition() {
        return source.getStartPosition();
    }

    /**
     * Looks the URL up through the current quality's track, not the url passed to the constructor;
     * returns null when no track matches.
     */
    String getUrl() {
        Track track = source.getTrackByQuality(quality.getQualityString());
        return (track != null) ? track.getUrl() : null;
    }

    /**
     * Afterwards any method that reads source or quality throws, and createPlayer would pass a
     * null callback; url, type, secondary quality and index are kept.
     */
    void clear() {
        creationListener = null;
        creationCallback = null;
        context = null;
        quality = null;
        source = null;
        player = null;
    }

    void setStartPosition(long position) {
        source.setStartPosition(position);
    }


    void createPlayer(PlayerFactory factory, GenericPlayer.Factory.CreationListener listener, GenericPlayer.StateListener stateListener, GenericPlayer.ErrorListener errorListener, GenericPlayer.EventListener eventListener) {
        creationListener = listener;
        GenericPlayer.Factory playerFactory = new GenericPlayer.Factory();
        playerFactory.create(factory, context, source, quality, type, secondaryQuality, url, creationCallback, stateListener, errorListener, eventListener);
    }

    void setEndPosition(long position) {
        source.setEndPosition(position);
    }


    int getIndex() {
        return index;
    }


    void setPlayer(GenericPlayer implementation) {
        player = implementation;
    }


    void setIndex(int index) {
        this.index = index;
    }


    void setQuality(Quality audioQuality) {
        this.quality = audioQuality;
    }
}
