/*
 * Drives the TV player activity, holding the media id and index and the current
 * FlexiPlayerPresenter. init shows loading and runs PlayerSetupRunnable on a new thread to build
 * the player, while loadMedia switches media on an existing player through ProgramUpdateRunnable.
 * PlayerErrorHandler sets hasPlayerError and may call retry, which releases the player and runs
 * init again. The helper classes read and write the package-private fields directly, so player
 * stays null until setup has run.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;

public class TvPlayerPresenter implements TvPlayerContracts.Presenter {

    /**
     * Also used as the log tag by PlayerErrorHandler.
     */
    final String tag = TvPlayerPresenter.class.getSimpleName();

    TvPlayerContracts.PlayerView view;

    TvPlayerContracts.MediaListView mediaListView;
    String mediaId;
    int mediaIndex;
    /**
     * Never set true in this class; consumeRefreshRequest only logs it and clears it.
     */
    private boolean refreshNeeded;

    FlexiPlayerPresenter.ReadyListener playerCallbacks = new PlayerStateCallbacks(this);

    GenericPlayer.ErrorListener errorListener = new PlayerErrorHandler(this);
    /**
     * PlayerSetupRunnable writes it from MediaCache, and it is null when the cache had no entry.
     */
    MediaDef currentMedia;

    FlexiPlayerPresenter player;
    boolean hasPlayerError;

    public TvPlayerPresenter(Activity activity, String mediaId, int mediaIndex) {
        // The activity must implement both PlayerView and MediaListView, or these casts throw
        // ClassCastException.
        this.view = (TvPlayerContracts.PlayerView) activity;
        this.mediaListView = (TvPlayerContracts.MediaListView) activity;
        this.mediaId = mediaId;
        this.mediaIndex = mediaIndex;
    }


    @Override
    public void start() {

    }


    @Override
    public void init() {
        // Loading is cleared by PlayerSetupRunnable once it has created the player fragment.
        view.setLoading(true);

        new Thread(new PlayerSetupRunnable(this)).start();
    }

    @Override
    public void onDestroy() {
        if (player != null)
            player.releasePlayer();
    }


    @Override
    public void pause() {

        if (player != null)
            player.pausePlayer();
    }

    private void consumeRefreshRequest() {
        if (refreshNeeded) {
            Log.d(tag, "refresh needed");
            refreshNeeded = false;
        }
    }


    // True when the only available quality is 2160p
    public boolean isUhd() {
        // Any exception along this chain, such as a null player, playback item or quality, is
        // swallowed and counts as not UHD. For example, one 2160p source gives true, while a 2160p
        // plus a 1080p source gives false.
        try {
            if (player.getPlaybackItem().mediaItem.playback.sources.size() == 1 && player.getPlaybackItem().mediaItem.playback.sources.get(0).quality.equals("2160p"))
                return true;

        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void onResume() {
        if (player != null) {
            // An existing player is finished before the refresh flag is consumed.
            player.finishPlayer();
        }
        consumeRefreshRequest();
    }


    @Override
    public void retry() {

        try {
            Log.d(tag, "retry");
            // Without a recorded player error, retry does nothing. The player is released and
            // nulled before init so the new setup thread builds a fresh one.
            if ((hasPlayerError)) {
                Log.d(tag, "retry after player error");
                player.releasePlayer();
                player = null;
                init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showRelatedMedia(MediaDef currentMedia) {
        // For cpid 1, related content is fetched from the RPC service with the arguments 1, 0 and
        // 20 and shown as a single list. A null or empty result leaves the view unchanged.
        if (currentMedia.mediaCpid == 1) {
            CategoryContent content = GetMediaServicesRPC.getInstance().getMediaRelatedContent(currentMedia.getMediaId(), 1, 0, 20);
            if (content != null && content.getResults() != null && content.getResults().size() > 0)
                mediaListView.showMediaLists(content.getResults(), null);
        } else {

            // Other media load the channels for the filter matching the media's category id, and
            // MediaListCallback fills the view when loading finishes.
            Filter channelFilter = ChannelListManager.getInstance().getChannelData().findFilterByName(currentMedia.getCategory().getId());

            ChannelListManager.getInstance().getChannelData().loadChannels(Arrays.asList(channelFilter), new MediaListCallback(this), true);
        }
    }

    @Override
    public void loadMedia(String mediaId, int mediaIndex) {
        new Thread(new ProgramUpdateRunnable(this, mediaId, mediaIndex)).start();
    }

    @Override
    public void selectChannel(String program) {
        // Requires player to exist, so PlayerSetupRunnable must already have run.
        this.player.setCurrentProgram(program);
    }


}
