/*
 * Wraps an optional MediaDef and forwards most reads to it. When none was given, it returns a
 * fixed value instead of failing: null for objects, -1 for age restriction, duration and cpid, -10
 * for on-air, and an empty list for trailers. It also carries a public map from integer keys to
 * lists of channel programs, which starts empty and which the class itself never fills.
 */
package pl.quadetec.ipla.Media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;

public class LiveStream {
	public HashMap<Integer, ArrayList<ChannelsProgram>> channelPrograms;
	private MediaDef mediaDef;


	/**
	 * mediaDef may be null, and since there is no setter, it stays the same object for the life of
	 * this instance.
	 */
	public LiveStream( final MediaDef mediaDef ) {
		channelPrograms = new HashMap<Integer, ArrayList<ChannelsProgram>>( );
		this.mediaDef = mediaDef;
	}


	/**
	 * Returns false when no MediaDef is held, so a missing definition reads as not live.
	 */
	public boolean isLive( ) {
		return mediaDef != null && mediaDef.isReady( );
	}


	/**
	 * With no MediaDef this returns false, even though getMediaCpid then gives -1 rather than 0.
	 */
	public boolean hasNoCpid( ) {
		return mediaDef != null && mediaDef.getMediaCpid( ) == 0;
	}


	public boolean isRestricted( ) {
		return mediaDef != null && mediaDef.hasTrailerEntries( );
	}


	public int getAgeRestriction( ) {
		return ( mediaDef != null ) ? mediaDef.getAgeRestriction( ) : -1;
	}


	public List<String> getCast( ) {
		return ( mediaDef != null ) ? mediaDef.getCast( ) : null;
	}


	public Vector<Integer> getCategories( ) {
		return ( mediaDef != null ) ? mediaDef.getCategories( ) : null;
	}


	public Category getCategory( ) {
		return ( mediaDef != null ) ? mediaDef.getCategory( ) : null;
	}


	public String getCategoryName( ) {
		return ( mediaDef != null ) ? mediaDef.getCategoryName( ) : null;
	}


	public String getDescription( ) {
		return ( mediaDef != null ) ? mediaDef.getDescription( ) : null;
	}


	public List<String> getDirectors( ) {
		return ( mediaDef != null ) ? mediaDef.getDirectors( ) : null;
	}


	public String getDistributor( ) {
		return ( mediaDef != null ) ? mediaDef.getDistributor( ) : null;
	}


	public int getDuration( ) {
		return ( mediaDef != null ) ? mediaDef.getDuration( ) : -1;
	}


	public String getEndLicenseDate( ) {
		return ( mediaDef != null ) ? mediaDef.getEndLicenseDate( ) : null;
	}


	public String getGA( ) {
		return ( mediaDef != null ) ? mediaDef.getGA( ) : null;
	}


	/**
	 * This method and getLicenseLocation read public MediaDef fields directly rather than through
	 * getters, so renaming those fields breaks both.
	 */
	public String getGrantExpression( ) {
		return ( mediaDef != null ) ? mediaDef.grantExpression : null;
	}


	public Category getKeyCategory( ) {
		return ( mediaDef != null ) ? mediaDef.getKeyCategory( ) : null;
	}


	public String getKeyCategoryName( ) {
		return ( mediaDef != null ) ? mediaDef.getKeyCategoryName( ) : null;
	}


	public String getLicenseLocation( ) {
		return ( mediaDef != null ) ? mediaDef.licenseLocation : null;
	}


	public String getLongDescription( ) {
		return ( mediaDef != null ) ? mediaDef.getLongDescription( ) : null;
	}


	public int getMediaCpid( ) {
		return ( mediaDef != null ) ? mediaDef.getMediaCpid( ) : -1;
	}


	public MediaDef getMediaDef( ) {
		return mediaDef;
	}


	public String getMediaId( ) {
		return ( mediaDef != null ) ? mediaDef.getMediaId( ) : null;
	}


	public String getMediaType( ) {
		return ( mediaDef != null ) ? mediaDef.getMediaType( ) : null;
	}


	/**
	 * Returns -10 when no MediaDef is held, which differs from the -1 used by the other int
	 * getters here.
	 */
	public int getOnAir( ) {
		return ( mediaDef != null ) ? mediaDef.getOnAir( ) : -10;
	}


	public String getOriginalTitle( ) {
		return ( mediaDef != null ) ? mediaDef.getOriginalTitle( ) : null;
	}


	public List<String> getPlatforms( ) {
		return ( mediaDef != null ) ? mediaDef.getPlatforms( ) : null;
	}


	public Thumbnail getPosters( ) {
		return ( mediaDef != null ) ? mediaDef.getPosters( ) : null;
	}


	public String getPublicationDate( ) {
		return ( mediaDef != null ) ? mediaDef.getPublicationDate( ) : null;
	}


	public String getSound( ) {
		return ( mediaDef != null ) ? mediaDef.getSound( ) : null;
	}


	public Thumbnail getThumbnails( ) {
		return ( mediaDef != null ) ? mediaDef.getThumbnails( ) : null;
	}


	public String getTitle( ) {
		return ( mediaDef != null ) ? mediaDef.getTitle( ) : null;
	}


	public List<MediaDef.Trailer> getTrailers( ) {
		// Collections.emptyList is immutable, so when no MediaDef is held, adding to the returned
		// list throws UnsupportedOperationException.
		return ( mediaDef != null ) ? mediaDef.getTrailers( ) : Collections.<MediaDef.Trailer>emptyList( );
	}

}
