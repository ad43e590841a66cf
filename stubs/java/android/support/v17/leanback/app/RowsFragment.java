// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Shows the rows of an adapter (ListRows of cards) in a vertical list. */
public class RowsFragment extends Fragment {
    private RowsView rowsView;
    private ObjectAdapter adapter;
    private OnItemViewClickedListener clickedListener;
    private OnItemViewSelectedListener selectedListener;
    private int selectedPosition = -1;
    private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    if (rowsView != null) {
                        rowsView.onFocusChanged(newFocus);
                        selectedPosition = rowsView.selectedPosition;
                    }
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

    public final void setAdapter(ObjectAdapter rowsAdapter) {
        adapter = rowsAdapter;
        if (rowsView != null)
            rowsView.setAdapter(rowsAdapter);
    }

    public final ObjectAdapter getAdapter() {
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

    public OnItemViewSelectedListener getOnItemViewSelectedListener() {
        return selectedListener;
    }

    public int getSelectedPosition() {
        return rowsView != null ? rowsView.selectedPosition : selectedPosition;
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, true);
    }

    /**
     * smooth is ignored in this stub; the row is focused only when the fragment's view already
     * holds the focus, and otherwise it is only marked selected.
     */
    public void setSelectedPosition(int position, boolean smooth) {
        selectedPosition = position;
        if (rowsView != null)
            rowsView.selectPosition(position, getView() != null && getView().hasFocus());
    }

    public RowPresenter.ViewHolder findRowViewHolderByPosition(int position) {
        if (rowsView == null || position < 0 || position >= rowsView.rowViewHolders.size())
            return null;
        Presenter.ViewHolder vh = rowsView.rowViewHolders.get(position);
        return vh instanceof RowPresenter.ViewHolder ? (RowPresenter.ViewHolder) vh : null;
    }

    public VerticalGridView getVerticalGridView() {
        return rowsView == null ? null : rowsView.rowsLayout;
    }

    /**
     * Empty in this stub; the library expands or collapses the row views here.
     */
    public void setExpand(boolean expand) {
    }

    /**
     * Empty in this stub; the library sets the grid's window alignment offset from the top here.
     */
    public void setAlignment(int windowAlignOffsetFromTop) {
    }

    /**
     * Empty in this stub; the library moves each row view into its entrance transition state here.
     */
    public void setEntranceTransitionState(boolean afterTransition) {
    }
}
