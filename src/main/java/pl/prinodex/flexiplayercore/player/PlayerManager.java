/*
 * Keeps an ordered list of playback entries (content, ads and swirly placeholders) and plays them
 * one at a time through the entry at currentIndex. setItems rebuilds the list, links repeated
 * content URLs and starts player creation. Each updatePlayback call adds watched time, fires
 * percentage reports and releases the current player once its entry's end position is reached.
 * Most queries and commands go through getCurrentPlayer and do nothing, or return a default, when
 * there is no player. The listener objects made at construction get the players' callbacks and
 * share this manager's package-private state.
 */
package pl.prinodex.flexiplayercore.player;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.prinodex.commonutils.Log;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.AdSource;
import pl.prinodex.flexidata.sources.AdSwirlySource;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexidata.sources.VideoAd;
import pl.prinodex.flexiplayercore.player.players.PlayerFactory;

public final class PlayerManager {

    private static final String TAG = "PlayerManager";

    /**
     * Progress of the latest creation round. This class itself sets only IDLE, CREATING and ERROR.
     */
    enum CreationState {
        IDLE, CREATING, CREATED, ERROR
    }

    private PlayerFactory playerFactory;
    private SurfaceView surfaceView;
    /**
     * Order matters: currentIndex, ad-block counts, ad positions and quality indexes all refer to
     * positions in this list.
     */
    List<PlayerEntry> playbackItems;
    private Context context;
    private String userAgent;
    boolean activityPaused;
    /**
     * getCurrentPlayer checks this against the list size, but playCurrentItem and changeQuality
     * index the list with it directly.
     */
    int currentIndex = 0;
    CreationState creationState = CreationState.IDLE;
    private static int retryDelay = -19;
    private static int errorCodeOffset = -1008;
    int retryCount = 0;
    boolean playOnPrepared;
    /**
     * While true, updatePlayback does nothing and returns true. changeQuality sets it.
     */
    boolean qualityChanging = false;
    private boolean swirlyShown = false;
    /**
     * Set by releaseCurrentPlayer(true) when the player it releases is not in END.
     */
    boolean stoppedAtEnd = false;
    boolean isPlayingLastMedia;


    GenericPlayer.EventListener eventListener;
    GenericPlayer.StateListener stateListener;
    GenericPlayer.ErrorListener errorListener;

    /**
     * Accumulated watched time, not a player position: 500 is added for each updatePlayback call
     * on a non-ad entry, and setItems resets it.
     */
    long playbackPositionMs = 0;

    /**
     * Handed to every player this manager creates; each listener holds this manager and acts on
     * its state.
     */
    private GenericPlayer.Factory.CreationListener creationListener = new PlayerManagerCreationListener(this);
    private GenericPlayer.StateListener internalStateListener = new PlayerStateHandler(this);
    private GenericPlayer.ErrorListener internalErrorListener = new PlayerErrorHandler(this);
    GenericPlayer.EventListener eventDispatcher = new PlayerEventHandler(this);

    public PlayerManager(PlayerFactory playerFactory, Context context,
                         String userAgent) {
        Log.debug(TAG, "constructor");
        this.playerFactory = playerFactory;
        this.context = context;
        this.userAgent = userAgent;
        playbackItems = new ArrayList<>();
    }

    /**
     * With no current player, or with an ad, nothing changes. Example: 10 calls during content add
     * 5000 ms.
     */
    private void advancePositionIfNotAd() {
        boolean advance = false;
        Source entrySource = getSourceForPlayer(getCurrentPlayer());
        if (entrySource != null) {
            if (!entrySource.isAdSource()) {
                advance = true;
            }
        }
        if (advance) {
            playbackPositionMs += 500;
        }
    }

