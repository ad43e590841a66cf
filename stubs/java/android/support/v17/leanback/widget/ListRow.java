// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

/** A row with a header and a horizontal list of items. */
public class ListRow extends Row {
    private final ObjectAdapter adapter;
    private CharSequence contentDescription;

    public ListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header);
        this.adapter = adapter;
    }

    public ListRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header);
        this.adapter = adapter;
    }

    public ListRow(ObjectAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public final ObjectAdapter getAdapter() {
        return adapter;
    }

    public CharSequence getContentDescription() {
        if (contentDescription != null)
            return contentDescription;
        HeaderItem headerItem = getHeaderItem();
        return headerItem == null ? null : headerItem.getName();
    }

    public void setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
    }
}
