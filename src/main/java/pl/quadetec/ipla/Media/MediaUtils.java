/*
 * Static helpers that turn MediaDef fields and the UIObject wrappers into display text, reporting
 * values, poster checks and progress figures. Several helpers read a UIObject's getUIObjectType
 * and cast it to MediaDef, MediaDefWithChannelInfo or StaffRecommendationItem to reach the
 * underlying entry. Text comes from app string resources through IplaProcess and from DateUtils,
 * which converts backend timestamps between patterns. Missing data is answered with null or -1,
 * and the log helpers catch exceptions per object so one failing item does not end a list dump.
 */
package pl.quadetec.ipla.Media;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectTypes;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationItem;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.DateUtils;

public class MediaUtils {

	public static String joinList(List<String> items) {
		// Returns null for a null or empty list, otherwise joins with comma and space; [a, b, c]
		// gives "a, b, c".
		if (items == null || items.isEmpty()) {
			return null;
		} else if (items.size() == 1) {
			return items.get(0);
		} else {
			StringBuilder builder = new StringBuilder("");
			builder.append(items.get(0));
			for (int i = 1; i < items.size(); i++) {
				builder.append(", ");
				builder.append(items.get(i));
			}
			return builder.toString();
		}
	}

	public static CharSequence getLiveAirText(MediaDef def) {
		// Only a mediaType of "live", in any case, gets an air line; every other entry returns
		// null.
		if (def.mediaType == null
				|| !def.mediaType.equalsIgnoreCase("live")) {
			return null;
		}
		// Both the date and the hour are cut from publicationDate, which must follow the pattern
		// ending in a literal Z.
		String date = DateUtils.reformatDate(def.publicationDate,
				"yyyy-MM-dd'T'HH:mm:ss'Z'", "dd.MM.yyyy");
		String hour = DateUtils.reformatDate(def.publicationDate,
				"yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm");
		// A continuing broadcast shows the continues text with "from" and the hour; otherwise the
		// start-transmission text gets date and hour, and both results are parsed as HTML.
		if (def.continuing) {
			String continues = IplaProcess.getInstance().getString(
					R.string.continues);
			String from = IplaProcess.getInstance().getString(R.string.from)
					+ " " + hour;
			return Html.fromHtml(String.format(
					IplaProcess.getInstance().getString(
							R.string.live_continues_html), continues, from));
		} else {
			return Html.fromHtml(String.format(IplaProcess.getInstance()
					.getString(R.string.start_transmission), date, hour));
		}
	}

	public static String getGprismHost(MediaDef def) {
		// Reads the prism label; null when the entry, its reporting data or prism is missing.
		if (def != null && def.reporting != null
				&& def.reporting.prism != null) {
			return def.reporting.prism.label;
		} else {
			return null;
		}
	}

	public static String getGprismId(MediaDef def) {
		if (def != null && def.reporting != null
				&& def.reporting.prism != null) {
			return def.reporting.prism.title;
		} else {
			return null;
		}
	}

	public static int getRedeventsHostId(MediaDef def) {
		// -1 marks missing redevents data, the same fallback getRedeventsPosition uses.
		if (def != null && def.reporting != null
				&& def.reporting.redevents != null) {
			return def.reporting.redevents.code;
		} else {
			return -1;
		}
	}

	public static int getRedeventsPosition(MediaDef def) {
		if (def != null && def.reporting != null
				&& def.reporting.redevents != null) {
			return def.reporting.redevents.status;
		} else {
			return -1;
		}
	}

	public static String getTitleOrName(MediaDef def) {
		if (def == null) {
			return null;
		}
		// Category entries carry a name in place of a title.
		if (def.getType() == MEDIA_TYPE.CATEGORY) {
			return def.getName();
		} else {
			return def.getTitle();
		}
	}

	private static boolean hasMoviePoster(MediaDef mediaDef) {
		if (mediaDef == null) {
			return false;
		}
		// Only premium (movie) entries that have a poster set count as having a poster.
		return mediaDef.isPremium() && mediaDef.getPosters() != null;
	}

