/*
 * Helps the watched-content code convert, compare and collect WatchedContentData records. Records
 * are keyed by mediaId.id. When a list is merged, each record is compared with the one the shared
 * WatchedContent returns for that id and kept only if it is newer. Dates are written as UTC ISO
 * strings, and the reset-position check combines the watched percentage with the days since the
 * last viewing.
 */
package pl.quadetec.ipla.Media.WatchedContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import pl.prinodex.flexidataadapter.media.MediaId;
import pl.prinodex.flexidataadapter.media.WatchedContentData;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.DateUtils;

public class WatchedContentUtils
{
	
	public static Map<String, WatchedContentData> addWatchedContentDataListToMap( List<WatchedContentData> watchedContentDataList, Map<String, WatchedContentData> map )
	{
		// Null or empty lists leave the map untouched; each element and its mediaId must be
		// non-null, or reading mediaId.id throws.
		if( ( !( watchedContentDataList == null || watchedContentDataList.isEmpty() ) ) )
		{
			for( int i = 0; i < watchedContentDataList.size(); i++ )
			{
				// A record is added when nothing is stored for its id or when its lastWatchTime is
				// strictly later than the stored one.
				if( hasWatchedContentDataLatestTimestamp( WatchedContentManager.getInstance().getWatchedContentData( watchedContentDataList.get( i ).mediaId.id ), watchedContentDataList.get( i ) ) )
				{
					addWatchedContentDataToMap( watchedContentDataList.get( i ), map );
				}
			}
		}
		return map;
	}
	
	/**
	 * Returns the same map it was given. A null map or record, or a missing id, adds nothing, and
	 * an existing id is overwritten regardless of index.
	 */
	public static Map<String, WatchedContentData> addWatchedContentDataToMap( WatchedContentData watchedContentData, Map<String, WatchedContentData> map )
	{
		if( ( ( map != null && watchedContentData != null ) ) )
		{
			String id = getIdFromWatchedContentData( watchedContentData );
			if( id != null )
			{
				map.put( id, watchedContentData );
			}
		}
		return map;
	}
	
	public static String getCurrentDate()
	{
		// Uses the minute-precision format of getUTCDateInISOFormat, which has no seconds.
		return getUTCDateInISOFormat( Calendar.getInstance().getTime() );
	}
	
	public static WatchedContentData getEmptyWatchedContentDataInstance()
	{
		WatchedContentData watchedContentData = new WatchedContentData();
		watchedContentData.mediaId = new MediaId();
		watchedContentData.mediaId.id = null;
		// -1 and null mark every field as unset.
		watchedContentData.mediaId.index = -1;
		watchedContentData.lastPercent = -1;
		watchedContentData.lastDuration = -1;
		watchedContentData.lastWatchTime = null;
		watchedContentData.seenPercent = -1;
		watchedContentData.seenDuration = -1;
		return watchedContentData;
	}
	
	public static String getIdFromWatchedContentData( WatchedContentData watchedContentDataListElement )
	{
		String id = null;
		if( watchedContentDataListElement != null )
		{
			if( watchedContentDataListElement.mediaId != null )
			{
				id = watchedContentDataListElement.mediaId.id;
			}
		}
		return id;
	}
	
	public static List<String> getIdsFromWatchedContentDataList( List<WatchedContentData> watchedContentDataList )
	{
		List<String> ids = new ArrayList<>();
		if( watchedContentDataList != null )
		{
			for( int i = 0; i < watchedContentDataList.size(); i++ )
			{
				String id = getIdFromWatchedContentData( watchedContentDataList.get( i ) );
				if( id != null )
				{
					ids.add( id );
				}
			}
		}
		return ids;
	}
	
	public static List<String> getIdsFromWatchedContentDataMap( Map<String, WatchedContentData> map )
	{
		List<String> keysList = new ArrayList<>();
		if( map != null )
		{
			
			for( Map.Entry<String, WatchedContentData> entry : map.entrySet() )
			{
				if( entry != null && entry.getKey() != null )
				{
					keysList.add( entry.getKey() );
				}
			}
		}
		
		return keysList;
	}
	
