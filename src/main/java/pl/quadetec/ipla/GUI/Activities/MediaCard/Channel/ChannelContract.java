/*
 * Groups the three interfaces of the channel screen. ChannelView is what the phone and tablet
 * activities implement to show loading, content, errors, channel lists, channel info and player
 * state. ChannelPresenter receives lifecycle calls (init, start, pause, resume, stop, onDestroy)
 * and navigation requests such as program selection, paging and next or previous channel.
 * ChannelDataSource answers with channel names, day labels, per-day program maps and neighbouring
 * channel ids. The interfaces fix no call order or threading; the shown activities post many of
 * their view updates to the main looper themselves.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelNamesAdapter;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;

public class ChannelContract {
	public interface ChannelView {
		void showLoading();
		void hideLoading();
		void showContent();
		void showEmptyState();
		/**
		 * The programs map has the same shape that ChannelDataSource.getProgramsByDay returns, so
		 * that result can be passed straight through.
		 */
		void showMedia(MediaDef movie, List<String> days, List<String> videoInfo, HashMap<String, List<ChannelItem>> programs);

		void showErrorDialog(String message);
		void showChannelList(String selectedChannel, List<ChannelNamesAdapter.ChannelItem2> channelItems);
		/**
		 * The phone override names these parameters channelName, logoUrl, platforms and imageUrl
		 * and forwards them by position, so only the order binds callers.
		 */
		void showChannelInfo(String channelName, String channelId, List<String> categories, String logoUrl);
		/**
		 * Implementations differ on the lower bound: the phone screen ignores negative values,
		 * while the tablet screen ignores zero as well.
		 */
		void scrollToChannel(int indexOf);
		void onDataReady();

		void setLoadingVisible(boolean visible);

		FlexiPlayerPresenter.GuiCallback getPlayerState();
		void setLoading(boolean loading);
		void showLoadError();

		void setAccessible(boolean accessible);

		void recreatePlayerFragment();

		void exitFullscreen();
		void showPlayIcon();
		void show3gAutoplayDialog();
		void setChannelListFooterVisible(boolean visible);

		void setPrevVisible(boolean visible);
		Context getContext();
		Context getAppContext();
		void hideErrorLayout();

		void setNextVisible(boolean visible);
        void setSubtitle(String freeEnd, String currentId);
        void showBuyButtonText(String text);
    }

	public interface ChannelPresenter {
		void loadChannels();
		void selectProgram(int index);
		void reloadData();

		void setProgressPosition(int position);

		int getCurrentIndex();

		void loadMoreChannels();

		void init();
		void onDestroy();

		void pause();
		void start();
		void stop();
        boolean lockPlayback();
        void openChannel(String channelCode);
        void openPaymentFlow();
        void resume();
        void setActivityMinimized(boolean minimized);
        void setActivityPaused(boolean paused);
        void showNextChannel();
        void showPreviousChannel();
    }

	public interface ChannelDataSource {
		String getNextChannelId(String channelId);
		HashMap<String, List<ChannelItem>> getProgramsByDay(int currentDay);
		List<ChannelNamesAdapter.ChannelItem2> getChannelNames();
		MediaDef getMediaDef(String channelId, int currentDay);

		String getDayLabel(int day);

		String getPreviousChannelId(String currentChannelId);

		List<String> getDayLabels();

		List<ChannelNamesAdapter.ChannelItem2> getChannelItems();
		void setCurrentChannel(String channelId);

		List<String> getCategories();

		boolean isFullyLoaded();

		void refresh();
	}
}
