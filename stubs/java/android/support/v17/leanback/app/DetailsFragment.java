// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** A details screen: the rows of an adapter (an overview row, then related rows). */
public class DetailsFragment extends Fragment {
    private RowsView rowsView;
    private ObjectAdapter adapter;
    private OnItemViewClickedListener clickedListener;
    private OnItemViewSelectedListener selectedListener;
    private int selectedPosition = -1;
    private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    if (rowsView != null)
                        rowsView.onFocusChanged(newFocus);
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rowsView = new RowsView(inflater.getContext());
        rowsView.setOnItemViewClickedListener(clickedListener);
        rowsView.setOnItemViewSelectedListener(selectedListener);
        rowsView.setAdapter(adapter);
        if (selectedPosition >= 0)
            rowsView.selectPosition(selectedPosition, false);
        rowsView.scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        return rowsView.scrollView;
    }

    @Override
    public void onDestroyView() {
        if (rowsView != null) {
            rowsView.scrollView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
            rowsView.setAdapter(null);
        }
        rowsView = null;
        super.onDestroyView();
    }

    public void setAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        if (rowsView != null)
            rowsView.setAdapter(adapter);
    }

    public ObjectAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        clickedListener = listener;
        if (rowsView != null)
            rowsView.setOnItemViewClickedListener(listener);
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return clickedListener;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        selectedListener = listener;
        if (rowsView != null)
            rowsView.setOnItemViewSelectedListener(listener);
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, true);
    }

    public void setSelectedPosition(int position, boolean smooth) {
        // smooth is ignored, and the view is always told true, while leanback passes the flag on
        // to its rows.
        selectedPosition = position;
        if (rowsView != null)
            rowsView.selectPosition(position, true);
    }

    public VerticalGridView getVerticalGridView() {
        return rowsView == null ? null : rowsView.rowsLayout;
    }
}
