/*
 * Static navigation hub that turns a click on a UI object into the matching screen and sends the
 * related analytics. onUIObjectClick sorts objects by type into onMediaClick, onPackClick or
 * onStaffRecommendationClick. onMediaClick reports the hit first, then works out the view id of
 * the calling screen and routes by the media's cpid to a category grid, a channel or live
 * overview, or a VOD overview. The open methods build grid configurations, loaders and error
 * configurations and hand them to MediaContentActivity or to a launcher. Several of them tag the
 * new screen with an id that StatusCodeMapper.mapLoginError derives from MainActivity's current
 * fragment id.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.session.StatusCodeMapper;
import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.Activities.Live.LiveListActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Channel.ChannelOverviewBaseActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Live.LiveOverviewLauncher;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewLauncher;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewTabletActivity;
import pl.quadetec.ipla.GUI.Activities.WebViewActivity;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectTypes;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentConfigurationFactory;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentReportingConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfigurations;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridThumbnailOption;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.CategoryContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ObservedContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.PackContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.RecentlyViewedContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.TvChannelContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.WatchLaterContentLoader;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MediaDefWithChannelInfo;
import pl.quadetec.ipla.Media.MediaUtils;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationItem;
import pl.quadetec.ipla.Payments.Pack;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.ContentUtils.ContentUtilsFactory;

public class MediaClickHandler {

	private static final String TAG = "MediaElementClick";

	private static Context appContext;

	/**
	 * Dispatches on getUIObjectType and casts to match; a channel-info wrapper is unwrapped to its
	 * MediaDef, and any other type does nothing. A null object is only logged.
	 */
	public static void onUIObjectClick(Activity sourceActivity, UIObject uiObject, MediaContentReportingConfiguration reportingConfiguration) {
		if (uiObject != null) {
			if (uiObject.getUIObjectType() == UIObjectTypes.MEDIA_ITEM) {
				onMediaClick(sourceActivity, (MediaDef) uiObject, reportingConfiguration);
			} else if (uiObject.getUIObjectType() == UIObjectTypes.PACK) {
				onPackClick(sourceActivity, (Pack) uiObject, reportingConfiguration);
			} else if (uiObject.getUIObjectType() == UIObjectTypes.STAFF_RECOMMENDATION) {
				onStaffRecommendationClick(sourceActivity, (StaffRecommendationItem) uiObject, reportingConfiguration);
			} else if (uiObject.getUIObjectType() == UIObjectTypes.MEDIA_ITEM_WITH_CHANNEL_INFO) {
				onMediaClick(sourceActivity, ((MediaDefWithChannelInfo) uiObject).getMediaDef(), reportingConfiguration);
			}
		} else {
			Log.wtf(TAG, "UIObject null!");
		}
	}

	public static void openVodOverview(Activity context, String mediaId, int sourceViewId) {
		VodOverviewLauncher.launch(mediaId, context, sourceViewId);
	}

	/**
	 * Like openVodOverview, but goes through launchFromDownloads with its flag set to true.
	 */
	public static void openVodOverviewFlagged(Activity context, String mediaId, int sourceViewId) {
		VodOverviewLauncher.launchFromDownloads(mediaId, context, sourceViewId, true);
	}

	/**
	 * The factory builds the grid configuration around the localized prism name, and the grid is
	 * launched with an ObservedContentLoader, the OBSERVED edit configuration and the observed
	 * error configuration. The numeric arguments are fixed constants passed through unchanged.
	 */
	public static void openObservedContent(Activity sourceActivity) {
		MediaGridConfiguration config = MediaContentConfigurationFactory.createObservedGrid(
				-1,
				18,
				IplaProcess.getInstance().getString(R.string.gemius_prism_observed));
		MediaContentActivity.launchMediaGrid(
				sourceActivity,
				new ObservedContentLoader(),
				config,
				MediaGridEditConfigurations.EDIT_CONFIGURATION.OBSERVED,
				ContentUtilsFactory.createObservedErrorConfig(IplaProcess.getInstance()),
				8001,
				StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()),
				60);
	}

	/**
	 * Unlike the observed and watch-later grids, the recently viewed grid has no edit
	 * configuration, so null is passed in that place.
	 */
	public static void openRecentlyViewedContent(Activity sourceActivity) {
		MediaGridConfiguration config = MediaContentConfigurationFactory.createRecentGrid(
				1000,
				-1,
				34,
				IplaProcess.getInstance().getString(R.string.gemius_prism_recent));

		MediaContentActivity.launchMediaGrid(
				sourceActivity,
				new RecentlyViewedContentLoader(1),
				config,
				null,
				ContentUtilsFactory.createRecentErrorConfig(IplaProcess.getInstance()),
				7001,
				StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()),
				61);
	}

	/**
	 * Watch-later counterpart of openObservedContent, with the WATCH_LATER edit configuration and
	 * its own loader and error configuration.
	 */
	public static void openWatchLaterContent(Activity sourceActivity) {
		MediaGridConfiguration config = MediaContentConfigurationFactory.createWatchLaterGrid(
				-1,
				36,
				IplaProcess.getInstance().getString(R.string.gemius_prism_watch_later));
		MediaContentActivity.launchMediaGrid(
				sourceActivity,
				new WatchLaterContentLoader(),
				config,
				MediaGridEditConfigurations.EDIT_CONFIGURATION.WATCH_LATER,
				ContentUtilsFactory.createWatchLaterErrorConfig(IplaProcess.getInstance()),
				6001,
				StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()),
				63);
	}

	/**
	 * The source view id comes from MainActivity's current fragment, whichever activity is
	 * calling.
	 */
	public static void openLiveOverview(Activity sourceActivity, String gprismId) {
		LiveOverviewLauncher.launch(gprismId, sourceActivity, StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
	}

	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought
	 * back and the activities above it are finished, instead of a new instance being stacked.
	 */
	public static void openMainActivity(Activity sourceActivity) {
		Intent intent = new Intent(sourceActivity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		sourceActivity.startActivity(intent);
	}

	public static void openLiveList(Activity sourceActivity) {
		LiveListActivity.start(sourceActivity, StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
	}

	/**
	 * Sends the prism hit, then records the selection source. Any Throwable is caught and logged,
	 * so a reporting failure does not stop onMediaClick from going on to open the screen.
	 */
	private static void reportMediaClick(MediaDef mediaDef, MediaContentReportingConfiguration mediaReportingConfiguration) {
		try {
			sendMediaHit(mediaDef);
			applySelectionSource(mediaDef, mediaReportingConfiguration);
		} catch (Throwable t) {
			Log.e(TAG, "Send reporting hits error! " + Log.getStackTraceString(t));
		}
	}

	/**
	 * URL items open WebViewActivity with an overlay, the item name as the title, and the url. Any
	 * other item that has a MediaDef is handled as a media click, whatever its type. Only an item
	 * without one is opened as packet info when its type is PACKET, using its lowercased value and
	 * no title. Anything else is logged.
	 */
	public static void onStaffRecommendationClick(Activity sourceActivity, StaffRecommendationItem item, MediaContentReportingConfiguration reportingConfiguration) {
		if (item != null && sourceActivity != null) {
			if (item.type == StaffRecommendationItem.TYPE.URL) {
				String url = item.url;
				Log.d(TAG, "Staff reco URL type clicked, url: " + url);
				if (url == null) {
					Log.e(TAG, "Url object clicked but url is null :(");
				} else if (sourceActivity == null) {
					Log.e(TAG, "Url object clicked but sourceActivity is null :(");
				} else {
					Intent openWebView = new Intent(sourceActivity, WebViewActivity.class);
					openWebView.putExtra("bundleShowOverlay", true);
					openWebView.putExtra("bundleTitle", item.name);
					openWebView.putExtra("bundleUrl", url);
					sourceActivity.startActivity(openWebView);
				}
			} else {
				if (item.mediaDef != null) {
					Log.d(TAG, "Staff reco " + item.type + " type clicked");
					onMediaClick(sourceActivity, item.mediaDef, reportingConfiguration);
				} else if (item.type == StaffRecommendationItem.TYPE.PACKET) {
					Log.d(TAG, "Staff reco PACKET type clicked, value: " + item.value);
					MediaClickHandler.openPacketInfo(sourceActivity, item.value.toLowerCase(), null, 40);
				} else {
					Log.wtf(TAG, "Unknown or damaged staff reco type clicked, type: " + item.type);
				}
			}
		} else {
			Log.wtf(TAG, "Staff reco item or sourceActivity null!");
		}
	}

	/**
	 * Opens packet info by the pack's media key and title, then sends a prism hit whose host is
	 * the localized packets name, a slash, and the pack title.
	 */
	public static void onPackClick(Activity sourceActivity, Pack packMediaDef, MediaContentReportingConfiguration reportingConfiguration) {
		if (packMediaDef != null && sourceActivity != null) {
			openPacketInfo(sourceActivity, packMediaDef.getMediaKey(), packMediaDef.getTitle(), 40);
			GemiusPrismTracker.sendMediaHit(
					"Interfejs/Przegl\u0105danie",
					IplaProcess.getInstance().getString(R.string.gemius_prism_packets) + "/" + packMediaDef.getTitle(),
					null,
					0L);
		} else {
			Log.wtf(TAG, "Pack or sourceActivity null!");
		}
	}

	/**
	 * Both arguments are required, and the click is reported before any navigation. The source
	 * view id comes from the calling activity: the intent's appeventsCurrentViewId for
	 * MediaContentActivity (-1 if absent), fixed ids for the VOD overview and packet info
	 * activities, the mapped fragment id for MainActivity, and -1 for anything else.
	 */
	public static void onMediaClick(Activity sourceActivity, MediaDef mediaDef, MediaContentReportingConfiguration reportingConfiguration) {
		if (mediaDef != null && sourceActivity != null) {
			int mediaCpid = mediaDef.mediaCpid;
			String title = MediaUtils.getTitleOrName(mediaDef);

			Log.d(TAG, "Media element clicked with title: " + title + ", cpid: " + mediaCpid + ", id: " + mediaDef.mediaId);

			Bundle additionalParameters = new Bundle();
			reportMediaClick(mediaDef, reportingConfiguration);
			int currentViewId = -1;
			if (sourceActivity instanceof MediaContentActivity) {
				currentViewId = sourceActivity.getIntent().getIntExtra(
						"appeventsCurrentViewId",
						-1);
			} else if (sourceActivity instanceof VodOverviewMobileActivity || sourceActivity instanceof VodOverviewTabletActivity) {
				currentViewId = 12;
			} else if (sourceActivity instanceof MainActivity) {
				currentViewId = StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId());
			} else if (sourceActivity instanceof PacketInfoActivity) {
				currentViewId = 41;
			}

			// cpid 7 opens a category grid, 0 a channel or live overview, and 1 a VOD overview.
			// Any other cpid opens nothing, though the click has already been reported.
			switch (mediaCpid) {
				case 7:
					// Category media open with subcategories enabled and the fixed overview id
					// 123.
					openCategoryContent(sourceActivity,
							mediaDef.getMediaId(),
							title,
							123,
							MediaUtils.getGprismHost(mediaDef),
							true,
							currentViewId);
					break;
				case 0: //live
					additionalParameters.putString("keyMediaId", mediaDef.getMediaId());
					// Channels get the calling screen's view id, while openLiveOverview derives
					// its own from MainActivity.
					if (mediaDef.isChannel()) {
						openChannelOverviewAt(sourceActivity, mediaDef.getMediaId(), currentViewId);
					} else {
						openLiveOverview(sourceActivity, mediaDef.getMediaId());
					}
					break;
				case 1:
					openVodOverview(sourceActivity, mediaDef.getMediaId(), currentViewId);
					break;
			}

		} else {
			Log.wtf(TAG, "Media def or sourceActivity null!");
		}
	}

	/**
	 * Passes false and newFlags through to VodOverviewLauncher.launchWithAutoplay.
	 */
	public static void openVodOverviewWithFlag(Activity context, String mediaId, int sourceViewId, boolean newFlags) {
		VodOverviewLauncher.launchWithAutoplay(mediaId, context, sourceViewId, false, newFlags);
	}

	/**
	 * Differs from openChannelOverviewAt only in taking the view id from MainActivity's current
	 * fragment rather than from the caller.
	 */
	public static void openChannelOverview(Activity sourceActivity, String gprismId) {
		ChannelOverviewBaseActivity.launch(gprismId, sourceActivity, StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
	}

	public static void openChannelOverviewAt(Activity sourceActivity, String gprismId, int overviewId) {
		ChannelOverviewBaseActivity.launch(gprismId, sourceActivity, overviewId);
	}

	public static void openPacketInfo(Activity sourceActivity, String mediaGprismId, String title, int appEventOverviewId) {
		PacketInfoActivity.start(sourceActivity, mediaGprismId, title, appEventOverviewId);
	}

	/**
	 * Opens the TV channels grid with a TvChannelContentLoader built with all three flags true,
	 * and with no edit configuration.
	 */
	public static void openTvChannels(Activity sourceActivity) {
		MediaGridConfiguration config = MediaContentConfigurationFactory.createTvChannelsGrid(
				-1,
				2,
				IplaProcess.getInstance().getString(R.string.gemius_prism_tv_channels));
		MediaContentActivity.launchMediaGrid(
				sourceActivity,
				new TvChannelContentLoader(true, true, true),
				config,
				null,
				ContentUtilsFactory.createTvChannelsErrorConfig(IplaProcess.getInstance()),
				5001,
				StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()),
				20);
	}

	/**
	 * The grid title comes from packTitle, and the loader is scoped to the pack id and filter.
	 * Unlike the other grid openers, this one goes through MediaContentActivity.openMediaGrid
	 * instead of launchMediaGrid.
	 */
	public static void openPackContent(Activity sourceActivity, String packGprismId, Filter filter, String packTitle) {
		MediaGridConfiguration config = MediaContentConfigurationFactory.createGridWithTitle(
				-1,
				20,
				IplaProcess.getInstance().getString(R.string.gemius_prism_packet_content),
				packTitle);
		MediaContentActivity.openMediaGrid(
				sourceActivity,
				new PackContentLoader(packGprismId, filter),
				config,
				null,
				ContentUtilsFactory.createListEmptyErrorConfig(IplaProcess.getInstance()),
				4002,
				StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()),
				41);
	}

	/**
	 * categoryGprismId must be a decimal integer, or Integer.parseInt throws NumberFormatException
	 * before anything opens. Posters are forced when that id is a current-channel cpid, and
	 * thumbnails otherwise. isSubCategories sets collectionMode and picks the request code and
	 * last argument: true gives 2002 and 11, false gives 2001 and 10.
	 */
	public static void openCategoryContent(Activity sourceActivity, String categoryGprismId, String categoryName, int ovID, String gPrismHost, boolean isSubCategories, int redViewId) {
		CategoryContentLoader loader = new CategoryContentLoader(Integer.parseInt(categoryGprismId));
		MediaGridConfiguration config = MediaContentConfigurationFactory.createNamedGrid(
				categoryName,
				-1,
				ovID,
				gPrismHost,
				MediaUtils.isCurrentChannelCpid(Integer.parseInt(categoryGprismId)) ? MediaGridThumbnailOption.FORCE_POSTERS : MediaGridThumbnailOption.FORCE_THUMBNAILS);

		config.collectionMode = isSubCategories;
		MediaContentActivity.launchMediaGrid(
				sourceActivity,
				loader,
				config,
				null,
				ContentUtilsFactory.createMediaGridErrorConfig(IplaProcess.getInstance()),
				(isSubCategories) ? 2002 : 2001,
				redViewId,
				isSubCategories ? 11 : 10);
	}

	/**
	 * Null media are skipped, and cpid 7 or 5 send no hit. Every other cpid sends a hit under the
	 * fixed interface path, with the media's prism host and id.
	 */
	private static void sendMediaHit(MediaDef mediaDef) {
		if (mediaDef == null) {
			return;
		}
		String gprismHost = MediaUtils.getGprismHost(mediaDef);

		String gprismId = MediaUtils.getGprismId(mediaDef);

		final int cpid = mediaDef.mediaCpid;
		if (cpid != 7 && cpid != 5) {
			GemiusPrismTracker.sendMediaHit("Interfejs/Przegl\u0105danie", gprismHost, gprismId, 0L);
		}
	}

	/**
	 * Does nothing when the configuration's pageSize is 123. Otherwise both the selection source
	 * and the algo id are set to the media's redevents position, and a negative position puts
	 * pageSize in the selection source instead. For example, position 3 gives 3 and 3, while
	 * position -1 with pageSize 20 gives source 20 and algo id -1.
	 */
	private static void applySelectionSource(MediaDef mediaDef, MediaContentReportingConfiguration mediaReportingConfig) {
		if (mediaReportingConfig.pageSize == 123)
			return;
		int algoId = MediaUtils.getRedeventsPosition(mediaDef);
		int algoSource = MediaUtils.getRedeventsHostId(mediaDef);
		ReportStaticData.getInstance().setSelectionSource(algoId);
		ReportStaticData.getInstance().setAlgoId(algoId);
		if (algoId < 0)
			ReportStaticData.getInstance().setSelectionSource(mediaReportingConfig.pageSize);
	}
}
