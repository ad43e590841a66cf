/*
 * Plain container for pay-per-view video metadata, with public mutable fields and two nested
 * records for episodes and playable assets. The constructor sets only legacy and ageRestriction,
 * so every list field starts null and must be assigned before it is iterated.
 */
package pl.quadetec.ipla.Payments;

import android.util.Pair;

import java.util.List;

public class PpvVodInfo 
{
	private final String tag = "PpvVod";
	@SuppressWarnings ("unused")
	private final boolean legacy;

	public String id;
	public String externalId;
	public String title;
	public String subtitle;
	public String description;
	public String logoUrl;
	public String thumbnailUrl;
	public String posterUrl;
	public String smallImageUrl;
	public String squareImageUrl;
	public String bannerUrl;
	public String teaserUrl;
	public int ageRestriction;
	public int duration;
	public String releaseYear;
	public String language;
	public String audioLanguage;
	public String country;
	public String rating;

	public String priceString;
	public String currencyShort;
	public String categoryName;
	public boolean is_free;
	public String min_quality;
	public List<String> subtitle_languages;



	public PpvVodInfo()
	{
		legacy = false;
		// -1 marks an age restriction that was never set, distinct from a real value of 0.
		ageRestriction = -1;
	}

	public String price;
	public String currency;
	public String drmType;
	public String category;
	public int priority;
	public String contentUrl;
	public String contentType;
	public List<Integer> qualities;
	public int sortOrder;

	public List<String> genres;
	public List<PpvVodEpisode> episodes;

	/**
	 * One episode entry; every field is public and starts at its Java default because the
	 * constructor is empty.
	 */
	public static class PpvVodEpisode
	{
		public int number;
		public int seasonNumber;
		public String title;
		public String description;
		public int durationMinutes;
		public String airDate;
		public int sortOrder;
		public int rating;
		public int viewCount;
		public boolean paid;

		public String videoUrl;
		public String thumbnailUrl;
		public String subtitleUrl;
		public String language;

		public PpvVodEpisode() {}
	}

	public List<PpvVodAsset> assets;

	/**
	 * Each entry is an immutable android.util.Pair of two strings; like the other lists, both
	 * start null.
	 */
	public List<Pair<String, String>> options;
	public List<Pair<String, String>> bundles;

	public String creator;
	public String category_code;
	public String quality;
	public String license;
	public int limit;

	/**
	 * One playable asset; isDefault stays false unless set, so a list in which no entry is flagged
	 * has no default asset.
	 */
	public static class PpvVodAsset
	{
		public PpvVodAsset()
		{
		}

		public String url;
		public String mimeType;
		public String label;
		public String qualityLabel;
		public String codec;
		public String language;
		public boolean isDefault;
	}


	public List<String> tags;
	public String studioName;
	public String studio;
	public String seriesId;
	public String seriesName;
	public String startDate;
	public String validUntil;
	public int views;
	public int episodeCount;

	public String mediaId;
}
