package pl.quadetec.ipla.Common.Thumbnails;

import java.io.Serializable;
import java.util.Map;

import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Chooses the source that best fits a requested size.
 */
public class ThumbnailTools implements Serializable{

	private static final float RATIO_TOLERANCE_PERCENT = 15.0f;
	private static final int MAX_IMAGE_LIMIT_PHONE = 500;
	private static final int MAX_IMAGE_LIMIT_TABLET = 999;

	private final String tag = "ThumbnailTools";
	private final boolean strictMatch = false;

	public ThumbnailTools() {}

	/**
	 * Picks most relevant source from map
	 *
	 * @param width the width
	 * @param height the height
	 * @param map to select source from
	 * @return thumbnail source
	 */
	private ThumbnailSource selectSource(int width, int height, Map<String, ThumbnailSource> map, boolean strict) {
		if(map == null) {
			return null;
		}

		// Oversized sources are dropped only when there is more than one source and strict is off.
		// The ratio filter needs more than three sources, and a second pass without it runs if the
		// first pass finds nothing.
		boolean useExclusion = map.size() > 1 && strict == false;
		boolean multiplerCheck = map.size() > 3;

		ThumbnailSource bestMatch = this.pickBestMatch(width, height, map, useExclusion, multiplerCheck);

		if (bestMatch == null && map.isEmpty() == false && multiplerCheck) {
			bestMatch = this.pickBestMatch(width, height, map, useExclusion, false);
		}

		return bestMatch;
	}

	/**
	 * Obtains thumbnail rect with dimensions closest to given width and height
	 * 
	 * @param resolution
	 *            string resolution in "WIDTHxHEIGHT" format
	 * @param map
	 *            of thumbnail rects
	 * @return thumbnail with closest fitting dimensions
	 */
	public ThumbnailSource findSource(String resolution, Map<String, ThumbnailSource> map, boolean strict) {
		int dims[] = IplaTextUtils.parseResolution(resolution);
		return findSourceForDimensions(dims[0], dims[1], map, strict);
	}

	/**
	 * Obtains thumbnail rect with dimensions closest to given width and height
	 * 
	 * @param width
	 *            desired
	 * @param height
	 *            desired
	 * @param map
	 *            of thumbnail rects
	 * @return thumbnail with closest fitting dimensions
	 */
	public ThumbnailSource findSourceForDimensions(int width, int height, Map<String, ThumbnailSource> map, boolean strict) {
		// Returns null for a null or empty map, or for a non-positive width or height. An exact
		// "WxH" key that has a URL is returned before any scoring.
		if (map == null || map.size() == 0 || width <= 0 || height <= 0) {
			return null;
		}

		String res = Integer.toString(width) + "x" + Integer.toString(height);

		ThumbnailSource thumb = map.get(res);

		if (thumb != null && thumb.getUrl() != null) {
			return thumb;
		}

		return selectSource(width, height, map, strict);
	}

	/**
	 * Finds thumbnail context matching given url
	 * 
	 * @param url
	 * @param map
	 * @return thumbnail context
	 */
	public ThumbnailSource findByUrl(String url, Map<String, ThumbnailSource> map) {
		if (url == null || map == null) {
			return null;
		}
		for (Map.Entry<String, ThumbnailSource> entry : map.entrySet()) {
			ThumbnailSource rect = entry.getValue();
			if (rect != null && rect.getUrl() != null && rect.getUrl().equals(url)) {
				return rect;
			}
		}

		return null;
	}

	/**
	 * Calculates aspect ratio for a rect
	 *
	 * @param rect
	 *            to calculate ratio for
	 * @return ratio height/width
	 */
	public float getRatio(ThumbnailSource rect) {
		// The ratio is height/width. A null rect or zero width gives -1.
		if (rect == null)
				return -1.0f;

		float width = rect.getWidth();
		float height = rect.getHeight();
		if (width > 0)
				return height / width;
		return -1.0f;
    }

