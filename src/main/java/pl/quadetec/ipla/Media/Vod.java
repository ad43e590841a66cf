/*
 * Wraps an optional MediaDef and answers media queries by forwarding to it. Each getter except
 * getMediaDef checks for a missing MediaDef first and then returns a fallback: null for objects,
 * -1 for the int getters, false for the boolean checks and an empty list for trailers. The hidden
 * and featured flags are kept here, apart from the wrapped media.
 */
package pl.quadetec.ipla.Media;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;

/**
 * Data class for Video On Demand object.
 *
 */
public class Vod {
	/**
	 * Public and false by default; nothing in this class reads or sets them.
	 */
	public boolean hidden = false;
	public boolean featured = false;
	private MediaDef mediaDef;

	public Vod(MediaDef mediaDef) {
		this.mediaDef = mediaDef;
	}

	/**
	 * Checks whether the media type is "movie".
	 * 
	 * @return isMovie
	 */
	public boolean isMovie() {
		if (this.mediaDef != null) {
			// Exact, case-sensitive match, so a media type of "Movie" gives false.
			return getMediaType().equals("movie");
		}
		return false;
	}

	public boolean isPlayable() {
		// Playable exactly when the MediaDef reports itself ready.
		return this.mediaDef != null && this.mediaDef.isReady();
	}

	public boolean isPremium() {
		// Premium here means the media has trailer entries; no other field is consulted.
		return this.mediaDef != null && this.mediaDef.hasTrailerEntries();
	}

	public boolean hasPrimaryCpid() {
		// True only when the media's cpid equals 1; with no MediaDef the check is false rather
		// than comparing the -1 fallback.
		return this.mediaDef != null && this.mediaDef.getMediaCpid() == 1;
	}

	public int getAgeRestriction() {
		if (this.mediaDef != null) {
			return this.mediaDef.getAgeRestriction();
		}
		return -1;
	}

	public List<String> getCast() {
		if (this.mediaDef != null) {
			return this.mediaDef.getCast();
		}
		return null;
	}

	public Vector<Integer> getCategories() {
		if (this.mediaDef != null) {
			return this.mediaDef.getCategories();
		}
		return null;
	}

	public Category getCategory() {
		if (this.mediaDef != null) {
			return this.mediaDef.getCategory();
		}
		return null;
	}

	public String getCategoryName() {
		if (this.mediaDef != null) {
			return this.mediaDef.getCategoryName();
		}
		return null;
	}

	public String getDescription() {
		if (this.mediaDef != null) {
			return this.mediaDef.getDescription();
		}
		return null;
	}

	public List<String> getDirectors() {
		if (this.mediaDef != null) {
			return this.mediaDef.getDirectors();
		}
		return null;
	}

	public String getDistributor() {
		if (this.mediaDef != null) {
			return this.mediaDef.getDistributor();
		}
		return null;
	}

	public int getDuration() {
		if (this.mediaDef != null) {
			return this.mediaDef.getDuration();
		}
		return -1;
	}

	public String getEndLicenseDate() {
		if (this.mediaDef != null) {
			return this.mediaDef.getEndLicenseDate();
		}
		return null;
	}

	public String getGA() {
		if (this.mediaDef != null) {
			return this.mediaDef.getGA();
		}
		return null;
	}

	/**
	 * Reads the public grantExpression field directly instead of going through a MediaDef getter.
	 */
	@Deprecated
	public String getGrantExpression() {
		if (this.mediaDef != null) {
			return this.mediaDef.grantExpression;
		}
		return null;
	}

	public Category getKeyCategory() {
		if (this.mediaDef != null) {
			return this.mediaDef.getKeyCategory();
		}
		return null;
	}

	public String getKeyCategoryName() {
		if (this.mediaDef != null) {
			return this.mediaDef.getKeyCategoryName();
		}
		return null;
	}

	/**
	 * Like getGrantExpression, reads a public MediaDef field directly.
	 */
	@Deprecated
	public String getLicenseLocation() {
		if (this.mediaDef != null) {
			return this.mediaDef.licenseLocation;
		}
		return null;
	}

	public String getLongDescription() {
		if (this.mediaDef != null) {
			return this.mediaDef.getLongDescription();
		}
		return null;
	}

	public int getMediaCpid() {
		if (this.mediaDef != null) {
			return this.mediaDef.getMediaCpid();
		}
		return -1;
	}

	public MediaDef getMediaDef() {
		// Returns the wrapped object itself, possibly null; changes made through it show up in
		// every getter here.
		return this.mediaDef;
	}

	public String getMediaId() {
		if (this.mediaDef != null) {
			return this.mediaDef.getMediaId();
		}
		return null;
	}

	public String getMediaType() {
		if (this.mediaDef != null) {
			return this.mediaDef.getMediaType();
		}
		return null;
	}

	public String getOriginalTitle() {
		if (this.mediaDef != null) {
			return this.mediaDef.getOriginalTitle();
		}
		return null;
	}

	public List<String> getPlatforms() {
		if (this.mediaDef != null) {
			return this.mediaDef.getPlatforms();
		}
		return null;
	}
	
	public Thumbnail getPosters() {
		if (this.mediaDef != null) {
			return this.mediaDef.getPosters();
		}
		return null;
	}
	
	public String getPublicationDate() {
	    if (this.mediaDef != null) {
            return this.mediaDef.getPublicationDate();
        }
        return null;
	}

	public String getSound() {
		if (this.mediaDef != null) {
			return this.mediaDef.getSound();
		}
		return null;
	}

	public Thumbnail getThumbnails() {
		if (this.mediaDef != null) {
			return this.mediaDef.getThumbnails();
		}
		return null;
	}

	public String getTitle() {
		if (this.mediaDef != null) {
			return this.mediaDef.getTitle();
		}
		return null;
	}

	public List<MediaDef.Trailer> getTrailers() {
		if (this.mediaDef != null) {
			return this.mediaDef.getTrailers();
		}

		// The only getter with an empty fallback instead of null, so callers can iterate without a
		// check; Collections.emptyList is immutable, and adding to it throws
		// UnsupportedOperationException.
		return Collections.emptyList();
	}
}
