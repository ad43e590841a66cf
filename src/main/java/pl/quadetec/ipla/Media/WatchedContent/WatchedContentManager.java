/*
 * Creates and holds the shared WatchedContent object and wires it to an anonymous listener that
 * bridges the library to the app. The listener handles local storage through
 * WatchedContentDBManager, server calls through GetMediaServicesRPC, the preload timestamp in
 * shared preferences, and change events on EventBus. getInstance must run before destroy,
 * getWatchedContentDataFromServer or isDataPreloaded, since those use the static field directly.
 */
package pl.quadetec.ipla.Media.WatchedContent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pl.prinodex.flexidataadapter.media.WatchedContentData;
import pl.prinodex.watchedcontent.WatchedContent;
import pl.prinodex.watchedcontent.WatchedContentDownloadResult;
import pl.prinodex.watchedcontent.WatchedContentInterface;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.ResultCallback;
import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class WatchedContentManager
{
	/**
	 * Created lazily by getInstance and reset to null by destroy.
	 */
	private static WatchedContent watchedContent;
	
	private static String TAG = "WatchedContentManager";
	
	/**
	 * Stateless callbacks handed to each WatchedContent that getInstance creates.
	 */
	static WatchedContentInterface listener = new WatchedContentInterface()
	{
		@Override
		public Map<String, WatchedContentData> getAll()
		{
			return WatchedContentDBManager.getAll();
		}
		
		@Override
		public void clearAll()
		{
			WatchedContentDBManager.clearAll();
		}
		
		@Override
		public void save( WatchedContentData watchedContentData )
		{
			WatchedContentDBManager.save( watchedContentData );
			
		}
		
		@Override
		public void saveAll( Map<String, WatchedContentData> map )
		{
			// The save result arrives through the callback; success only logs.
			WatchedContentDBManager.saveAll(map, new ResultCallback()
			{
				@Override
				public void onSuccess()
				{
					DebugLog.verbose( TAG, "Data successfully saved to database" );
				}
				
				@Override
				public void onFail()
				{
					DebugLog.debug( TAG, "Database save failed!" );
					// Clears the stored timestamp so that a later preload does not resume after
					// data that never reached the database.
					clearLastDataDownloadTimestamp();
				}
			} );
			
		}
		
		@Override
		public WatchedContentDownloadResult getLatelyWatchedContentDataList( String lastTimeStamp, int numberOfElements, Float maxPercent, Float minPercent, Integer daysBack, Integer iplaVersion, Integer windowsVersion, Integer androidVersion )
		{
			// The server query goes out without the login check that getWatchedContentData
			// applies.
			return GetMediaServicesRPC.getInstance().getLatelyWatchedContentDataList( lastTimeStamp, numberOfElements, maxPercent, minPercent, daysBack, iplaVersion, windowsVersion, androidVersion );
		}
		
		@Override
		public WatchedContentData getWatchedContentData( String id, int index )
		{
			// Logged-out users get null without a server call.
			if( AccountManager.getInstance().isLoggedIn() )
			{
				return GetMediaServicesRPC.getInstance().getWatchedContentData( id, index );
			}
			return null;
		}
		
		@Override
		public void setPreloadDataTimeStamp( String timeStamp )
		{
			// Stored under the same key that getPreloadDataTimeStamp reads and
			// clearLastDataDownloadTimestamp writes.
			SharedPreferencesUtils.putString( "watchedContentLastTimeStamp", timeStamp );
		}
		
		@Override
		public String getPreloadDataTimeStamp()
		{
			// A missing timestamp falls back to a start three months back, formatted by
			// WatchedContentUtils.
			String timeStamp = SharedPreferencesUtils.getString( "watchedContentLastTimeStamp", (String) null );
			if( timeStamp == null )
			{
				timeStamp = WatchedContentUtils.getWatchedContentRangeDate( 3 );
				DebugLog.error( TAG, "no timestamp, getting data from last 3 months, timestamp: " + timeStamp );
			}
			else
			{
				DebugLog.verbose( TAG, "preload timestamp " + timeStamp );
			}
			return timeStamp;
		}
		
		@Override
		public void clearLastDataDownloadTimestamp()
		{
			DebugLog.verbose( TAG, "Clear last data download timestamp" );
			SharedPreferencesUtils.putString( "watchedContentLastTimeStamp", (String) null );
		}
		
		@Override
		public void postMediaChangeEvent()
		{
			EventBus.getDefault().post(new UserMediaChangedEvent( false, true, false ));
		}
	};
	
	public static WatchedContent getInstance()
	{
		if( watchedContent == null )
		{
			
			watchedContent = new WatchedContent();
			// The listener is attached and the event bus registered once per created instance.
			watchedContent.setListener( listener );
			watchedContent.registerEventBus();
		}
		
		return watchedContent;
	}
	
	public void destroy()
	{
		// After this, the next getInstance call builds and registers a fresh object.
		watchedContent.destroy();
		watchedContent = null;
	}
	
	public WatchedContentDownloadResult getWatchedContentDataFromServer( String lastTimeStamp, int numberOfElements, Float maxPercent, Float minPercent, Integer daysBack, Integer iplaVersion,
	                                                                     Integer windowsVersion, Integer androidVersion )
	{
		WatchedContentDownloadResult result = null;
		// Logged-out callers get null and only an error log.
		if( !AccountManager.getInstance().isLoggedIn() )
		{
			DebugLog.error( TAG, "Watched content data not downloaded - user is not logged in" );
		}
		else
		{
			result = watchedContent.downloadLatelyWatchedContent( lastTimeStamp, numberOfElements, maxPercent, minPercent, daysBack, iplaVersion, windowsVersion, androidVersion );
		}
		
		return result;
	}
	
	public boolean isDataPreloaded()
	{
		// The answer comes straight from the shared WatchedContent.
		return watchedContent.isDataPreloaded();
	}
	
}
