package pl.quadetec.ipla.Common.Thumbnails;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

/**
 * Holds the thumbnail sources of one item. They can be looked up by requested size, by index or by
 * URL.
 */
public class Thumbnail implements Serializable {

    private static final String TAG = "Thumbnail";
    private static final boolean DEBUG = false;

    /** Thumbnail image sources keyed by size in format "WIDTHxHEIGHT" (e.g. "90x70") or "WIDTHxHEIGHT:index"*/
    private Map<String, ThumbnailSource> sources = new HashMap<>();

    /** Lookup cache keyed by requested resolution */
    Map<String, ThumbnailSource> cache = new HashMap<>();

    ThumbnailTools tools = new ThumbnailTools();

    public void addSource(String url, String resolution) {
	    // resolution must not be null, because equals is called on it. A null url is ignored.
	    // Re-adding the same key replaces the earlier source.
	    if (url != null && !(resolution.equals("x"))) { //skip malformed "x" resolution
		    this.sources.put(resolution, new ThumbnailSource(url, resolution));
	    }
    }

    public void addSource(String url, int width, int height) {
        String res = width + "x" + height;
        addSource(url, res);
    }

	public void addSource(String url, String resolution, int index) {
	    if (url != null && !(resolution.equals("x"))) { //skip malformed "x" resolution
		    // The index is part of the key, e.g. "90x70:2", so one size can be held once per
		    // index.
		    this.sources.put(resolution + ":" + index, new ThumbnailSource(url, resolution, index));
	    }
    }

	/**
	 * HashMap order applies, not insertion or size order.
	 */
	public Collection<ThumbnailSource> getSources() {
		return sources.values();
	}

    public boolean hasSources() {
        Iterator<Entry<String, ThumbnailSource>> iterator = sources.entrySet().iterator();
        if (iterator.hasNext()) {
            return true;
        }
        return false;
    }

    /**
	 * Obtains url for optimal aspect ratio thumbnail image. When strict mode is on, oversized sources are not excluded
	 */
	public String getUrl(int width, int height, boolean strict) {

		String res = width + "x" + height;
		return getUrl(res, strict);
	}

	/**
	 * Obtains url for optimal aspect ratio thumbnail image
	 * 
	 * @param resolution
	 *            string resolution in "WIDTHxHEIGHT" format
     * @param strict - strict extraction mode (oversized sources are not excluded when set)
	 * @return URL string for the best matching source or null if no sources are defined
	 */
	public String getUrl(String resolution, boolean strict) {
		return lookupUrl(resolution, true, strict);
	}

	/**
	 * Returns the first match in HashMap order. Sources added without an index all have index -1,
	 * so asking for -1 gives any one of them.
	 */
	public String getUrlForIndex(int index) {
		Iterator<Entry<String, ThumbnailSource>> iterator = sources.entrySet().iterator();
        while (iterator.hasNext()) {
			Entry<String, ThumbnailSource> pair = iterator.next();
			ThumbnailSource s = pair.getValue();
			if (s.getIndex() == index) {
				return s.getUrl();
			}
		}
		return null;
	}

	public double getRatioForKey(String key) {

		// "90x70:2" becomes "90x70". Only sources stored without an index sit under the stripped
		// key; otherwise the default ratio is returned.
		String k = IplaTextUtils.stripAfterColon(key);

		ThumbnailSource src = sources.get(k);
		if(src != null ) {
			double ratio = (double)src.getWidth() / src.getHeight();
			return ratio;
		}
		return getDefaultAspectRatio();
	}

	/**
	 * Obtains url for optimal aspect ratio thumbnail image
	 *
	 * @param resolution
	 *            string resolution in "WIDTHxHEIGHT" format
	 * @param useTools
	 *            allows for usage of ThumbnailTools for image url extraction
	 * @param strict - strict extraction mode (oversized sources are not excluded when set)
	 * @return URL string for best matching source or null if no sources are defined
	 */
	private String lookupUrl(String resolution, boolean useTools, boolean strict) {

		// An entry for the exact requested string wins over a new search.
		if(cache.get(resolution) != null) {
			ThumbnailSource thSrc = cache.get(resolution);
			if(thSrc != null) {
				return thSrc.getUrl();
			}
		}
		// Returns null when the map is empty, the parsed size is not positive, or no candidate
		// scores above 0.
		if (useTools) {
			String normalizedKey = this.tools.normalizeUrl(resolution);
			ThumbnailSource source = tools.findSource(normalizedKey, this.sources, strict);
			if (source != null) {
				return source.getUrl();
			}
		}

		return null;
	}

