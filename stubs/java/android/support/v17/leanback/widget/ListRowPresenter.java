// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/** Shows a ListRow: its header above a horizontal, scrollable line of item views. */
public class ListRowPresenter extends RowPresenter {

    public static class ViewHolder extends RowPresenter.ViewHolder {
        final ListRowPresenter listRowPresenter;
        final HorizontalScrollView scrollView;
        final LinearLayout itemsView;
        final ArrayList<Presenter.ViewHolder> itemViewHolders = new ArrayList<>();
        ObjectAdapter adapter;
        ObjectAdapter.DataObserver observer;

        public ViewHolder(View rootView, HorizontalScrollView scrollView, LinearLayout itemsView, ListRowPresenter p) {
            super(rootView);
            this.scrollView = scrollView;
            this.itemsView = itemsView;
            this.listRowPresenter = p;
        }

        public final ListRowPresenter getListRowPresenter() {
            return listRowPresenter;
        }

        public final ViewGroup getGridView() {
            return itemsView;
        }

        public Presenter.ViewHolder getItemViewHolder(int position) {
            return position < itemViewHolders.size() ? itemViewHolders.get(position) : null;
        }

        public int getSelectedPosition() {
            return itemViewHolders.indexOf(getSelectedItemViewHolder());
        }
    }

    private int numRows = 1;
    private boolean shadowEnabled = true;

    public ListRowPresenter() {
    }

    /**
     * The zoom factor, and the dimmer flag of the next constructor, are ignored: items here
     * neither zoom nor dim on focus as they do in the library.
     */
    public ListRowPresenter(int focusZoomFactor) {
    }

    public ListRowPresenter(int focusZoomFactor, boolean useFocusDimmer) {
    }

    /**
     * The count is stored but the layout ignores it: items always sit in one horizontal line,
     * unlike the library's grid, which spreads them over this many rows.
     */
    public void setNumRows(int rowCount) {
        numRows = rowCount;
    }

    /**
     * Only the flag is stored; no shadow is drawn here, whatever its value.
     */
    public final void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
    }

    public final boolean getShadowEnabled() {
        return shadowEnabled;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RowHeaderPresenter.ViewHolder headerViewHolder = null;
        if (getHeaderPresenter() != null) {
            headerViewHolder = (RowHeaderPresenter.ViewHolder) getHeaderPresenter().onCreateViewHolder(root);
            headerViewHolder.view.setFocusable(false);
            root.addView(headerViewHolder.view);
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(parent.getContext()) {
            @Override
            public View focusSearch(View focused, int direction) {
                // As the library's row grid: left/right go to the next item of this row before the parents are asked.
                View next = direction == FOCUS_LEFT || direction == FOCUS_RIGHT
                        ? FocusFinder.getInstance().findNextFocus(this, focused, direction) : null;
                return next != null ? next : super.focusSearch(focused, direction);
            }
        };
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout items = new LinearLayout(parent.getContext());
        items.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(items);
        root.addView(scrollView);
        ViewHolder vh = new ViewHolder(root, scrollView, items, this);
        vh.headerViewHolder = headerViewHolder;
        return vh;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        final ViewHolder vh = (ViewHolder) holder;
        if (vh.adapter != null && vh.observer != null)
            vh.adapter.unregisterObserver(vh.observer);
        vh.adapter = item instanceof ListRow ? ((ListRow) item).getAdapter() : null;
        if (vh.adapter != null) {
            vh.observer = new ObjectAdapter.DataObserver() {
                @Override
                public void onChanged() {
                    bindItems(vh);
                }
            };
            vh.adapter.registerObserver(vh.observer);
        }
        bindItems(vh);
    }

    /** Builds one view per item of the row's adapter, each with its item presenter. */
    void bindItems(final ViewHolder vh) {
        // Each call drops and rebuilds every item view, and every range notification reaches it
        // through onChanged, whereas the library's grid recycles views and updates only the
        // changed positions.
        for (int i = 0; i < vh.itemViewHolders.size(); i++) {
            Presenter.ViewHolder ivh = vh.itemViewHolders.get(i);
            Presenter p = (Presenter) ivh.view.getTag(ITEM_PRESENTER_TAG);
            if (p != null)
                p.onUnbindViewHolder(ivh);
        }
        View focused = vh.itemsView.findFocus();
        int focusedIndex = focused == null ? -1 : vh.itemsView.indexOfChild(focused);
        vh.itemViewHolders.clear();
        vh.itemsView.removeAllViews();
        ObjectAdapter adapter = vh.adapter;
        if (adapter == null)
            return;
        for (int i = 0; i < adapter.size(); i++) {
            final Object item = adapter.get(i);
            Presenter presenter = adapter.getPresenter(item);
            if (presenter == null)
                continue;
            final Presenter.ViewHolder ivh = presenter.onCreateViewHolder(vh.itemsView);
            presenter.onBindViewHolder(ivh, item);
            ivh.view.setTag(ITEM_PRESENTER_TAG, presenter);
            ivh.view.setFocusable(true);
            ivh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vh.dispatchItemClicked(ivh, item);
                }
            });
            ivh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.setSelected(hasFocus);
                    if (hasFocus)
                        vh.dispatchItemSelected(ivh, item);
                }
            });
            vh.itemViewHolders.add(ivh);
            vh.itemsView.addView(ivh.view);
        }
        if (focusedIndex >= 0 && vh.itemsView.getChildCount() > 0)
            vh.itemsView.getChildAt(Math.min(focusedIndex, vh.itemsView.getChildCount() - 1)).requestFocus();
    }

    /** A view tag key of the stand-in (a resource-like id outside the app's ranges). */
    static final int ITEM_PRESENTER_TAG = 0x7e0f0001;

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        if (vh.adapter != null && vh.observer != null)
            vh.adapter.unregisterObserver(vh.observer);
        vh.adapter = null;
        vh.itemViewHolders.clear();
        vh.itemsView.removeAllViews();
        super.onUnbindRowViewHolder(holder);
    }
}
