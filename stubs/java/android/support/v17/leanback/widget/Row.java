// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

/** One row of a rows or headers list. */
public class Row {
    private HeaderItem headerItem;
    private long id = -1;

    public Row(long id, HeaderItem headerItem) {
        this.id = id;
        this.headerItem = headerItem;
    }

    public Row(HeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    public Row() {
    }

    public final HeaderItem getHeaderItem() {
        return headerItem;
    }

    public final void setHeaderItem(HeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getId() {
        if (id == -1 && headerItem != null)
            return headerItem.getId();
        return id;
    }
}