	/**
	 * Obtains index of thumbnail image. -1 is returned if thumbnail was not found
	 * 
	 * @param url
	 *            source
	 * @return index or -1 when thumbnail was not found
	 */
	public int getIndexForUrl(String url) {
		Iterator<Entry<String, ThumbnailSource>> iterator = sources.entrySet().iterator();
        while (iterator.hasNext()) {
			Entry<String, ThumbnailSource> pair = iterator.next();
			ThumbnailSource s = pair.getValue();
			// The URL comparison ignores case. A match added without an index also returns -1.
			if (s.getUrl().equalsIgnoreCase(url)) {
				return s.getIndex();
			}
		}
		return -1;
	}

	/**
	 * Obtains aspect ratio of thumbnail source
	 * 
	 * @param source
	 * @return aspect ratio float
	 */
	public float getRatio(String source) {

        // The result is height/width, the inverse of getAspectRatio. For example, 160x90 gives
        // 0.5625, and -1 means not found.
        if ((source == null) || (this.tools == null)) {
            return -1.0f;
        }

        ThumbnailSource rect = this.tools.findByUrl(source, this.sources);

		return this.tools.getRatio(rect);
	}

	/**
	 * Obtains size of thumbnail API result
	 * 
	 * @param resolution
	 *            url of the source to look up
	 * @return 2-element integer array with width at index 0 and height at index 1
	 */
	public int[] getSizeForUrl(String resolution) {
		// Returns {0, 0} when no source has this URL. The dimensions come from the map key, not
		// from the source.
		int[] dims = new int[] { 0, 0 };
		Iterator<Entry<String, ThumbnailSource>> iterator = sources.entrySet().iterator();
        while (iterator.hasNext()) {
			Entry<String, ThumbnailSource> pair = iterator.next();
			String key = pair.getKey();
			ThumbnailSource s = pair.getValue();
			if (s.getUrl().equalsIgnoreCase(resolution)) {
				dims = IplaTextUtils.parseResolution(key);
				break;
			}
		}
		return dims;
	}

	/**
	 * Example: ratio 1.77 and height 100 request "177x100". If 160x90 is picked, the result is
	 * 100*160/90, which gives 177. With no match, 0/0 is NaN, so the result is 0.
	 */
	public int getWidthForHeight(int height, boolean strict) {
		double ratio = getAspectRatio(false);
		double estimatedWidth = height * ratio;
		String url = getUrl((int) estimatedWidth, height, strict);

		int[] dims = getSizeForUrl(url);
		double actualRatio = (double)(dims[0]) / dims[1];

		double width = height * actualRatio;
		return (int) width;
	}

	/**
	 * Obtains size of thumbnail for given index
	 * 
	 * @param index
	 * @return 2-element integer array with width at index 0 and height at index 1
	 */
	public int[] getSizeForIndex(int index) {
		int[] dims = new int[] { 0, 0 };
		Iterator<Entry<String, ThumbnailSource>> iterator = sources.entrySet().iterator();
        while (iterator.hasNext()) {
			Entry<String, ThumbnailSource> pair = iterator.next();
			String key = pair.getKey();
			ThumbnailSource s = pair.getValue();
			if (s.getIndex() == index) {
				dims = IplaTextUtils.parseResolution(key);
				break;
			}
		}
		return dims;
	}

	/**
	 * Obtains aspect ratio
	 * 
	 * @param isAdvertisement
	 *            is object of advertisement type
	 * @return aspect ratio
	 */
	public double getAspectRatio(boolean isAdvertisement) {
		// Advertisements always use 1. Otherwise the first source in HashMap order decides, so
		// mixed ratios give an arbitrary pick. No sources, or a square source, fall back to 1.77.
		if (isAdvertisement) {
			return 1;
		} else {
			ThumbnailSource source = null;
			if (sources.entrySet().iterator().hasNext()) {
				source = sources.entrySet().iterator().next().getValue();
			}
			if (source != null) {
				double ratio = (double) source.getWidth() / (double) source.getHeight();
				if (ratio != 1) {
					return ratio;
				}
			}
		}
		return 1.77;
	}

	public double getDefaultAspectRatio() {
		return getAspectRatio(false);
	}

	/**
	 * Example: width 320 with ratio 1.77 requests "320x180". The height is then taken from the
	 * chosen source's own ratio. With no match the result is 0.
	 */
	public int getHeightForWidth(int width, boolean strict) {
		double ratio = getAspectRatio(false);
		double estimatedHeight = width / ratio;
		String url = getUrl(width, (int) estimatedHeight, strict);

		int[] dims = getSizeForUrl(url);
		double actualRatio = (double)(dims[0]) / dims[1];

		double height = width / actualRatio;
		return (int) height;
	}

	/**
	 * Returns 0 when no URL matches; the comparison ignores case.
	 */
	public double getRatioForUrl(String url) {
		Iterator<Entry<String, ThumbnailSource>> iterator = sources.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, ThumbnailSource> pair = iterator.next();
			ThumbnailSource s = pair.getValue();
			if (s.getUrl().equalsIgnoreCase(url)) {
				return (double) s.getWidth() / (double) s.getHeight();
			}
		}
		return 0;
	}
}
