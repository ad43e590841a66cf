// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;
import android.support.v17.leanback.widget.SinglePresenterSelector;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

/** The list of row headers (the side drawer of a browse screen). */
public class HeadersFragment extends Fragment {

    public interface OnHeaderClickedListener {
        void onHeaderClicked(RowHeaderPresenter.ViewHolder viewHolder, Row row);
    }

    public interface OnHeaderViewSelectedListener {
        void onHeaderSelected(RowHeaderPresenter.ViewHolder viewHolder, Row row);
    }

    private ObjectAdapter adapter;
    private PresenterSelector presenterSelector = new SinglePresenterSelector(new RowHeaderPresenter());
    private OnHeaderClickedListener clickedListener;
    private OnHeaderViewSelectedListener selectedListener;
    private int selectedPosition = -1;
    private int backgroundColor = Color.TRANSPARENT;
    private ScrollView scrollView;
    private VerticalGridView headersLayout;
    private final ArrayList<Presenter.ViewHolder> holders = new ArrayList<>();
    private final ArrayList<Presenter> presenters = new ArrayList<>();
    private final ObjectAdapter.DataObserver observer = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = new ScrollView(inflater.getContext());
        headersLayout = new VerticalGridView(inflater.getContext());
        scrollView.addView(headersLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.setBackgroundColor(backgroundColor);
        rebuild();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        scrollView = null;
        headersLayout = null;
        holders.clear();
        presenters.clear();
        super.onDestroyView();
    }

    public final void setPresenterSelector(PresenterSelector presenterSelector) {
        this.presenterSelector = presenterSelector;
        rebuild();
    }

    public final PresenterSelector getPresenterSelector() {
        return presenterSelector;
    }

    public final void setAdapter(ObjectAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterObserver(observer);
        this.adapter = adapter;
        if (adapter != null)
            adapter.registerObserver(observer);
        rebuild();
    }

    public final ObjectAdapter getAdapter() {
        return adapter;
    }

    public void setOnHeaderClickedListener(OnHeaderClickedListener listener) {
        clickedListener = listener;
    }

    public void setOnHeaderViewSelectedListener(OnHeaderViewSelectedListener listener) {
        selectedListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, true);
    }

    /**
     * The smooth flag is ignored in this stub: with the grid focused the header is focused,
     * otherwise it is marked selected at once, whereas the library's grid scrolls to the position
     * smoothly or directly according to the flag.
     */
    public void setSelectedPosition(int position, boolean smooth) {
        selectedPosition = position;
        if (headersLayout != null && position >= 0 && position < headersLayout.getChildCount()) {
            View child = headersLayout.getChildAt(position);
            if (headersLayout.hasFocus())
                child.requestFocus();
            else
                select(position);
        }
    }

    public VerticalGridView getVerticalGridView() {
        return headersLayout;
    }

    void setBackgroundColor(int color) {
        backgroundColor = color;
        if (scrollView != null)
            scrollView.setBackgroundColor(color);
    }

    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).view.setSelected(i == position);
            if (presenters.get(i) instanceof RowHeaderPresenter)
                ((RowHeaderPresenter) presenters.get(i)).setSelectLevel((RowHeaderPresenter.ViewHolder) holders.get(i),
                        i == position ? 1f : 0f);
        }
        if (selectedListener != null && position >= 0 && position < holders.size())
            selectedListener.onHeaderSelected((RowHeaderPresenter.ViewHolder) holders.get(position),
                    (Row) adapter.get(position));
    }

    /**
     * Any adapter change unbinds and recreates every header view and keeps them all in the layout
     * at once, while the library's RecyclerView-based grid binds only the visible headers and
     * recycles them.
     */
    private void rebuild() {
        if (headersLayout == null)
            return;
        for (int i = 0; i < holders.size(); i++)
            presenters.get(i).onUnbindViewHolder(holders.get(i));
        holders.clear();
        presenters.clear();
        headersLayout.removeAllViews();
        if (adapter == null || presenterSelector == null)
            return;
        for (int i = 0; i < adapter.size(); i++) {
            final Object row = adapter.get(i);
            Presenter presenter = presenterSelector.getPresenter(row);
            final Presenter.ViewHolder vh = presenter.onCreateViewHolder(headersLayout);
            presenter.onBindViewHolder(vh, row);
            final int position = i;
            vh.view.setFocusable(true);
            vh.view.setClickable(true);
            vh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null)
                        clickedListener.onHeaderClicked((RowHeaderPresenter.ViewHolder) vh, (Row) row);
                }
            });
            vh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        select(position);
                }
            });
            holders.add(vh);
            presenters.add(presenter);
            headersLayout.addView(vh.view);
        }
        if (selectedPosition >= holders.size())
            selectedPosition = holders.size() - 1;
        for (int i = 0; i < holders.size(); i++)
            holders.get(i).view.setSelected(i == selectedPosition);
    }
}
