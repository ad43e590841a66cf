/*
 * Declares the contract of the VOD media card screen. VodPresenter takes user and lifecycle
 * actions, VodView receives display updates, and FavoriteStore reads and changes favorite and
 * watch-later flags by media id. The click listeners and tasks in this package reach the presenter
 * through the activity's presenter field.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

import pl.prinodex.iplacast.CastMediaInfo;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.Media.MediaDef;

public class VodContract {

    /**
     * Actions the screen forwards to its presenter. Click listeners in this package call
     * cancelDownload(), resetPosition(), manualPlay(), seekBackward(), hideDownloadStatus(),
     * togglePlayback() and pauseDownload().
     */
    public interface VodPresenter {
        /**
         * Called from a new thread by ContinuePlaybackTask and ReloadPlaybackTask, and in a click
         * handler by Enable3gAutoplayClickListener after it saves the 3G autoplay setting.
         * Implementations therefore receive calls from more than one thread.
         */
        void manualPlay();
        boolean onBackPressed();
        String getMediaId();
        void cancelDownload();
        /**
         * ReloadPlaybackTask calls this immediately before manualPlay(), on the same background
         * thread.
         */
        void resetPosition();
        void seekBackward();
        /**
         * Invoked by SeekForwardClickListener on each of its clicks.
         */
        void hideDownloadStatus();
        void togglePlayback();
        void onDestroy();
        void pause();
        /**
         * Invoked by PlayClickListener on each of its clicks.
         */
        void pauseDownload();
        void start();
        void stop();
        void hideControls();
        void playTrailer();
        void toggleWatchLater();
        void onGuiReady();
        void toggleObserved();
        void onMultiWindowModeChanged();
        void playMedia(String mediaId, boolean autoplay, boolean hasOptions);
        void playNext();
        void onOrientationChanged();
        void setAutoplay(boolean autoplay);
        void setFullScreen(boolean startPlayback, boolean forceRefresh);
        void setActivityPaused(boolean paused);
        void setActivityMinimized(boolean minimized);
        void pushSelectionSource(int screenId);
        void setRestricted(boolean restricted);
        void setStartFromDownloads(boolean startFromDownloads);
        void showControls();
    }

    /**
     * Display side of the contract. The tasks in this package apply these changes directly to
     * views, so they belong on the UI thread.
     */
    public interface VodView {
        /**
         * viewState comes first here, while ShowDownloadStatusTask takes size, quality,
         * storageType, progress and then viewState, so code passing values between them must
         * reorder them.
         */
        void showDownloadStatus(int viewState, long size, String quality, int storageType, int progress);
        void setMetadata(Map<String, List<String>> metadata);
        void hideCategoryOptions();
        void showCastErrorDialog(String message);
        void setCategoryName(String name);
        void showProgressWheel();
        void setTrailerVisible(boolean visible);
        Context getContext();
        void dismissProgressWheel();
        Context getActivityContext();
        RelativeLayout getRecommendedContainer();
        void finishView();
        FlexiPlayerPresenter.GuiCallback getSettingsProvider();
        void showLoadError();
        void recreatePlayerFragment();
        void hideError();
        void showRecommendedContainer();
        void show3gAutoplayDialog();
        void hideDownloadStatus();
        void initPlayerFragment();
        void onPlaybackEnded();
        void openOffline();
        void setAddedToFavorites(boolean added);
        void setButtonsEnabled(boolean enabled, boolean downloadEnabled);
        void setCastInfo(@NonNull CastMediaInfo mediaInfo, boolean withoutTracking);
        void setCategories(List<String> categories);
        void setCloseVisible(boolean visible);
        void setDownloadEnabled(boolean visible);
        void setPosterUrl(String posterUrl);
        void setImageUrl(String text);
        void setInfoVisible(boolean visible);
        void setLoadingVisible(boolean visible);
        void setDownloadStatusVisible(boolean visible);
        void setPriceInfo(String price, String validityPeriodInfo);
        void setDescriptionText(String description);
        void setWatchLaterSelected(boolean selected);
        void showPlayIcon();
        void showDownloadButton();
        void hideRecommendedContainer();
        void resetView();
        void showMessageDialog(String mediaTitle, String description, String poster, int color, boolean isPremiumAccess);
        void showProgressBar();
        void showErrorDialog(String title);
        void showToast(String text, String licenceInfo);
        void updateProgress(int id, int maxProgress, long downloadTime);
    }


    /**
     * Lookups and updates are keyed by a media id given as a String. findMedia also needs a
     * category id.
     */
    public interface FavoriteStore {
        boolean isFavorite(String id);
        boolean isInWatchLater(String id);
        MediaDef findMedia(String mediaId, int categoryId);
        void setFavorite(String favoriteId, boolean isSetObserved);
        void setInWatchLater(String mediaId, boolean isSetMarked);
    }
}