    /**
     * Collects the non-zero end positions of content entries from currentIndex on. Example: at
     * index 0 with [ad, content ending 60000, ad, content ending 0] the result is [0, 60000].
     */
    public List<Long> getAdPositionsInMillis() {
        List<Long> positions = new ArrayList<>();
        if (playbackItems != null) {
            // A leading 0 marks an ad at the head of the list, but only while playback is still at
            // index 0.
            if (currentIndex == 0 && !playbackItems.isEmpty() && playbackItems.get(0).getSource().isAdSource()) {
                positions.add(0l);
            }
            for (int loop = currentIndex; loop < playbackItems.size(); loop++) {
                PlayerEntry entry = playbackItems.get(loop);
                if (!entry.getSource().isAdSource()) {
                    if (entry.getEndPosition() != 0) {
                        positions.add(entry.getEndPosition());
                    }
                }
            }
        }
        return positions;
    }

    public long getBufferedPosition() {
        GenericPlayer player = getCurrentPlayer();
        long bufferedPosition = 0;
        if (player != null) {
            bufferedPosition = player.getBufferedPosition();
        }
        return bufferedPosition;
    }

    public long getCurrentLiveTimestamp() {
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            return player.getCurrentLiveTimestamp();
        }
        return 0;
    }

    public long getCurrentPosition() {
        GenericPlayer player = getCurrentPlayer();
        long currentPosition = 0;
        if (player != null) {
            currentPosition = player.getCurrentPosition();
        }
        return currentPosition;
    }

    /**
     * For an ad this is the summed length of that ad and the ads right after it, up to the next
     * content entry, not the player's own duration.
     */
    public long getDuration() {
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            Source source = getSourceForPlayer(player);
            if (source != null && source.isAdSource()) {
                return getAdLengthUntilSource((AdSource) source);
            }
            return player.getDuration();
        }
        return 0;
    }

    public int getPlaybackTime() {
        return (int) playbackPositionMs;
    }

    public GenericPlayer.State getPlayerState() {
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            return player.getPlayerState();

        } else {
            return GenericPlayer.State.IDLE;
        }
    }

    public void setActivityPaused(boolean activityPaused) {
        this.activityPaused = activityPaused;
    }

    /**
     * The surface is stored even with no player, so playCurrentItem, replay and initPlayer can
     * apply it to a later player.
     */
    public void setDisplay(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            player.setDisplay(surfaceView);
        }
    }

    public void setErrorListener(GenericPlayer.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setEventListener(GenericPlayer.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setPlayerStateListener(GenericPlayer.StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Acts only when the current entry has a non-zero end position that its player has reached.
     * For content, later entries already played past are removed first. Then the current player is
     * released without clearing the list, and true is returned.
     */
    private boolean advanceIfPastAdPosition() {
        boolean advanced = false;
        if (playbackItems != null && currentIndex < playbackItems.size()) {
            PlayerEntry entry = playbackItems.get(currentIndex);
            long currentPosition = entry.getPlayer().getCurrentPosition();
            if (entry != null && entry.getEndPosition() != 0 && currentPosition >= entry.getEndPosition()) {
                if (entry.getSource() != null) {
                    if (!entry.getSource().isAdSource()) {
                        removePlayedItems();
                    }
                }
                // Overshoot beyond one second moves the next content entry's start to the current
                // position. Example: end 30000 and position 31500 give an overshoot of 1500, so
                // that entry starts at 31500.
                if (currentPosition - entry.getEndPosition() > 1000) {
                    for (int loop = currentIndex + 1; loop < playbackItems.size(); loop++) {
                        PlayerEntry nextEntry = playbackItems.get(loop);
                        if (nextEntry.getSource() != null) {
                            if (!nextEntry.getSource().isAdSource()) {
                                nextEntry.setStartPosition(currentPosition);
                                break;
                            }
                        }
                    }
                }
                // With erasePlayers false the list is kept, and the player gets autoplay only if
                // it plays an ad.
                releaseCurrentPlayer(false);
                advanced = true;
            }
        }
        return advanced;
    }

    /**
     * An empty list sets ERROR and returns before anything is created.
     */
    private void createPlayers() {
        Log.debug(TAG, "createPlayers");
        int itemsToPlay = playbackItems.size();
        if (itemsToPlay == 0) {
            creationState = CreationState.ERROR;
            Log.debug(TAG, "createPlayers - playbackItems.size: 0 - return");
            return;
        }

        creationState = CreationState.CREATING;
        for (PlayerEntry playbackItem : playbackItems) {
            // Only entries with index -1 that are not swirlies get a real player. Entries linked
            // to an earlier one with the same URL, and swirlies, instead trigger
            // onPlayerCreated(null) at once.
            if (playbackItem.getIndex() == -1
                    && (playbackItem.getSource() == null || !playbackItem.getSource().isAdSwirlySource())) {
                playbackItem.createPlayer(playerFactory, creationListener,
                        internalStateListener, internalErrorListener,
                        eventDispatcher);
                Log.debug(TAG, "createPlayers - playbackItem.createPlayer");
            } else {
                creationListener.onPlayerCreated(null);
                Log.debug(TAG, "createPlayers - mInternalPlayerCreationListener.onCreationSuccess");
            }
        }
    }

    /**
     * Returns null when the list is null or currentIndex is past its end; the entry's own player
     * may also be null.
     */
    final GenericPlayer getCurrentPlayer() {
        if (playbackItems != null) {
            if (playbackItems.size() > currentIndex) {
                PlayerEntry entry = playbackItems.get(currentIndex);
                return entry.getPlayer();
            }
        }
        return null;
    }

    final String getCurrentQualityString() {
        String qualityString = "";
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            Quality quality = player.getQuality();
            qualityString = quality.getQualityString();
        }
        return qualityString;
    }

    /**
     * Returns null with no player. Otherwise it pairs the player's position with the accumulated
     * watched time, and remainingHours rounds up.
     */
    final PlayerData.StatisticsData getStatisticsData() {
        GenericPlayer player = getCurrentPlayer();
        PlayerData.StatisticsData statisticsData = null;
        if (player != null) {
            // This local shadows the field, which is read through this on the next line.
            int playbackPositionMs = (int) player.getCurrentPosition();
            int watchedDvrTimeInMs = (int) this.playbackPositionMs;
            int reminingHours = remainingHours(player.getDuration(), playbackPositionMs);
            String currentQualityString = getCurrentQualityString();
            statisticsData = new PlayerData.StatisticsData(playbackPositionMs, watchedDvrTimeInMs, reminingHours, currentQualityString);
        }
        return statisticsData;
    }

    /**
     * Skips entries up to and including currentIndex, then removes each later content entry whose
     * non-zero end is at or before the current player's position. Ads are kept, and earlier
     * entries are never touched, so currentIndex stays valid. Example: at 45000 a later content
     * entry ending at 40000 is removed, while one ending at 50000 stays.
     */
    private void removePlayedItems() {
        long currentPosition = playbackItems.get(currentIndex).getPlayer().getCurrentPosition();
        Iterator<PlayerEntry> iterator = playbackItems.iterator();
        int loop = 0;
        while (loop <= currentIndex) {
            if (iterator.hasNext()) {
                iterator.next();
            }
            loop++;
        }
        while (iterator.hasNext()) {
            PlayerEntry entry = iterator.next();
            if (!entry.getSource().isAdSource() && entry.getEndPosition() != 0
                    && entry.getEndPosition() <= currentPosition) {
                iterator.remove();
            }
        }
    }

    /**
     * Precondition: currentIndex lies inside the list, or get throws.
     */
    final void playCurrentItem() {
        Log.debug(TAG, "playCurrentItem");
        PlayerEntry currentItem = playbackItems.get(currentIndex);
        Log.debug(TAG, "currentItem url: " + (currentItem != null && currentItem.getUrl() != null ? currentItem.getUrl() : "null url"));

        if (currentItem != null && currentItem.getSource() != null) {
            // A swirly emits SHOW_SWIRLY with its data, steps past itself and inits the next entry
            // without autoplay. swirlyShown then makes the next INIT event carry false.
            if (currentItem.getSource().isAdSwirlySource()) {
                Log.debug(TAG, "playCurrentItem - swirly");
                eventDispatcher.onEvent(new PlayerEvent(PlayerEvent.Event.SHOW_SWIRLY, null), 0, 0, ((AdSwirlySource) currentItem.getSource()).getSwirly());
                currentIndex++;
                swirlyShown = true;
                initPlayer(false, false);
            } else {
                initPlayer(true, false);
            }

        } else {
            initPlayer(true, false);
        }
        // Reapplies the stored surface to whichever player is now current.
        setDisplay(surfaceView);
    }

    final void playNextItem() {
        currentIndex++;
        playCurrentItem();
    }

    private void replayInternal() {
        Log.debug(TAG, "replayInternal");
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            player.release();
        }
    }

    public void release() {
        Log.debug(TAG, "release");
        releaseCurrentPlayer(true);
    }

    /**
     * Walks back from the current index, removing ad and swirly entries until it reaches content.
     * If anything was removed, that content is played afresh; otherwise its player is released and
     * force-seeked to 0 with resume. Example: [content, ad, ad] at index 2 removes both ads and
     * plays index 0. If only ads are left down to index 0, the index stays at 0 and nothing plays.
     */
    public void replay() {
        Log.debug(TAG, "replay");
        if (playbackItems == null || playbackItems.size() == 0) {
            return;
        }

        // An index at or past the end is clamped to the last entry.
        if (currentIndex >= playbackItems.size() - 1) {
            currentIndex = playbackItems.size() - 1;
        }

        PlayerEntry entry = playbackItems.get(currentIndex);
        boolean eraseItems = false;
        boolean moveToFirst = false;
        while (currentIndex >= 0) {
            if (entry != null) {
                Source source = entry.getSource();
                if (source != null && (source.isAdSource() || source.isAdSwirlySource())) {
                    eraseItems = true;
                    playbackItems.remove(currentIndex);
                    currentIndex--;
                    if (currentIndex < 0) {
                        currentIndex = 0;
                        break;
                    }
                    entry = playbackItems.get(currentIndex);
                } else {
                    moveToFirst = true;
                    break;
                }
            }
        }
        if (moveToFirst) {
            if (eraseItems) {
                playCurrentItem();
            } else {
                setDisplay(surfaceView);
                replayInternal();
                seek(0, true, false);
            }

        }
    }

    public void restart() {
        Log.debug(TAG, "restart");
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            player.prepare();
        }
    }

    public void stop() {
        Log.debug(TAG, "stop");
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Order matters: watched time and percentage reports use the current player before
     * advanceIfPastAdPosition may release it. Returns true while a quality change is pending or
     * once the entry's end was reached.
     */
    public boolean updatePlayback() {
        if (qualityChanging) {
            return true;
        }
        advancePositionIfNotAd();
        reportWatchedPercent(false);
        return advanceIfPastAdPosition();

    }

    /**
     * The surface is detached first. With erasePlayers, every other player still in IDLE gets
     * autoplay and the whole list is cleared; without it the list stays as it is.
     */
    private void releaseCurrentPlayer(boolean erasePlayers) {
        GenericPlayer currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            currentPlayer.setDisplay(null);
            Source source = getSourceForPlayer(currentPlayer);
            if (erasePlayers) {
                if (getPlayerState() != GenericPlayer.State.END) {
                    stoppedAtEnd = true;
                }
            }

            // Autoplay is set for an ad, or for any player when erasing.
            currentPlayer.setAutoPlay(source.isAdSource() || erasePlayers);
        }
        if (erasePlayers) {
            for (PlayerEntry item : playbackItems) {
                GenericPlayer player = item.getPlayer();
                if (player != null) {
                    if (player != currentPlayer) {
                        if (player.getPlayerState() == GenericPlayer.State.IDLE) {
                            player.setAutoPlay(true);
                        }
                    }
                }
            }
            playbackItems.clear();
        }
    }

    public void pause() {
        Log.debug(TAG, "pause");
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Starting playback here is done through the player's reset.
     */
    public void play() {
        Log.debug(TAG, "play");
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            player.reset();
        }
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            if (player.isReady()) {
                isPlaying = true;
            }
        }
        return isPlaying;
    }

    /**
     * Counts ads since the last content entry, up to and including the source, for a 1-based
     * position; a content entry resets the count. Gives 0 for a non-ad or an unlisted source.
     * Example: [ad, content, ad, ad], asked for the last ad, gives 2.
     */
    final int getAdPositionInBlock(Source source) {
        int position = 0;
        if (source.isAdSource()) {
            for (int loop = 0; loop < playbackItems.size(); loop++) {
                if (playbackItems.get(loop).getSource().equals(source)) {
                    position++;
                    return position;
                }
                if (playbackItems.get(loop).getSource().isAdSource()) {
                    position++;
                } else {
                    position = 0;
                }
            }
        }
        return 0;
    }

    /**
     * Resets index, retries, watched time and state before rebuilding. A null list leaves the
     * manager empty in IDLE, with no players created.
     */
    public void setItems(List<Source> sources, Quality quality, Quality fallbackQuality, Quality.TYPE qualityType) {
        Log.debug(TAG, "setItems");
        creationState = CreationState.IDLE;
        playbackItems.clear();
        retryCount = 0;
        currentIndex = 0;
        playbackPositionMs = 0;
        if (sources != null) {
            for (Source source : sources) {
                playbackItems.add(new PlayerEntry(context, userAgent, source, quality, fallbackQuality, qualityType));
            }
            for (int loop = 0; loop < playbackItems.size(); loop++) {
                assignQualityIndex(playbackItems.get(loop), loop);
            }
            createPlayers();
        } else {
            Log.error(TAG, "sources: null - cannot set playback items.");
        }
    }

    /**
     * Does nothing when the current player supports the quality itself. Otherwise it emits
     * BUFFERING and blocks updatePlayback. It saves the current position as the entry's start,
     * releases the player while keeping the list, stores the new quality on the entry, resets
     * retries and runs createPlayers again.
     */
    public void changeQuality(Quality quality) {
        Log.debug(TAG, "changeQuality: " + (quality != null ? quality.getQualityString() : "null"));
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            if (!player.isQualitySupported(quality)) {
                eventDispatcher.onEvent(new PlayerEvent(PlayerEvent.Event.BUFFERING,
                        player), 0, 0, false);
                qualityChanging = true;
                GenericPlayer oldPlayer = getCurrentPlayer();
                if (oldPlayer != null) {
                    playbackItems.get(currentIndex).setStartPosition(oldPlayer.getCurrentPosition());
                    releaseCurrentPlayer(false);
                }
                playbackItems.get(currentIndex).setQuality(quality);
                retryCount = 0;
                createPlayers();
            }
        }
    }

    /**
     * Length of the run of consecutive ads that holds the source, counted to that run's end; 0 if
     * the source is not an ad or not found. Example: [ad, content, ad, source, ad, content] gives
     * 3.
     */
    int getAdBlockLength(Source source) {
        int length = 0;
        boolean found = false;
        if (source.isAdSource()) {
            for (int loop = 0; loop < playbackItems.size(); loop++) {
                if (playbackItems.get(loop).getSource().equals(source)) {
                    found = true;
                }
                if (playbackItems.get(loop).getSource().isAdSource()) {
                    length++;
                } else {
                    if (found) {
                        break;
                    }
                    length = 0;
                }
            }
        }
        if (!found) {
            length = 0;
        }
        return length;
    }

    /**
     * Each reached threshold is reported once as WATCHED_PERCENT, with the ad when the source is
     * an AdSource, and then removed through the list's iterator. With endReported only 100 is
     * reported, and the scan goes on past other values.
     */
    private void reportWatchedPercent(boolean endReported) {
        GenericPlayer player = getCurrentPlayer();
        Source source = getSourceForPlayer(player);
        if (player != null && source != null) {
            long duration = 0;
            long currentPosition = 0;
            List<Integer> reportTimes = source.getPercentageReportTimeList();
            if (reportTimes != null) {
                if (!endReported) {
                    duration = player.getDuration();
                    currentPosition = player.getCurrentPosition();
                }

                // Without endReported the scan stops at the first threshold not yet reached, so
                // ascending thresholds are needed. Example: duration 200000 at position 110000 is
                // 55%, so 25 and 50 fire and the scan stops at 75.
                Iterator<Integer> iterator = reportTimes.iterator();
                while (iterator.hasNext()) {
                    Integer reportTime = iterator.next();
                    // The division runs only once the duration is known.
                    if ((!endReported && duration > 0 && ((100 * currentPosition) / duration) >= reportTime)
                            || (endReported && reportTime == 100)) {
                        VideoAd ad = null;
                        if (source instanceof AdSource) {
                            ad = ((AdSource) source).getAd();
                        }
                        PlayerEvent event = new PlayerEvent(PlayerEvent.Event.WATCHED_PERCENT, player);
                        eventDispatcher.onEvent(event, reportTime, 0, ad);
                        iterator.remove();
                    } else {
                        if (!endReported) {
                            break;
                        }

                    }
                }
            }
        }

    }

    /**
     * Stores the index of the first earlier content entry (not ad or swirly) with the same URL,
     * which makes createPlayers skip building a player for this entry. Example: URLs [a, ad, a]
     * give the third entry index 0.
     */
    private void assignQualityIndex(PlayerEntry playbackItem, int index) {
        for (int loop = 0; loop < index; loop++) {
            if (playbackItems.get(loop).getSource() != null && !playbackItems.get(loop).getSource().isAdSource() && !playbackItems.get(loop).getSource().isAdSwirlySource()
                    && playbackItems.get(loop).getUrl().equals(playbackItem.getUrl())) {
                playbackItem.setIndex(loop);
                break;
            }
        }
    }

    /**
     * True if any ad entry's source has type code 3.
     */
    public boolean hasSwirlyAdItem() {
        for (PlayerEntry item : playbackItems) {
            if (item.getSource().isAdSource() && item.getSource().getType() == 3) {
                return true;
            }
        }
        return false;
    }


    public void init(boolean playIfLoaded) {
        Log.debug(TAG, "init - playOnPrepared: " + playIfLoaded);
        initPlayer(playIfLoaded, true);
    }

    /**
     * With a player: init it, emit INIT carrying currentIndex and whether no swirly was just
     * shown, then clear that flag. With no player, a swirly at currentIndex goes to
     * playCurrentItem, so a run of swirlies is stepped through by recursion.
     */
    private void initPlayer(boolean playIfLoaded, boolean initSurface) {
        Log.debug(TAG, "init - playOnPrepared: " + playIfLoaded + " restoreSurfaceIfPossible: " + initSurface);
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            player.init(playIfLoaded);
            PlayerEvent event = new PlayerEvent(PlayerEvent.Event.INIT, player);
            eventDispatcher.onEvent(event, currentIndex, 0, !swirlyShown);
            swirlyShown = false;
        } else if (playbackItems != null && playbackItems.size() > currentIndex) {
            PlayerEntry entry = playbackItems.get(currentIndex);
            if (entry != null && entry.getSource() != null && entry.getSource().isAdSwirlySource()) {
                playCurrentItem();
            }
        }
        if (initSurface && surfaceView != null) {
            setDisplay(surfaceView);
        }
    }

    /**
     * The int cast comes before the division, which truncates: 15999 ms gives 15.
     */
    public int getAdLengthSeconds(Source source) {
        int length = 0;
        if (source instanceof AdSource) {
            if (source.isAdSource()) {
                length = (int) ((AdSource) source).getAdLength() / 1000;
            }
        }
        return length;
    }

    public void notifyStop() {
        Log.debug(TAG, "end");
        eventDispatcher.onEvent(new PlayerEvent(PlayerEvent.Event.STOP, getCurrentPlayer()), 0, 0, false);
    }

    public void seek(long pistionMs, boolean force, boolean resumePlaying) {
        Log.debug(TAG, "seek");
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            player.seekTo(pistionMs, force, resumePlaying);
        }
    }

    public void setQuality(Quality quality) {
        GenericPlayer player = getCurrentPlayer();
        if (player != null) {
            player.selectQuality(quality);
        }
    }

    /**
     * Matches each entry's player by equals; returns null for a null player or for one not in the
     * list.
     */
    Source getSourceForPlayer(GenericPlayer player) {
        for (PlayerEntry entry : playbackItems) {
            if (player != null) {
                if (player.equals(entry.getPlayer())) {
                    return entry.getSource();
                }
            }
        }
        return null;
    }

    /**
     * Sums getAdLength from the source through the ads after it, stopping at the first non-ad; ads
     * before the source don't count. Example: [ad 10000, source 15000, ad 20000, content] gives
     * 35000.
     */
    private long getAdLengthUntilSource(AdSource advertisementSource) {
        long length = 0;
        boolean found = false;
        if (advertisementSource.isAdSource()) {
            for (int loop = 0; loop < playbackItems.size(); loop++) {
                if (playbackItems.get(loop).getSource().equals(advertisementSource)) {
                    found = true;
                }
                if (found) {
                    if (playbackItems.get(loop).getSource().isAdSource()) {
                        length = length + ((AdSource) playbackItems.get(loop).getSource()).getAdLength();
                    } else {
                        break;
                    }
                }
            }
        }
        return length;
    }

    public int getAdDurationForSource(Source source) {
        int duration = 0;
        if (source instanceof AdSource) {
            if (source.isAdSource()) {
                duration = (int) getAdLengthUntilSource((AdSource) source);
            }
        }
        return duration;
    }

    /**
     * Truncates to whole minutes before rounding up to hours. Example: 3,700,000 ms is 3700 s,
     * then 61 min, then about 1.017 h, which gives 2. A remainder under a minute gives 0.
     */
    private int remainingHours(long duration, int currentPosition) {
        long length = duration - currentPosition;
        long lengthSec = length / 1000;
        long lengthMin = lengthSec / 60;
        double lengthHours = lengthMin / 60.0;
        return (int) Math.ceil(lengthHours);
    }


    /**
     * Whether the current item is a live stream: a player reports its stream's liveness through
     * isReady (DefaultPlayerImpl keeps the live flag there).
     */
    public boolean isLive() {
        GenericPlayer player = getCurrentPlayer();
        return player != null && player.isReady();
    }

    /** Whether an item follows the current one. */
    public boolean hasNextSource() {
        return playbackItems != null && currentIndex + 1 < playbackItems.size();
    }

    /** Whether playback of the current item has come to its end (or the player is gone). */
    public boolean isEnded() {
        GenericPlayer.State state = getPlayerState();
        return state == GenericPlayer.State.COMPLETED || state == GenericPlayer.State.END;
    }

    /** The 1-based position of the ad within its block. */
    public int getAdIndex(Source source) {
        return getAdPositionInBlock(source);
    }

    /**
     * The 1-based number of the ad block that holds the source, counting blocks of consecutive
     * ads from the start of the list; 0 for a non-ad or an unknown source.
     */
    public int getAdBlockIndex(Source source) {
        if (source == null || !source.isAdSource()) return 0;
        int block = 0;
        boolean inBlock = false;
        for (PlayerEntry entry : playbackItems) {
            Source entrySource = entry.getSource();
            boolean ad = entrySource != null && entrySource.isAdSource();
            // A block starts on each change from non-ad to ad. An entry with a null source counts
            // as content and closes the current block.
            if (ad && !inBlock) block++;
            inBlock = ad;
            if (entrySource != null && entrySource.equals(source)) return block;
        }
        return 0;
    }
}
