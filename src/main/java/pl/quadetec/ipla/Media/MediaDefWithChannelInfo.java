/*
 * Wraps a MediaDef for UI lists together with the programme now on air and the one after it,
 * forwarding most UIObject calls to the wrapped entry. Each forwarded call guards against a null
 * mediaDef and then returns null, false, 0 or -1. The current and next ChannelItem are set by the
 * caller and feed the category line and, through MediaUtils.getWatchedProgress, the progress of
 * the running programme. useChannelInfoForCategory chooses whether the category line shows that
 * programme or the entry's own category.
 */
package pl.quadetec.ipla.Media;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectTypes;

public class MediaDefWithChannelInfo implements UIObject {

	private final String logTag = MediaDefWithChannelInfo.class.getSimpleName();
	private MediaDef mediaDef;
	private ChannelItem currentChannelItem;
	private ChannelItem nextChannelItem;
	private boolean useChannelInfoForCategory = false;

	public MediaDefWithChannelInfo(MediaDef mediaDef) {
		this.mediaDef = mediaDef;
	}

	public MediaDefWithChannelInfo(MediaDef mediaDef, ChannelItem currentChannelItem) {
		this.mediaDef = mediaDef;
		this.currentChannelItem = currentChannelItem;
	}

	@Override
	public String getScaledImageUrl(int width, int height, boolean widerSide, boolean resizeToFill) {
		if (mediaDef == null) {
			return null;
		}
		return mediaDef.getScaledImageUrl(width, height, widerSide, resizeToFill);
	}

	@Override
	public boolean isPremium() {
		if (mediaDef == null) {
			return false;
		}
		return mediaDef.isPremium();
	}

	@Override
	public boolean isAvailable() {
		if (mediaDef == null) {
			return false;
		}
		return mediaDef.isAvailable();
	}

	@Override
	public int getAgeRestriction() {
		if (mediaDef == null) {
			// Returns 0 for a missing entry, whereas MediaDef itself starts at -1.
			return 0;
		}
		return mediaDef.getAgeRestriction();
	}

	public ChannelItem getCurrentChannelItem() {
		return currentChannelItem;
	}

	@Override
	public CharSequence getDisplayedCategory() {
		// Without a current programme the category is null, even when the channel flag is off.
		if (mediaDef == null || currentChannelItem == null) {
			return null;
		}
		if (useChannelInfoForCategory) {
			// Shows the programme start as bold hour:minute followed by the programme title.
			return MediaUtils.formatLiveTime(currentChannelItem.startTime, currentChannelItem.title);
		}
		return mediaDef.getDisplayedCategory();
	}

	@Override
	public CharSequence getDisplayedOngoingLive() {
		return null;
	}

	@Override
	public CharSequence getDisplayedPrice() {
		if (mediaDef == null) {
			return null;
		}
		return mediaDef.getDisplayedPrice();
	}

	@Override
	public CharSequence getDisplayedProgramItem() {
		// Joins the start time as stored, without reformatting, with " - " and the programme
		// title.
		return (currentChannelItem != null ? currentChannelItem.startTime.concat(" - ")
				.concat(currentChannelItem.title) : null);
	}

	public MediaDef getMediaDef() {
		return mediaDef;
	}

	@Override
	public String getMediaId() {
		if (mediaDef == null) {
			return null;
		}
		return mediaDef.getMediaId();
	}

	public ChannelItem getNextChannelItem() {
		return nextChannelItem;
	}

	@Override
	public UIObjectTypes getUIObjectType() {
		return UIObjectTypes.MEDIA_ITEM_WITH_CHANNEL_INFO;
	}

	public void setCurrentChannelItem(ChannelItem channelItem) {
		currentChannelItem = channelItem;
	}

	public void setNextChannelItem(ChannelItem channelItem) {
		nextChannelItem = channelItem;
	}

	public void setUseChannelInfoForCategory(boolean flag) {
		// Read only by getDisplayedCategory.
		useChannelInfoForCategory = flag;
	}

	@Override
	public String getDisplayedDescription() {
		if (mediaDef == null) {
			return null;
		}
		return mediaDef.getDisplayedDescription();
	}

	@Override
	public String getDisplayedTitle() {
		if (mediaDef == null) {
			return null;
		}
		return mediaDef.getDisplayedTitle();
	}

	@Override
	public float getPriceValue(String t, boolean vertical) {
		if (mediaDef == null) {
			return -1;
		} else {
			return mediaDef.getPriceValue(t, vertical);
		}
	}

	@Override
	public String getImageUrl(int width, int height) {
		if (mediaDef == null) {
			return null;
		}
		return mediaDef.getImageUrl(width, height);
	}
}
