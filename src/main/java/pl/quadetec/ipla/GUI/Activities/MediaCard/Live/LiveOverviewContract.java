/*
 * Groups the three interfaces that link the live-overview screen's parts. A media provider fetches
 * a MediaDef by id and an options int. A presenter is driven by lifecycle, orientation and
 * playback calls. A view is driven by the presenter to show dialogs, titles, posters, cast media,
 * loading state and the other-transmissions panel. LiveOverviewInteractorImpl implements the
 * provider by delegating to MediaCache, and the mobile and tablet activities override several view
 * methods, such as setOrientationLocked and dismissDialog.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.widget.RelativeLayout;

import java.util.List;

import pl.prinodex.iplacast.CastMediaInfo;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.Media.MediaDef;

public class LiveOverviewContract {

    public interface MediaProvider {
        /**
         * LiveOverviewInteractorImpl returns null when the lookup throws, so callers must handle a
         * null result.
         */
        MediaDef fetchMedia(String mediaId, int options);
    }

    public interface LiveOverviewPresenter {

        void init();

        void retry();

        void refresh();

        void onMultiWindowModeChanged();

        void onDestroy();

        void start();

        void stop();

        void setActivityPaused(boolean paused);

        void pause();

        boolean isPlaying();
        void onOrientationChanged();
        void onBack();
        void playMedia(String mediaId);
        void setActivityMinimized(boolean minimized);
    }

    public interface LiveOverviewView {
        void showErrorDialog(String message);

        void updateItemInfo(String title, String body);

        Context getContext();

        void showPlayIcon();

        void setPosterUrl(String posterUrl);

        void showTransmissionStart(String text);

        RelativeLayout getOtherTransmissionsContainer();

        FlexiPlayerPresenter.GuiCallback getTracker();

        void hideOtherTransmissions();

        void showToast(String message);

        int getTopHeight();

        void showDialogWithCode(String message, String title, int code);

        void setControlsVisible(boolean visible, boolean animated);

        void show3gAutoplayDialog();

        void setTitle(String title);

        void setDescriptionText(String description);

        void scrollToTop();

        void exitFullscreen();

        void recreatePlayerFragment();

        void setProgressVisible(boolean visible);

        void showOtherTransmissions();

        void showError(String error);

        void showDialog(String message, String title);

        Context getHostContext();

        NestedScrollView getScrollView();

        /**
         * The mobile activity pins the screen to portrait after the base implementation shows the
         * cast media.
         */
        void showCastMedia(@NonNull CastMediaInfo mediaInfo, boolean isLive);

        void setLoadingVisible(boolean visible);

        void setSubtitleVisible(boolean visible);

        void resetOrientation();

        /**
         * The mobile activity maps true to an unspecified orientation and false to portrait; the
         * tablet activity does nothing.
         */
        void setOrientationLocked(boolean locked);

        void resetView();

        void dismissDialog();
        /**
         * Platform names to display; what an empty list shows is up to the implementation.
         */
        void setPlatforms(List<String> platforms);
        void showLoadError();
    }
}
