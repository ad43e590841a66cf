// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.content.Context;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

/** Lays out the rows of an adapter one under the other, each by its row presenter (stand-in helper). */
class RowsView {
    final ScrollView scrollView;
    final VerticalGridView rowsLayout;
    final ArrayList<Presenter.ViewHolder> rowViewHolders = new ArrayList<>();
    final ArrayList<Presenter> rowPresenters = new ArrayList<>();
    ObjectAdapter adapter;
    OnItemViewClickedListener clickedListener;
    OnItemViewSelectedListener selectedListener;
    int selectedPosition = -1;
    private final ObjectAdapter.DataObserver observer = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    RowsView(Context context) {
        scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        rowsLayout = new VerticalGridView(context);
        scrollView.addView(rowsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void setAdapter(ObjectAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterObserver(observer);
        this.adapter = adapter;
        if (adapter != null)
            adapter.registerObserver(observer);
        rebuild();
    }

    void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        clickedListener = listener;
        for (Presenter.ViewHolder vh : rowViewHolders)
            if (vh instanceof RowPresenter.ViewHolder)
                ((RowPresenter.ViewHolder) vh).setOnItemViewClickedListener(listener);
    }

    void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        selectedListener = listener;
        for (Presenter.ViewHolder vh : rowViewHolders)
            if (vh instanceof RowPresenter.ViewHolder)
                ((RowPresenter.ViewHolder) vh).setOnItemViewSelectedListener(listener);
    }

    /**
     * Any data change unbinds and recreates every row view and keeps all rows in the layout at
     * once, while the library's RecyclerView-based grid binds only the visible rows and recycles
     * them.
     */
    void rebuild() {
        for (int i = 0; i < rowViewHolders.size(); i++)
            rowPresenters.get(i).onUnbindViewHolder(rowViewHolders.get(i));
        rowViewHolders.clear();
        rowPresenters.clear();
        rowsLayout.removeAllViews();
        if (adapter == null)
            return;
        for (int i = 0; i < adapter.size(); i++) {
            final Object row = adapter.get(i);
            Presenter presenter = adapter.getPresenter(row);
            if (presenter == null)
                continue;
            final Presenter.ViewHolder vh = presenter.onCreateViewHolder(rowsLayout);
            if (vh instanceof RowPresenter.ViewHolder) {
                ((RowPresenter.ViewHolder) vh).setOnItemViewClickedListener(clickedListener);
                ((RowPresenter.ViewHolder) vh).setOnItemViewSelectedListener(selectedListener);
            }
            presenter.onBindViewHolder(vh, row);
            final int position = rowViewHolders.size();
            rowViewHolders.add(vh);
            rowPresenters.add(presenter);
            rowsLayout.addView(vh.view);
            presenter.onViewAttachedToWindow(vh);
            watchFocus(vh.view, position);
        }
        if (selectedPosition >= rowViewHolders.size())
            selectedPosition = rowViewHolders.size() - 1;
        if (selectedPosition < 0 && !rowViewHolders.isEmpty())
            selectedPosition = 0;
    }

    /** A row becomes the selected one when a view inside it gets the focus. */
    private void watchFocus(View rowView, final int position) {
        if (rowView instanceof ViewGroup)
            ((ViewGroup) rowView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        rowView.setTag(ROW_POSITION_TAG, position);
    }

    static final int ROW_POSITION_TAG = 0x7e0f0002;

    /** Called from the fragment's global focus listener. */
    void onFocusChanged(View newFocus) {
        View v = newFocus;
        while (v != null && v.getParent() instanceof View && v.getParent() != rowsLayout)
            v = (View) v.getParent();
        if (v == null || v.getParent() != rowsLayout)
            return;
        int position = rowsLayout.indexOfChild(v);
        if (position >= 0 && position != selectedPosition)
            setSelected(position);
    }

    void setSelected(int position) {
        if (selectedPosition >= 0 && selectedPosition < rowViewHolders.size()
                && rowPresenters.get(selectedPosition) instanceof RowPresenter)
            ((RowPresenter) rowPresenters.get(selectedPosition)).setRowViewSelected(rowViewHolders.get(selectedPosition), false);
        selectedPosition = position;
        if (position >= 0 && position < rowViewHolders.size() && rowPresenters.get(position) instanceof RowPresenter)
            ((RowPresenter) rowPresenters.get(position)).setRowViewSelected(rowViewHolders.get(position), true);
    }

    void selectPosition(int position, boolean focus) {
        if (position < 0 || position >= rowViewHolders.size()) {
            selectedPosition = position;
            return;
        }
        setSelected(position);
        View rowView = rowViewHolders.get(position).view;
        if (focus)
            rowView.requestFocus();
        if (rowsLayout.hasFocus())
            scrollView.requestChildFocus(rowsLayout, rowView);
    }
}