	private static String describeUiObject(UIObject object) {
		if (object == null) {
			return null;
		}
		// A cast that fails for the reported type is caught and described as subTypeErr.
		try {
			if (object.getUIObjectType() == UIObjectTypes.MEDIA_ITEM) {
				MediaDef temp = (MediaDef) object;
				return "cpid: " + temp.mediaCpid;
			}
			if (object.getUIObjectType() == UIObjectTypes.STAFF_RECOMMENDATION) {
				StaffRecommendationItem temp = (StaffRecommendationItem) object;
				return "staff reco type: " + temp.type;
			}
			if (object.getUIObjectType() == UIObjectTypes.MEDIA_ITEM_WITH_CHANNEL_INFO) {
				MediaDefWithChannelInfo temp = (MediaDefWithChannelInfo) object;
				return "cpid " + temp.getMediaDef().mediaCpid;
			}
			return null;
		} catch (Exception e) {
			return "subTypeErr";
		}
	}

	public static boolean hasPoster(UIObject object) {
		if (object == null) {
			return false;
		}
		// Types other than the three checked, and any exception (which is logged), give false.
		try {
			if (object.getUIObjectType() == UIObjectTypes.MEDIA_ITEM) {
				MediaDef temp = (MediaDef) object;
				return hasMoviePoster(temp);
			}
			if (object.getUIObjectType() == UIObjectTypes.MEDIA_ITEM_WITH_CHANNEL_INFO) {
				MediaDefWithChannelInfo temp = (MediaDefWithChannelInfo) object;
				return hasMoviePoster(temp.getMediaDef());
			}
			if (object.getUIObjectType() == UIObjectTypes.STAFF_RECOMMENDATION) {
				StaffRecommendationItem temp = (StaffRecommendationItem) object;
				return hasStaffPoster(temp);
			}
		} catch (Exception e) {
			DebugLog.debug("MediaUtils", "Exception during poster check: " + DebugLog.getStackTraceString(e));
		}
		return false;
	}

	public static String getDisplayedCategoryText(MediaDef mediaDef) {
		if (mediaDef == null) {
			return null;
		}
		String category = null;
		// The switch picks a first candidate by type; the fallbacks below then try genres and
		// finally the raw category name.
		switch (mediaDef.getType()) {
		case CATEGORY:
		case VOD:
		case MOVIE:
			category = joinList(mediaDef.getGenres());
			break;
		case LIVE:
			// Only on a television screen with guide data does a live entry show its programme
			// start as hour:minute.
			if (ScreenUtils.isTelevision() && mediaDef.getGuideItem() != null) {
				category = DateUtils.reformatDate(mediaDef.getGuideItem().startTime,
						"yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm");
				break;
			}
			// without guide data a live entry shows its channel category
		case CHANNEL:
			category = IplaTextUtils.capitalizeFirstLetter(mediaDef
					.getCategoryName());
			break;

		default:
			break;
		}
		// Fallbacks for a null result: a VOD entry with no genres ends at getCategoryName, and a
		// channel whose category name is missing tries its genres first.
		if (category == null) {
			category = joinList(mediaDef.getGenres());
		}
		if (category == null) {
			category = mediaDef.getCategoryName();
		}
		return category;
	}

	public static SpannableStringBuilder formatLiveTime(String time,
			String title) {
		if (time == null || title == null) {
			return null;
		}
		String timeStart = DateUtils.reformatDate(time,
				"yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm");
		SpannableStringBuilder builder = new SpannableStringBuilder(timeStart
				+ " " + title);
		// The first timeStart.length() characters, the hour:minute part, are bold; for example
		// "hh:mm Title" bolds its first five.
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, timeStart.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return builder;
	}

	private static boolean hasStaffPoster(StaffRecommendationItem object) {
		if (object == null) { // no data
			return false;
		}
		// Order matters: a secondary thumbnail on a premium entry means a poster, a primary
		// thumbnail means none, and only an item without a primary thumbnail falls back to the
		// entry's own posters.
		if (object.secondaryThumbnail != null && object.mediaDef != null
				&& object.mediaDef.isPremium()) {
			return true;
		} else if (object.thumbnail != null) {
			return false;
		} else if (object.mediaDef != null) {
			return hasMoviePoster(object.mediaDef);
		}
		return false;
	}

