package pl.prinodex.watchedcontent;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexidataadapter.media.WatchedContentData;

/**
 * One page of the user's watched materials from the backend and the total number of them.
 */
public class WatchedContentDownloadResult {

    private List<WatchedContentData> watchedContentDataList = new ArrayList<>();
    private int totalCount;

    public List<WatchedContentData> getWatchedContentDataList() {
        return watchedContentDataList;
    }

    public void setWatchedContentDataList(List<WatchedContentData> watchedContentDataList) {
        this.watchedContentDataList = watchedContentDataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
