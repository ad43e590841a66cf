// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.util.SparseArray;

/** An ObjectAdapter whose items are kept in key order. */
public class SparseArrayObjectAdapter extends ObjectAdapter {
    private final SparseArray<Object> items = new SparseArray<>();

    public SparseArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public SparseArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public SparseArrayObjectAdapter() {
        super();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object get(int position) {
        return items.valueAt(position);
    }

    public int indexOf(Object item) {
        return items.indexOfValue(item);
    }

    public int indexOf(int key) {
        return items.indexOfKey(key);
    }

    public void notifyArrayItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public void set(int key, Object item) {
        int index = items.indexOfKey(key);
        if (index >= 0) {
            if (items.valueAt(index) != item) {
                items.setValueAt(index, item);
                notifyItemRangeChanged(index, 1);
            }
        } else {
            items.append(key, item);
            index = items.indexOfKey(key);
            notifyItemRangeInserted(index, 1);
        }
    }

    public void clear(int key) {
        int index = items.indexOfKey(key);
        if (index >= 0) {
            items.removeAt(index);
            notifyItemRangeRemoved(index, 1);
        }
    }

    public void clear() {
        int itemCount = items.size();
        if (itemCount == 0)
            return;
        items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    public Object lookup(int key) {
        return items.get(key);
    }
}