	/**
	 * Picks best matched source
	 * 
	 * @param width
	 *            desired
	 * @param height
	 *            desired
	 * @param map
	 *            with thumbnails
	 * @return map entry best matching entry
	 */
	private ThumbnailSource pickBestMatch(int width, int height, Map<String, ThumbnailSource> map, boolean useExclusion, boolean multiplierCheck) {
		// Example for a 160x90 request: 160x90 scores 14400/sqrt(14400), which is 120. 320x180 and
		// 80x45 both score 60 and 30, with a scaling factor of 1. Scores of 0, such as a 0x0
		// source, are never picked.
		double bestScore = 0.0;
		ThumbnailSource thumbnail = null;
		for (ThumbnailSource t : map.values()) {
			int currWidth = t.getWidth();
			int currHeight = t.getHeight();

			//Skip 75x75 sources
			if((currWidth == 75 && currHeight == 75)) {
				continue;
			}

			if (this.isExcluded(width, height, currWidth, currHeight, t.getIndex(), useExclusion, multiplierCheck)) {
				continue;
			}

			int intersection = Math.min(width, currWidth) * Math.min(height, currHeight); //size of intersection

			int union = width * height + t.getArea() - intersection; //size of union of both

			float areaRatio = t.getArea(); //size of current candidate (cast as float for calculating ratios)

			double jaccardIndexSized = (double) intersection / Math.sqrt(union); //intersection divided by square root of union

			float scale = Math.min((float) width / (float) currWidth, (float) height / (float) currHeight); //scaling factor for resultant image - 1 if candidate has the same dimensions, more than 1 if there is a need to upscale the candidate, less than 1 if there is a need to downscale the candidate

			float scalingAreaRatio = areaRatio * scale * scale / (float) (width * height); //scaling area for given scaling factor and source area divided by desired area

			double tweakedScore = jaccardIndexSized * scalingAreaRatio * scalingAreaRatio; //tweaked score - overlap score multiplied by tweaking factor

			if (tweakedScore > bestScore) {
				bestScore = tweakedScore;
				thumbnail = t;
			}
		}
		return thumbnail;
	}

	private boolean isExcluded(int width, int height, int currWidth, int currHeight, int sourceIndex, boolean useExclusion, boolean multiplerCheck) {
		boolean excluded = false;

		if (useExclusion && this.isOversized(sourceIndex, currWidth, currHeight)) {
			excluded = true;
		}

		if (multiplerCheck && !this.isSimilarRatio(width, height, currWidth, currHeight)) {
			excluded = true;
		}

		return excluded;
	}

	/**
	 * Only sources without an index can count as oversized. A side over 999 counts on tablet or
	 * TV, and over 500 otherwise.
	 */
	private boolean isOversized(int index, int currWidth, int currHeight) {
		int limitSize = ScreenUtils.isTablet() || ScreenUtils.isTelevision() ? MAX_IMAGE_LIMIT_TABLET : MAX_IMAGE_LIMIT_PHONE;
		return index == -1 && (currWidth > limitSize || currHeight > limitSize);
	}

	/**
	 * The tolerance is 15% of the requested ratio. For 16:9 (1.778), ratios from 1.511 to 2.044
	 * pass. A candidate with a zero side never passes.
	 */
	private boolean isSimilarRatio(int width, int height, int currWidth, int currHeight) {
		boolean similar = false;

		if (currWidth != 0 && currHeight != 0) {
			float tolerance = 0.15f;
			float ratio = (float) width / (float) height;
			float currentRatio = (float) currWidth / (float) currHeight;
			float delta = tolerance * ratio;

			if (currentRatio >= ratio - delta && currentRatio <= ratio + delta) {
				similar = true;
			}
		}

		return similar;
	}

	/**
	 * Returns its input unchanged.
	 */
	public String normalizeUrl(String url) {
		return url;
	}
}
