/*
 * Represents one staff-recommended entry shown as a UI object, with its type set from a raw string
 * by setType. isValid checks that the fields each type needs are present, and logs and reports
 * failures. The display getters delegate to StaffRecommendationUtils, which mostly reads the
 * attached MediaDef. Callers set the type before asking for validity, since a null type is
 * rejected.
 */
package pl.quadetec.ipla.Media.StaffRecommendations;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectTypes;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AppUtils;

public class StaffRecommendationItem implements UIObject
{
	
	/**
	 * Stays null until setType runs; isValid treats null the same as UNKNOWN.
	 */
	public TYPE type;
	
	/**
	 * Raw string passed to setType, kept so error reports show what was received even when it
	 * mapped to UNKNOWN.
	 */
	private String typeName;
	public String url;
	public String value;
	public String name;
	public String description;
	public Thumbnail thumbnail;
	public Thumbnail secondaryThumbnail;
	public MediaDef mediaDef;
	public Object extra;
	
	public enum TYPE
	{
		UNKNOWN,
		VOD,
		CHANNEL,
		CATEGORY,
		PACKET,
		URL
	}
	
	/**
	 * Matching is exact and case-sensitive, so "VOD" maps to UNKNOWN; a null argument throws
	 * NullPointerException at the string switch.
	 */
	public void setType( String type )
	{
		this.typeName = type;
		switch( type )
		{
			case "vod":
			{
				this.type = TYPE.VOD;
				break;
			}
			case "channel":
			{
				this.type = TYPE.CHANNEL;
				break;
			}
			case "category":
			{
				this.type = TYPE.CATEGORY;
				break;
			}
			case "packet":
			{
				this.type = TYPE.PACKET;
				break;
			}
			case "url":
			{
				this.type = TYPE.URL;
				break;
			}
			default:
			{
				this.type = TYPE.UNKNOWN;
				break;
			}
		}
	}
	
	public boolean isValid()
	{
		// URL items are not supported on television devices
		if( type == null || type == TYPE.UNKNOWN || ( type == TYPE.URL && ScreenUtils.isTelevision() ) )
		{
			DebugLog.debug( "StaffRecommendation", "Unsupported staff reco element, type: " + type );
			return false;
		}
		// Details are collected from here on so that one log line and one crash report describe
		// the failing field.
		String errorString = "Invalid StaffRecommendationItem - type: " + typeName;
		switch( type )
		{
			case VOD:
			case CHANNEL:
			case CATEGORY:
			{
				// Media-backed types are valid only with a MediaDef; for example, a vod item whose
				// mediaDef is null falls through to the crash report.
				if( mediaDef == null )
				{
					errorString += " value: " + value;
					errorString += " name: " + name;
					errorString += " object: " + mediaDef;
				}
				else
				{
					return true;
				}
				break;
			}
			case PACKET:
			{
				// A missing name or thumbnail rejects the packet silently, without the crash
				// report that a missing value triggers.
				if( name == null || name.isEmpty() )
				{
					return false;
				}
				if( thumbnail == null )
				{
					return false;
				}
				if( value == null || value.length() <= 0 )
				{
					errorString += " value: " + value;
					errorString += " name: " + name;
				}
				else
				{
					return true;
				}
				
				break;
			}
			case URL:
			{
				// An empty url string counts as missing, just like null.
				if( url == null || url.length() <= 0 )
				{
					errorString += " value: " + value;
					errorString += " name: " + name;
					errorString += " url: " + url;
				}
				else
				{
					return true;
				}
				break;
			}
		}
		DebugLog.debug( "StaffRecommendation", "Staff reco element invalid! " + errorString );
		// Reached only for an invalid supported type, so unsupported types are logged but never
		// reported.
		AppUtils.sendCrashReport( errorString, new Exception( errorString ), "STAFF_RECOMMENDATION_ITEM" );
		return false;
	}
	
	@Override
	public boolean isPremium()
	{
		// Items without a MediaDef are never premium.
		return mediaDef == null ? false : mediaDef.isPremium();
	}
	
	@Override
	public boolean isAvailable()
	{
		return StaffRecommendationUtils.isAvailable( this );
	}
	
	@Override
	public int getAgeRestriction()
	{
		return StaffRecommendationUtils.getAgeRestriction( this );
	}
	
	@Override
	public CharSequence getDisplayedCategory()
	{
		return StaffRecommendationUtils.getDisplayedCategory( this );
	}
	
	@Override
	public CharSequence getDisplayedDescription()
	{
		return StaffRecommendationUtils.getDisplayedDescription( this );
	}
	
	@Override
	public CharSequence getDisplayedPrice()
	{
		return StaffRecommendationUtils.getDisplayedPrice( this );
	}
	
	@Override
	public CharSequence getDisplayedTitle()
	{
		return StaffRecommendationUtils.getDisplayedTitle( this );
	}
	
	@Override
	public String getMediaId()
	{
		return StaffRecommendationUtils.getMediaId( this );
	}
	
	@Override
	public float getPriceValue( String packetPriceType, boolean isMediumDisplay )
	{
		// Returns the thumbnail ratio for the given price-type tag, with isMediumDisplay passed as
		// the background flag, so true reads the secondary thumbnail; the result is -1 when no
		// ratio is found.
		return StaffRecommendationUtils.getThumbnailScore( this, packetPriceType, isMediumDisplay );
	}
	
	@Override
	public UIObjectTypes getUIObjectType()
	{
		return UIObjectTypes.STAFF_RECOMMENDATION;
	}
	
	@Override
	public CharSequence getDisplayedProgramItem() {
		return null;
	}
	
	@Override
	public String getImageUrl( int x, int y )
	{
		return StaffRecommendationUtils.getMediaImageUrl( this, x, y );
	}
	
	@Override
	public String getScaledImageUrl( int width, int height, boolean background, boolean isHorizontal )
	{
		return StaffRecommendationUtils.getThumbnailUrl( this, width, height, background, isHorizontal );
	}
	
	@Override
	public CharSequence getDisplayedOngoingLive() {
		return null;
	}
}
