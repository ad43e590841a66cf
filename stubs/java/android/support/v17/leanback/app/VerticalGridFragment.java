// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A titled grid of items (a VerticalGridPresenter over an adapter). */
public class VerticalGridFragment extends Fragment {
    private VerticalGridPresenter gridPresenter;
    private VerticalGridPresenter.ViewHolder gridViewHolder;
    private ObjectAdapter adapter;
    private OnItemViewClickedListener clickedListener;
    private OnItemViewSelectedListener selectedListener;
    private int selectedPosition = -1;
    private CharSequence title;
    private TextView titleView;
    private ViewGroup gridDock;

    /**
     * Passing null fails here with a NullPointerException from the listener calls below; the
     * library checks first and throws IllegalArgumentException.
     */
    public void setGridPresenter(VerticalGridPresenter gridPresenter) {
        this.gridPresenter = gridPresenter;
        gridPresenter.setOnItemViewClickedListener(clickedListener);
        gridPresenter.setOnItemViewSelectedListener(selectedListener);
        setupGrid();
    }

    public VerticalGridPresenter getGridPresenter() {
        return gridPresenter;
    }

    public void setAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        setupGrid();
    }

    public ObjectAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        clickedListener = listener;
        if (gridPresenter != null)
            gridPresenter.setOnItemViewClickedListener(listener);
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return clickedListener;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        selectedListener = listener;
        if (gridPresenter != null)
            gridPresenter.setOnItemViewSelectedListener(listener);
    }

    /**
     * Selecting here only moves focus to the view at that position, and only if the holder returns
     * one; the library asks its grid view to select the position, which scrolls to it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (gridViewHolder != null) {
            View v = gridViewHolder.getItemView(position);
            if (v != null)
                v.requestFocus();
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null)
            titleView.setText(title);
    }

    public CharSequence getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        titleView.setTextSize(24);
        titleView.setText(title);
        root.addView(titleView);
        gridDock = root;
        gridViewHolder = null;
        setupGrid();
        return root;
    }

    @Override
    public void onDestroyView() {
        if (gridViewHolder != null && gridPresenter != null)
            gridPresenter.onUnbindViewHolder(gridViewHolder);
        gridViewHolder = null;
        gridDock = null;
        titleView = null;
        super.onDestroyView();
    }

    private void setupGrid() {
        if (gridDock == null || gridPresenter == null)
            return;
        if (gridViewHolder == null) {
            gridViewHolder = gridPresenter.onCreateViewHolder(gridDock);
            gridDock.addView(gridViewHolder.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        gridPresenter.onBindViewHolder(gridViewHolder, adapter);
        if (selectedPosition >= 0)
            setSelectedPosition(selectedPosition);
    }
}
