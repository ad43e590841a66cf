package pl.prinodex.watchedcontent;

import java.util.Map;

import pl.prinodex.flexidataadapter.media.WatchedContentData;

/**
 * What WatchedContent needs from the application: local storage of the watched positions, the
 * backend calls and the time of the last download.
 */
public interface WatchedContentInterface {

    Map<String, WatchedContentData> getAll();

    void clearAll();

    void save(WatchedContentData watchedContentData);

    void saveAll(Map<String, WatchedContentData> map);

    WatchedContentDownloadResult getLatelyWatchedContentDataList(String lastTimeStamp, int numberOfElements, Float maxPercent, Float minPercent, Integer daysBack, Integer iplaVersion, Integer windowsVersion, Integer androidVersion);

    WatchedContentData getWatchedContentData(String id, int index);

    void setPreloadDataTimeStamp(String timeStamp);

    String getPreloadDataTimeStamp();

    void clearLastDataDownloadTimestamp();

    void postMediaChangeEvent();
}
