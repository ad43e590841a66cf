/*
 * Builds fixed sample watched-content records and download results so code can be exercised
 * without a server.
 */
package pl.quadetec.ipla.Media.WatchedContent;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexidataadapter.media.MediaId;
import pl.prinodex.flexidataadapter.media.WatchedContentData;
import pl.prinodex.watchedcontent.WatchedContentDownloadResult;

public class WatchedContentMocks
{
	public static WatchedContentData getMock()
	{
		// Each call returns a new object with identical values, so a mock list repeats one media
		// id and index.
		WatchedContentData watchedContentData = new WatchedContentData();
		watchedContentData.mediaId = new MediaId();
		watchedContentData.mediaId.id = "8f8f575e3b0f09b5799f010aa4327bb8";
		watchedContentData.mediaId.index = 1;
		watchedContentData.lastWatchTime = "2017-12-15T01:12:15Z";
		watchedContentData.seenDuration = 150;
		watchedContentData.seenPercent = 80;
		watchedContentData.lastDuration = 123;
		watchedContentData.lastPercent = 75;
		return watchedContentData;
	}
	
	public static List<WatchedContentData> getMockList( int size )
	{
		// A size of zero or less yields an empty list.
		List<WatchedContentData> watchedContentDataList = new ArrayList<>();
		for( int i = 0; i < size; i++ )
		{
			watchedContentDataList.add( getMock() );
		}
		return watchedContentDataList;
	}
	
	/**
	 * size controls how many records are in the list, while totalCount is set independently; for
	 * example, size 5 with totalCount 20 imitates one page of a larger result.
	 */
	public static WatchedContentDownloadResult getDownloadResultMock( int size, int totalCount )
	{
		WatchedContentDownloadResult result = new WatchedContentDownloadResult();
		result.setWatchedContentDataList( getMockList( size ) );
		result.setTotalCount( totalCount );
		return result;
	}
}
