/*
 * Holds one catalogue entry as loaded from the backend, mostly in public fields, and exposes it to
 * the UI through the UIObject interface. Its kind comes from two fields together: mediaType
 * strings ("tv", "movie", "live") and numeric mediaCpid codes, which getType combines in a fixed
 * order into a MEDIA_TYPE. Display text such as the category, live-air line and title is handed to
 * MediaUtils, which reads these same fields back, while image URLs come from the posters and
 * thumbnails Thumbnail sets. Identity for equals and hashCode rests on mediaId alone.
 */
package pl.quadetec.ipla.Media;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectTypes;
import pl.quadetec.ipla.Utils.DateUtils;

public class MediaDef implements Serializable, UIObject {

	public static class Product {
		public String id;
		public String subType;
		public String code;
		public String name;
		public String type;
	}

	/**
	 * index starts at -1 and cpId at 0 until whoever builds the trailer fills them in.
	 */
	public static class Trailer {
		public String id;
		public int cpId;
		public int index = -1;
		public String url;
	}

	/**
	 * Value of variant that isNormalVariant compares against, case-sensitively.
	 */
	public static final String NORMAL = "normal";

	public double rating;
	public String name;
	public String sound;
	public String title;
	public String originalTitle;
	public String description;
	public String ga;
	public List<String> editors = new ArrayList<String>();
	public Vector<Integer> categories;
	public String distributor;
	public String licenseLocation;
	public int duration;
	public int priority;
	public String longDescription;
	public String variant;
	public String mediaId;
	public int onAir;
	public String mediaType;
	public String grantExpression;
	public String endLicenseDate;
	public MediaDef.Product product;
	public Thumbnail posters;
	public Thumbnail thumbnails;
	public long updatedAt;
	public boolean ready;
	public String sortTitle;
	public boolean continuing;
	public String publicationDate;
	public int mediaCpid;
	public Reporting reporting;
	public MediaDef relatedDef;
	public Navigation navigation;
	public List<Trailer> trailers;
	public List<String> awards = new ArrayList<String>();
	public List<String> cinematographers = new ArrayList<String>();
	public List<String> producers = new ArrayList<String>();
	public List<String> screenwriters = new ArrayList<String>();
	public List<String> composers = new ArrayList<String>();
	public List<String> cast = new ArrayList<String>();
	public List<String> directors = new ArrayList<String>();
	public List<String> platforms = new ArrayList<String>();
	public int ageRestriction = -1;
	/**
	 * Read by isAvailable and set through setIsRestricted; false by default, so a fresh entry
	 * reports isAvailable as false.
	 */
	private boolean restricted = false;
	public List<String> genres = new ArrayList<String>();
	public List<String> countries = new ArrayList<String>();
	public List<String> categoryPath = new ArrayList<String>();
	public List<String> categoryNamesPath = new ArrayList<String>();
	public boolean allowDownload;
	public int releaseYear;
	public boolean published;
	public String serializationType;
	// Which TV recommendation list the entry came from (set by RecommendationContentLoader).
	public String recommendationSource;
	private boolean subtitlesAvailable = false;
	private boolean activated = false;
	private byte[] bytes;
	private ChannelItem guideItem;
	private String priceText;
	private String buyUrl;
	/**
	 * When set, keyCategory gives getKeyCategoryName its answer directly; otherwise the name is
	 * looked up in category's path using the categoryKey of category's own MediaDef.
	 */
	public Category keyCategory;
	public String categoryKey;
	public Category category;

	public MediaDef() {
		// -1 matches none of the cpid codes tested below (0, 1, 5, 7), so a fresh entry is not
		// live, watchable, a collection or a category item.
		mediaCpid = -1;
	}

	public void setGuideItem(ChannelItem item) {
		guideItem = item;
	}

	@Override
	public boolean isPremium() {
		// Only a mediaType of "movie", in any case, counts as premium; a null type is not premium.
		if (mediaType == null) {
			return false;
		}
		return mediaType.equalsIgnoreCase("movie");
	}

	@Override
	public boolean isAvailable() {
		// Returns the restricted flag from setIsRestricted, so isUnrestricted is simply its
		// negation.
		return restricted;
	}

	public boolean isUnrestricted() {
		return !isAvailable();
	}

	public boolean hasSubtitles() {
		return subtitlesAvailable;
	}

	@Override
	public boolean equals(Object o) {
		// Two entries are equal only when both carry the same non-null mediaId; all other fields
		// are ignored, so an entry with a null id equals nothing.
		return o != null && o instanceof MediaDef && getMediaId() != null
				&& getMediaId().equals(((MediaDef) o).getMediaId());
	}

	@Override
	public int hashCode() {
		// Matches equals: entries with one mediaId share a hash, and a null id hashes to 0.
		return getMediaId() != null ? getMediaId().hashCode() : 0;
	}

