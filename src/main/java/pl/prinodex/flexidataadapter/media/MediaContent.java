/*
 * Holds one page of media results with its paging numbers limit, offset, count and total, as a
 * plain bean read and written only through its accessors.
 */
package pl.prinodex.flexidataadapter.media;

import java.util.List;

public class MediaContent {
    private int limit;
    private int total;
    private int count;
    private int offset;
    /**
     * Null until setResults is called, and no check here ties count to this list's size or keeps
     * offset plus count within total.
     */
    private List<Media> results;

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public List<Media> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setResults(List<Media> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
