// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import java.util.ArrayList;

/** Holds items for rows, cards or actions and tells observers of changes. */
public abstract class ObjectAdapter {

    public static final int NO_ID = -1;

    public abstract static class DataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    private final ArrayList<DataObserver> observers = new ArrayList<>();
    private PresenterSelector presenterSelector;

    public ObjectAdapter() {
    }

    public ObjectAdapter(Presenter presenter) {
        setPresenterSelector(new SinglePresenterSelector(presenter));
    }

    public ObjectAdapter(PresenterSelector presenterSelector) {
        setPresenterSelector(presenterSelector);
    }

    public final void setPresenterSelector(PresenterSelector presenterSelector) {
        this.presenterSelector = presenterSelector;
        notifyChanged();
    }

    public final PresenterSelector getPresenterSelector() {
        return presenterSelector;
    }

    public final Presenter getPresenter(Object item) {
        return presenterSelector == null ? null : presenterSelector.getPresenter(item);
    }

    /**
     * A duplicate or null observer is skipped or accepted here without error, where the library's
     * observable throws.
     */
    public final void registerObserver(DataObserver observer) {
        if (!observers.contains(observer))
            observers.add(observer);
    }

    /**
     * An observer that is not registered is ignored here; the library throws
     * IllegalStateException.
     */
    public final void unregisterObserver(DataObserver observer) {
        observers.remove(observer);
    }

    public final void unregisterAllObservers() {
        observers.clear();
    }

    protected final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (DataObserver o : new ArrayList<>(observers))
            o.onItemRangeChanged(positionStart, itemCount);
    }

    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (DataObserver o : new ArrayList<>(observers))
            o.onItemRangeInserted(positionStart, itemCount);
    }

    protected final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (DataObserver o : new ArrayList<>(observers))
            o.onItemRangeRemoved(positionStart, itemCount);
    }

    protected final void notifyChanged() {
        for (DataObserver o : new ArrayList<>(observers))
            o.onChanged();
    }

    /**
     * Always true here; in the library the base class returns false.
     */
    public boolean isImmediateNotifySupported() {
        return true;
    }

    public abstract int size();

    public abstract Object get(int position);

    public long getId(int position) {
        return NO_ID;
    }
}