	public static double getWatchedProgress(UIObject object) {
		double watchedProgress = -1;
		if (object == null) {
			return watchedProgress;
		}
		// Resolves the underlying MediaDef; when none is found the result stays -1.
		MediaDef item = UIObjectUtils.toMediaDef(object);
		if (item == null) {
			return watchedProgress;
		}
		// Channels need the wrapper's current and next programmes, cpid 1 entries take stored
		// progress from WatchedContentManager, and all other entries return -1, as does a failing
		// lookup.
		if (item.isChannel() && object instanceof MediaDefWithChannelInfo) {
			MediaDefWithChannelInfo temp = (MediaDefWithChannelInfo) object;
			watchedProgress = getProgramProgress(
					temp.getCurrentChannelItem(), temp.getNextChannelItem());
		} else if (item.mediaCpid == 1) {
			try {
				watchedProgress = WatchedContentManager.getInstance().getProgress(
						object.getMediaId());
			} catch (Exception e) {
				watchedProgress = -1;
				e.printStackTrace();
			}
		}
		return watchedProgress;
	}

	public static double getProgramProgress(ChannelItem currentProgram,
			ChannelItem nextProgram) {
		double watchedProgress = -1;
		if (currentProgram == null || nextProgram == null) {
			return watchedProgress;
		}
		// The current programme is taken to run until the next one starts; both start times use
		// the pattern ending in a literal Z.
		watchedProgress = DateUtils.percentElapsed(null, currentProgram.startTime,
				nextProgram.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");
		return watchedProgress;
	}

	public static boolean isCurrentChannelCpid(int cpid) {
		boolean isCurrent = false;
		try {
			// True when cpid equals the cpid of the configured channel media id; any failure while
			// reaching the configuration gives false.
			isCurrent = (ConfigurationManager.getInstance()
					.getConfigurationOrLoad().channelMediaId.cpid == cpid);
		} catch (Exception e) {
			isCurrent = false;
		}
		return isCurrent;
	}

	public static void logUiObjects(String tag, List<UIObject> objects) {
		tag = (tag != null ? tag : "UIObject");
		// A null list is logged at debug level but an empty one at error level.
		if (objects == null) {
			DebugLog.debug(tag, "UI object list is null");
			return;
		} else if (objects.isEmpty()) {
			DebugLog.error(tag, "UI object list is empty");
			return;
		}
		DebugLog.verbose(tag, "UI object list: ");
		for (int i = 0; i < objects.size(); i++) {
			DebugLog.verbose(tag, "UI object #" + i + ": ");
			MediaUtils.logUiObject(tag, objects.get(i));
		}
	}

	public static void logUiObject(String tag, UIObject object) {
		tag = (tag != null ? tag : "UIObject");
		if (object == null) {
			DebugLog.debug(tag, "ui object null");
			return;
		}
		try {
			DebugLog.verbose(
					tag,
					"type: " + object.getUIObjectType() + " / "
							+ describeUiObject(object));
			DebugLog.verbose(tag, "title: " + object.getDisplayedTitle());
			DebugLog.verbose(tag,
					"category: " + object.getDisplayedCategory());
			DebugLog.verbose(tag,
					"description: " + object.getDisplayedDescription());
			DebugLog.verbose(
					tag,
					"thumbnail url: "
							+ object.getScaledImageUrl(100, 100, false, false));
			DebugLog.verbose(
					tag,
					"poster url: "
							+ object.getScaledImageUrl(100, 100, true, false));
			DebugLog.verbose(tag, "price: " + object.getDisplayedPrice());
			// The is-restricted line prints isAvailable.
			DebugLog.verbose(tag, "is restricted: " + object.isAvailable());
			DebugLog.verbose(tag,
					"age restriction: " + object.getAgeRestriction());
		} catch (Exception e1) {
			// An exception from any getter is logged at fatal level and the remaining lines for
			// that object are skipped.
			DebugLog.fatal(tag,
					"Exception during ui object printing: "
							+ DebugLog.getStackTraceString(e1));
			return;
		}
	}
}