	public boolean hasTrailers() {
		return (trailers != null && trailers.size() > 0);
	}

	@Deprecated
	public boolean hasTrailersOf(MediaDef def) {
		if (def != null && (def.trailers != null && def.trailers.size() > 0)) {
			return true;
		} else {
			return false;
		}
	}

	// cpid 7 marks a category entry
	public boolean isCategoryItem() {
		return mediaCpid == 7;
	}

	public boolean getActivated() {
		return activated;
	}

	@Override
	public int getAgeRestriction() {
		return ageRestriction;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	public List<String> getCast() {
		return cast;
	}

	public Vector<Integer> getCategories() {
		return categories;
	}

	public Category getCategory() {
		return category;
	}

	public String getCategoryName() {
		// Both category and its own MediaDef must be present, otherwise the result is null even if
		// the category itself has a name.
		if (category == null || category.getMediaDef() == null) {
			return null;
		}
		return category.getCategoryName();
	}

	public byte[] getBytes() {
		return bytes;
	}

	public List<String> getCinematographers() {
		return cinematographers;
	}

	public String getDescription() {
		// Leading and trailing whitespace is stripped on each call while the stored field keeps
		// it.
		return description != null ? description.trim() : null;
	}

	public List<String> getDirectors() {
		return directors;
	}

	@Override
	public CharSequence getDisplayedCategory() {
		return MediaUtils.getDisplayedCategoryText(this);
	}

	@Override
	public CharSequence getDisplayedOngoingLive() {
		return MediaUtils.getLiveAirText(this);
	}

	@Override
	public CharSequence getDisplayedPrice() {
		return priceText;
	}

	public String getDistributor() {
		return distributor;
	}

	public int getDuration() {
		return duration;
	}

	public String getEndLicenseDate() {
		if (endLicenseDate == null) {
			return null;
		}
		// Turns a backend timestamp of the form year-month-dayThour:minute:second into
		// day.month.year; DateFormat.parse reads only the leading match, so trailing text such as
		// a zone letter is ignored, and an unparseable value prints its stack trace and yields
		// null.
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			Date date = df.parse(endLicenseDate);
			DateFormat df2 = new SimpleDateFormat("dd.MM.yyyy");
			return df2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getGA() {
		return ga;
	}

	public List<String> getGenres() {
		return genres;
	}

	public String getGrantExpression() {
		return grantExpression;
	}

	public ChannelItem getGuideItem() {
		return guideItem;
	}

	@Override
	public String getImageUrl(int width, int height) {
		// Delegates to ArtworkUtils.getBackgroundUrl with false as its flag.
		return ArtworkUtils.getBackgroundUrl(this, false);
	}

	public Category getKeyCategory() {
		return keyCategory;
	}

	public String getKeyCategoryName() {
		// An explicit keyCategory takes precedence over the path lookup below.
		if (keyCategory != null) {
			return keyCategory.getCategoryName();
		} else {
			try {
				// Both path lists must be non-null and non-empty before the lookup runs.
				if (category != null && category.getCategoryPath() != null
						&& category.getCategoryNamesPath() != null
						&& !category.getCategoryPath().isEmpty()
						&& !category.getCategoryNamesPath().isEmpty()) {
					// categoryPath holds keys and categoryNamesPath the matching names at the same
					// positions; for example path [a, b], names [A, B] and categoryKey b give
					// index 1 and return B.
					if (category.getCategoryPath().contains(category.getMediaDef().categoryKey)) {
						int index = category.getCategoryPath().indexOf(category.getMediaDef().categoryKey);
						// A names list shorter than the path yields null instead of an
						// IndexOutOfBoundsException.
						if (category.getCategoryNamesPath().size() > index) {
							return category.getCategoryNamesPath().get(index);
						} else {
							return null;
						}
					} else {
						return null;
					}
				} else {
					return null;
				}
			} catch (Exception e) {
				// Any exception here, for example category.getMediaDef() returning null, is
				// printed and turned into a null result.
				e.printStackTrace();
				return null;
			}
		}
	}

	public String getLicenseLocation() {
		return licenseLocation;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public int getMediaCpid() {
		return mediaCpid;
	}

	@Override
	public String getMediaId() {
		return mediaId;
	}

	public String getMediaType() {
		return mediaType;
	}

	public String getName() {
		return name;
	}

	public int getOnAir() {
		return onAir;
	}

	public String getOriginalTitle() {
		return originalTitle;
	}

	public List<String> getPlatforms() {
		return platforms;
	}

	public Thumbnail getPosters() {
		return posters;
	}

	public String getPublicationDate() {
		if (publicationDate == null) {
			return null;
		}
		// Same conversion as getEndLicenseDate: day.month.year output, null when the field is
		// unset or unparseable.
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			Date pubDate = df.parse(publicationDate);
			DateFormat df2 = new SimpleDateFormat("dd.MM.yyyy");
			return df2.format(pubDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getScaledImageUrl(int width, int height, boolean bigImage,
			boolean largeSize) {
		// bigImage selects the poster set, otherwise the thumbnail set; a missing set gives null
		// rather than a URL.
		if (bigImage) {
			return (getPosters() != null ? getPosters().getUrl(width, height,
					largeSize) : null);
		} else {
			return (getThumbnails() != null ? getThumbnails().getUrl(width,
					height, largeSize) : null);
		}
	}

	public List<String> getScreenwriters() {
		return screenwriters;
	}

	public String getSound() {
		return sound;
	}

	public Thumbnail getThumbnails() {
		return thumbnails;
	}

	public String getTitle() {
		return title;
	}

	public List<Trailer> getTrailers() {
		return trailers;
	}

	public MEDIA_TYPE getType() {
		// The checks run in a fixed order and the first match wins: mediaType "tv" is CHANNEL
		// whatever its cpid, "movie" is MOVIE even with cpid 0, then cpid 0 is LIVE, cpid 7 is
		// CATEGORY, and everything else, including the default cpid -1, is VOD.
		if (isChannel()) {
			return MEDIA_TYPE.CHANNEL;
		} else if (isPremium()) {
			return MEDIA_TYPE.MOVIE;
		} else if (isLive()) {
			return MEDIA_TYPE.LIVE;
		} else if (isCategoryItem()) {
			return MEDIA_TYPE.CATEGORY;
		} else {
			return MEDIA_TYPE.VOD;
		}
	}

	@Override
	public UIObjectTypes getUIObjectType() {
		return UIObjectTypes.MEDIA_ITEM;
	}

	public boolean isReady() {
		return ready;
	}

	// cpid 0 marks a live entry
	public boolean isLive() {
		return mediaCpid == 0;
	}

	public boolean isLiveMedia() {
		// Tests mediaType, whereas isLive tests cpid 0, so the two can give different answers for
		// one entry.
		if (mediaType == null) {
			return false;
		}
		return mediaType.equalsIgnoreCase("live");
	}

	public boolean isNormalVariant() {
		// A null variant is not the normal variant.
		return variant != null && variant.equals(NORMAL);
	}

	// cpid 5 marks a collection entry
	public boolean isCollection() {
		return mediaCpid == 5;
	}

	// The backend's serializationType "serial" (any case) marks a serial
	public boolean isSerial() {
		return serializationType != null && serializationType.equalsIgnoreCase("serial");
	}

	public boolean isContinuing() {
		return continuing;
	}

	public boolean isChannel() {
		// getType checks this before every other kind, so a "tv" entry is always a channel.
		return mediaType != null
				&& mediaType.equalsIgnoreCase("tv");
	}

	public boolean hasTrailerEntries() {
		// Same test as hasTrailers.
		return trailers != null && !trailers.isEmpty();
	}

	public boolean isPlayable() {
		// An entry counts as playable only with id, title, description and a thumbnail set that
		// reports sources; any one missing gives false.
		return mediaId != null && title != null && description != null
				&& thumbnails != null && thumbnails.hasSources();
	}

	// cpid 1 marks an entry with tracked watch progress
	public boolean isWatchable() {
		return mediaCpid == 1;
	}

	public void setActivated(boolean isActivated) {
		activated = isActivated;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public void setIsRestricted(boolean restricted) {
		this.restricted = restricted;
	}

	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}

	public void setSubtitlesAvailable(boolean subtitlesAvailable) {
		this.subtitlesAvailable = subtitlesAvailable;
	}

	public void setType(String type) {
		mediaType = type;
	}

	@Override
	public float getPriceValue(String t, boolean vertical) {
		// Returns the poster ratio for t when vertical, else the thumbnail ratio, and -1 when that
		// set is missing.
		if (vertical) {
			return (getPosters() != null ? getPosters().getRatio(t) : -1);
		} else {
			return (getThumbnails() != null ? getThumbnails().getRatio(t) : -1);
		}
	}

	@Override
	public String getDisplayedDescription() {
		// The long description when present, otherwise the short one as stored, untrimmed.
		return (longDescription != null ? longDescription : description);
	}

	@Override
	public String getDisplayedProgramItem() {
		// Parses the guide item's start time (pattern ending in a literal Z) and shows it as
		// hour:minute, then " - " and the programme title; null without a guide item.
		return (guideItem != null ? DateUtils.formatHourMinute(DateUtils
				.parseDate(guideItem.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'"))
				.concat(" - ").concat(guideItem.title) : null);
	}

	@Override
	public String getDisplayedTitle() {
		// Category entries show their name and all others their title.
		return MediaUtils.getTitleOrName(this);
	}

}
