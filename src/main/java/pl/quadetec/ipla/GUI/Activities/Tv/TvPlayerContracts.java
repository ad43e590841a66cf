/*
 * Defines the interfaces of the TV player's view-presenter split. The activity implements
 * PlayerView and MediaListView, since TvPlayerPresenter casts it to both, and TvPlayerPresenter
 * implements Presenter.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.List;

import pl.prinodex.flexigui.FlexiGui;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.Media.MediaDef;

public class TvPlayerContracts {

    public interface PlayerView {

        void showPlayerErrorDialog(String message);

        void createPlayerFragment();

        void showToast(String message);

        void setLoading(boolean isLoading);

        /**
         * Supplies the GuiCallback that PlayerSetupRunnable wires into the player; its getFlexiGui
         * also exposes the player GUI.
         */
        FlexiPlayerPresenter.GuiCallback getPlayerCallbacks();

        void showPlayer();

        void recreatePlayerFragment();

        Context getContext();

        FlexiGui getPlayerGui();
    }

    public interface MediaListView {

        /**
         * The second list may be null, as when related content is shown for cpid 1 or when no
         * playable media exist.
         */
        void showMediaLists(List<MediaDef> notAvailableMedias, @Nullable List<MediaDef> succesorMedias);

        MediaDef getCurrentMedia();
    }

    public interface Presenter {

        void init();

        void onDestroy();

        void pause();

        void onResume();

        void retry();

        void start();

        void showRelatedMedia(MediaDef currentMedia);

        void loadMedia(String mediaId, int mediaIndex);

        /**
         * The presenter passes this program straight to the player as its current program.
         */
        void selectChannel(String program);
    }
}
