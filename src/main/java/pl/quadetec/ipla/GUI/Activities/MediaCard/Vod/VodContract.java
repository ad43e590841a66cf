package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

import pl.prinodex.iplacast.CastMediaInfo;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.Media.MediaDef;

/**
 * Groups the interfaces of the VOD overview screen: the presenter, the view it drives, and the
 * favorite store.
 */
public class VodContract {

    /**
     * Actions the screen forwards to its presenter. Click listeners in this package call
     * refreshState(), reload(), onResume(), the seek methods, togglePlayback() and toggleCast().
     */
    public interface VodPresenter {
        void init();
        void setSourceViewId(int sourceViewId);
        void loadMedia(String mediaId, boolean vodTab, boolean player);
        void setFullScreen(boolean fullScreen);
        void setStartOptions(boolean startFromDownloads, boolean autoplay);
        void onResume();
        void setCategoryObserved(boolean observed);
        void addToWatchLater();
        void setWatchLater(boolean added);
        void startDownload();
        void setDownloadAllowed(boolean allowed);
        boolean isPlaying();
        void observeCategory();
        void showCategory();
        String getMediaId();
        void retry();
        void refreshState();
        void reload();
        void cancelDownload();
        void pauseDownload();
        void seekBackward();
        void seekForward();
        void togglePlayback();
        void onDestroy();
        void resumeDownload();
        void pause();
        void toggleCast();
        void start();
        void stop();
    }

    /**
     * The screen side, driven by the presenter. Methods returning void change only what is shown.
     * The getters give the presenter contexts, the player layout and the player GUI callback.
     */
    public interface VodView {
        void showNoAccess();
        void showOldMaterialDialog();
        void showReloadDialog();
        void show3gAutoplayDialog();
        void hideDownloadStatus();
        void openOfflineScreen();
        /**
         * Position and duration are ints while time is a long. This interface does not fix their
         * units.
         */
        void updatePlaybackProgress(int position, int duration, long time);
        /**
         * Parameter order differs from ShowDownloadStatusTask's constructor, where viewState comes
         * last instead of first. Match values by name when passing them between the two.
         */
        void showDownloadStatus(int viewState, long size, String quality, int storageType, int progress);
        void showToast(String message);
        /**
         * The title is part of the contract, though ShowErrorDialogTask takes only the message.
         */
        void showErrorDialog(String title, String message);
        void showOfferDialog(String title, String hint, String secondaryButtonText, int offerId, boolean showWindow);
        void setRegions(List<String> regions);
        void setMetadata(Map<String, List<String>> metadata);
        void onCastPlaybackReturned(@android.support.annotation.F CastMediaInfo info, boolean play);
        void setObserveButtonState(boolean enabled, boolean firstTime);
        void showError();
        void setMediaTitle(String title);
        void setTitleWithHint(String title, String hint);
        void setLoading(boolean enabled);
        FlexiPlayerPresenter.GuiCallback getGuiCallback();
        void setThumbnailUrl(String url);
        void setDownloadButtonEnabled(boolean enabled);
        void showPlayIcon();
        void setDescription(String description);
        void setWatchLaterButtonEnabled(boolean enabled);
        void finishScreen();
        void setCategoryName(String name);
        void refreshDownloadStatus();
        void setDetailsText(String text);
        void setObserveButtonEnabled(boolean enabled);
        void showPlayer();
        void setPlayerVisible(boolean enabled);
        Context getContext();
        void hidePlayer();
        Context getActivityContext();
        void releasePlayer();
        void setPlaybackReset(boolean enabled);
        void setAutoplayEnabled(boolean enabled);
        void setCastAvailable(boolean enabled);
        void showLoginScreen();
        void showCategoryScreen();
        void onPlaybackStarted();
        void onPlaybackFinished();
        RelativeLayout getPlayerLayout();
    }


    /**
     * Every lookup and update is keyed by the media id as a string.
     */
    public interface FavoriteStore {
        MediaDef getMedia(String id, int size);
        void updateFavorite(String id, boolean remove);
        boolean isFavorite(String id);
        void updateWatched(String id, boolean watched);
        boolean isWatched(String id);
    }
}