	public static String getUTCDateInISOFormat( Date date )
	{
		TimeZone utcTZ = TimeZone.getTimeZone( "UTC" );
		// The pattern has no seconds, so 10:05:59 UTC formats as ...T10:05Z, unlike the seconds
		// pattern used when parsing.
		SimpleDateFormat fmt = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm'Z'" );
		fmt.setTimeZone( utcTZ );
		return fmt.format( date );
	}
	
	public static String getWatchedContentRangeDate( int months )
	{
		Calendar c = Calendar.getInstance();
		// Calendar adjusts the day of month to fit, so going back from a 31st into a shorter month
		// lands on that month's last day.
		c.add( Calendar.MONTH, -months );
		return getUTCDateInISOFormat( c.getTime() );
	}
	
	public static boolean hasWatchedContentDataLatestTimestamp( WatchedContentData first, WatchedContentData second )
	{
		try
		{
			// A missing stored record or time means the second always wins; a missing time on the
			// second record never does.
			if( first == null || first.lastWatchTime == null )
			{
				return true;
			}
			if( second == null || second.lastWatchTime == null )
			{
				return false;
			}
			
			Date firstDate = DateUtils.parseDate( first.lastWatchTime, "yyyy-MM-dd'T'HH:mm:ss'Z'" );
			Date secondDate = DateUtils.parseDate( second.lastWatchTime, "yyyy-MM-dd'T'HH:mm:ss'Z'" );
			
			// A null parse of the stored time favours the new record, and a null parse of the new
			// time favours the stored one.
			if( firstDate == null )
			{
				return true;
			}
			if( secondDate == null )
			{
				return false;
			}
			
			// The comparison is strictly later only, so equal times return false; any exception
			// returns true.
			return secondDate.after( firstDate );
		}
		catch( Exception e )
		{
			return true;
		}
		
	}
	
	public static void printWatchedContentDataList( String tag, List<WatchedContentData> list )
	{
		String logTag = "WatchedContentData";
		if( tag != null )
		{
			logTag = tag;
		}
		// Null lists log at debug level and empty ones at error level, and neither prints
		// elements.
		if( list == null )
		{
			DebugLog.debug( logTag, "Watched content data list null" );
			return;
		}
		if( list.isEmpty() )
		{
			DebugLog.error( logTag, "watched content data empty" );
			return;
		}
		for( int i = 0; i < list.size(); i++ )
		{
			if( list.get( i ) == null )
			{
				DebugLog.debug( logTag, "element #" + i + " is null" );
			}
			else
			{
				DebugLog.verbose( logTag, "element #" + i + ": " + list.get( i ).toString() );
			}
		}
	}

    // Asks only when less than 90% was watched and the last viewing was at least 14 days ago
    public static boolean shouldAskForResetPosition(String id, int duration) {
        try {
            WatchedContentData watchedContentData = WatchedContentManager.getInstance().fetchWatchedContentData(id, duration);

            if (watchedContentData != null) {
                // Exactly 90 percent is not excluded here and goes on to the date check.
                if (watchedContentData.lastPercent > 90) {
                    return false;
                }

                Date lastWatchedDate = DateUtils.parseDate(watchedContentData.lastWatchTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");
                // The current time is shifted by DateUtils' default offset before it is compared
                // with the parsed UTC time.
                Date today = DateUtils.subtractDefaultOffset(Calendar.getInstance().getTime());

                long daysBetween = DateUtils.daysBetween(today, lastWatchedDate);

                if (daysBetween >= 14) {
                    return true;
                }

            }
        } catch(Exception e) {
            // Any exception while fetching or comparing is printed, and the answer falls back to
            // false.
            e.printStackTrace();
        }

        return false;
    }

    public static String timeNow() {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Milliseconds are truncated to whole seconds, so 1234567 ms becomes 1234000, matching
            // the seconds-precision pattern.
            return fmt.format(new Date((System.currentTimeMillis() / 1000) * 1000));
        } catch (Exception e) {
            // Formatting failures give an empty string instead of an exception.
            return "";
        }
    }
}
