// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** An ObjectAdapter backed by a list. */
public class ArrayObjectAdapter extends ObjectAdapter {
    private final ArrayList<Object> items = new ArrayList<>();

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public ArrayObjectAdapter() {
        super();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public void notifyArrayItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public void add(Object item) {
        add(items.size(), item);
    }

    public void add(int index, Object item) {
        items.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    public void addAll(int index, Collection items) {
        int itemsCount = items.size();
        if (itemsCount == 0)
            return;
        this.items.addAll(index, items);
        notifyItemRangeInserted(index, itemsCount);
    }

    public boolean remove(Object item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRangeRemoved(index, 1);
        }
        return index >= 0;
    }

    /**
     * Observers hear only a general change here; the library reports this as one item moved from
     * fromPosition to toPosition.
     */
    public void move(int fromPosition, int toPosition) {
        if (fromPosition == toPosition)
            return;
        Object item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyChanged();
    }

    public void replace(int position, Object item) {
        items.set(position, item);
        notifyItemRangeChanged(position, 1);
    }

    public int removeItems(int position, int count) {
        int itemsToRemove = Math.min(count, items.size() - position);
        if (itemsToRemove <= 0)
            return 0;
        for (int i = 0; i < itemsToRemove; i++)
            items.remove(position);
        notifyItemRangeRemoved(position, itemsToRemove);
        return itemsToRemove;
    }

    public void clear() {
        int itemCount = items.size();
        if (itemCount == 0)
            return;
        items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> unmodifiableList() {
        return Collections.unmodifiableList((List<E>) items);
    }
}
