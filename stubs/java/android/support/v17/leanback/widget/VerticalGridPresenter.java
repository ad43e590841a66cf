// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** Shows the items of an adapter as a grid with a fixed number of columns. */
public class VerticalGridPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        final LinearLayout gridView;
        ObjectAdapter adapter;
        ObjectAdapter.DataObserver observer;
        int selectedPosition = -1;

        public ViewHolder(View view, LinearLayout gridView) {
            super(view);
            this.gridView = gridView;
        }

        public ViewGroup getGridView() {
            return gridView;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /** The item view at a position of the adapter, or null. */
        public View getItemView(int position) {
            int columns = ((VerticalGridPresenter.RowLayoutTag) gridView.getTag(GRID_TAG)).columns;
            int row = position / columns;
            if (position < 0 || row >= gridView.getChildCount())
                return null;
            ViewGroup rowView = (ViewGroup) gridView.getChildAt(row);
            int column = position % columns;
            return column < rowView.getChildCount() ? rowView.getChildAt(column) : null;
        }
    }

    static final int GRID_TAG = 0x7e0f0003;

    static final class RowLayoutTag {
        final int columns;

        RowLayoutTag(int columns) {
            this.columns = columns;
        }
    }

    private int numColumns = -1;
    private OnItemViewClickedListener clickedListener;
    private OnItemViewSelectedListener selectedListener;

    public VerticalGridPresenter() {
    }

    /**
     * The focus zoom factor is ignored in this stub, while the library's presenter zooms focused
     * items by it.
     */
    public VerticalGridPresenter(int focusZoomFactor) {
    }

    /**
     * Both arguments are ignored here, while the library uses them for the focus zoom and the
     * focus dimmer.
     */
    public VerticalGridPresenter(int focusZoomFactor, boolean useFocusDimmer) {
    }

    public void setNumberOfColumns(int numColumns) {
        if (numColumns < 0)
            throw new IllegalArgumentException("Invalid number of columns");
        this.numColumns = numColumns;
    }

    public int getNumberOfColumns() {
        return numColumns;
    }

    public final void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        clickedListener = listener;
    }

    public final OnItemViewClickedListener getOnItemViewClickedListener() {
        return clickedListener;
    }

    public final void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        selectedListener = listener;
    }

    public final OnItemViewSelectedListener getOnItemViewSelectedListener() {
        return selectedListener;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Unlike the library, whose grid is a recycling VerticalGridView, this stub puts rows of
        // LinearLayouts in a ScrollView and makes a view for every item.
        ScrollView scrollView = new ScrollView(parent.getContext());
        LinearLayout grid = new LinearLayout(parent.getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(scrollView, grid);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final ViewHolder vh = (ViewHolder) viewHolder;
        if (vh.adapter != null && vh.observer != null)
            vh.adapter.unregisterObserver(vh.observer);
        vh.adapter = (ObjectAdapter) item;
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

    void bindItems(final ViewHolder vh) {
        // With no column count set, this stub falls back to one column, while the library's
        // presenter throws IllegalStateException when it creates the view holder.
        int columns = numColumns > 0 ? numColumns : 1;
        vh.gridView.setTag(GRID_TAG, new RowLayoutTag(columns));
        View focused = vh.gridView.findFocus();
        vh.gridView.removeAllViews();
        ObjectAdapter adapter = vh.adapter;
        if (adapter == null)
            return;
        LinearLayout rowView = null;
        for (int i = 0; i < adapter.size(); i++) {
            if (i % columns == 0) {
                rowView = new LinearLayout(vh.gridView.getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                vh.gridView.addView(rowView);
            }
            final Object obj = adapter.get(i);
            Presenter presenter = adapter.getPresenter(obj);
            if (presenter == null)
                continue;
            final Presenter.ViewHolder ivh = presenter.onCreateViewHolder(rowView);
            presenter.onBindViewHolder(ivh, obj);
            final int position = i;
            ivh.view.setFocusable(true);
            ivh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null)
                        clickedListener.onItemClicked(ivh, obj, null, null);
                }
            });
            ivh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.setSelected(hasFocus);
                    if (hasFocus) {
                        vh.selectedPosition = position;
                        if (selectedListener != null)
                            selectedListener.onItemSelected(ivh, obj, null, null);
                    }
                }
            });
            rowView.addView(ivh.view);
        }
        if (focused != null && vh.selectedPosition >= 0) {
            View v = vh.getItemView(Math.min(vh.selectedPosition, adapter.size() - 1));
            if (v != null)
                v.requestFocus();
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ViewHolder vh = (ViewHolder) viewHolder;
        if (vh.adapter != null && vh.observer != null)
            vh.adapter.unregisterObserver(vh.observer);
        vh.adapter = null;
        vh.gridView.removeAllViews();
    }
}
