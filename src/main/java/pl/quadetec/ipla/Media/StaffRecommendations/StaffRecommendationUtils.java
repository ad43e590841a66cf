/*
 * Resolves display data for staff-recommendation items, preferring the item's own fields and
 * falling back to its MediaDef. Thumbnail lookups share a selector that takes the secondary image,
 * or the posters, when background is true and the primary image otherwise. Every public method
 * accepts a null item and then returns null, false, 0 or -1.
 */
package pl.quadetec.ipla.Media.StaffRecommendations;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;

public class StaffRecommendationUtils
{
	
	public static String getThumbnailUrl( StaffRecommendationItem item, int x, int y, boolean background, boolean isHorizontal )
	{
		String url = null;
		if( item != null )
		{
			// The item's own images win. For example, with background=true and secondaryThumbnail
			// set, that image is used, and only a null URL moves on to the MediaDef's thumbnails
			// or posters.
			url = selectThumbnailUrl( item.thumbnail, item.secondaryThumbnail, x, y, background, isHorizontal );
			if( url != null )
			{
				return url;
			}
			MediaDef mediaDef = item.mediaDef;
			if( mediaDef != null )
			{
				url = selectThumbnailUrl( mediaDef.thumbnails, mediaDef.posters, x, y, background, isHorizontal );
			}
		}
		return url;
	}
	
	public static CharSequence getDisplayedCategory( StaffRecommendationItem item )
	{
		if( item != null )
		{
			if( item.mediaDef != null )
			{
				return item.mediaDef.getDisplayedCategory();
			}
			// Reached only when there is no MediaDef; a packet then shows the localized packet
			// label, and other types get null.
			if( item.type == StaffRecommendationItem.TYPE.PACKET )
			{
				return IplaProcess.getInstance().getString( R.string.packet );
			}
		}
		return null;
	}
	
	public static String getDisplayedDescription( StaffRecommendationItem item )
	{
		if( item != null )
		{
			// The item's own description overrides the media's, even when it is empty.
			if( item.description != null )
			{
				return item.description;
			}
			if( item.mediaDef != null )
			{
				return item.mediaDef.getDisplayedDescription();
			}
		}
		return null;
	}
	
	public static CharSequence getDisplayedPrice( StaffRecommendationItem item )
	{
		if( item != null )
		{
			if( item.mediaDef != null )
			{
				return item.mediaDef.getDisplayedPrice();
			}
		}
		return null;
	}
	
	public static String getDisplayedTitle( StaffRecommendationItem item )
	{
		if( item != null )
		{
			// Title order is name, then media title, then the raw url, so URL items without a name
			// show their address.
			if( item.name != null )
			{
				return item.name;
			}
			if( item.mediaDef != null )
			{
				return item.mediaDef.getDisplayedTitle();
			}
			if( item.url != null )
			{
				return item.url;
			}
		}
		return null;
	}
	
	public static String getMediaId( StaffRecommendationItem item )
	{
		if( ( item != null && item.mediaDef != null ) )
		{
			return item.mediaDef.getMediaId();
		}
		return null;
	}
	
	public static boolean isAvailable( StaffRecommendationItem item )
	{
		if( ( item != null && item.mediaDef != null ) )
		{
			return item.mediaDef.isAvailable();
		}
		return false;
	}
	
	public static float getThumbnailScore( StaffRecommendationItem item, String thumbnailTag, boolean background )
	{
		if( item != null )
		{
			float ratio = selectThumbnailScore( item.thumbnail, item.secondaryThumbnail, thumbnailTag, background );
			// A ratio of 0 or below counts as missing and triggers the MediaDef fallback, whose
			// result is returned even if it is also -1.
			if( ratio > 0 )
			{
				return ratio;
			}
			MediaDef mediaDef = item.mediaDef;
			if( mediaDef != null )
			{
				return selectThumbnailScore( mediaDef.thumbnails, mediaDef.posters, thumbnailTag, background );
			}
		}
		return -1;
	}
	
	public static int getAgeRestriction( StaffRecommendationItem item )
	{
		if( item != null )
		{
			if( item.mediaDef != null )
			{
				return item.mediaDef.getAgeRestriction();
			}
		}
		// 0 is returned when no MediaDef supplies a restriction.
		return 0;
	}
	
	private static String selectThumbnailUrl( Thumbnail thumbnail, Thumbnail secondaryThumbnail, int x, int y, boolean background, boolean isHorizontal )
	{
		String url = null;
		// Background requests use only the secondary image; a missing secondary is not replaced by
		// the primary.
		if( background )
		{
			if( secondaryThumbnail != null )
			{
				url = secondaryThumbnail.getUrl( x, y, isHorizontal );
			}
		}
		else
		{
			if( thumbnail != null )
			{
				url = thumbnail.getUrl( x, y, isHorizontal );
			}
		}
		return url;
	}
	
	private static float selectThumbnailScore( Thumbnail thumbnail, Thumbnail secondaryThumbnail, String thumbnailTag, boolean background )
	{
		// -1 marks that no thumbnail was consulted.
		float result = -1;
		if( background )
		{
			if( secondaryThumbnail != null )
			{
				result = secondaryThumbnail.getRatio( thumbnailTag );
			}
		}
		else
		{
			if( thumbnail != null )
			{
				result = thumbnail.getRatio( thumbnailTag );
			}
		}
		return result;
	}
	
	public static String getMediaImageUrl( StaffRecommendationItem staffRecommendationItem, int x, int y )
	{
		if( staffRecommendationItem != null )
		{
			if( staffRecommendationItem.mediaDef != null )
			{
				return staffRecommendationItem.mediaDef.getImageUrl( x, y );
			}
		}
		return null;
	}
}
