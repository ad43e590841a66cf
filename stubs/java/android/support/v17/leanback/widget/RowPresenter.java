// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/** Base of the presenters that show a whole row. */
public abstract class RowPresenter extends Presenter {

    public static final int SYNC_ACTIVATED_CUSTOM = 0;
    public static final int SYNC_ACTIVATED_TO_EXPANDED = 1;
    public static final int SYNC_ACTIVATED_TO_SELECTED = 2;
    public static final int SYNC_ACTIVATED_TO_EXPANDED_AND_SELECTED = 3;

    public static class ViewHolder extends Presenter.ViewHolder {
        RowHeaderPresenter.ViewHolder headerViewHolder;
        Row row;
        Object rowObject;
        boolean selected;
        boolean expanded;
        float selectLevel;
        Presenter.ViewHolder selectedItemViewHolder;
        Object selectedItem;
        OnItemViewClickedListener onItemViewClickedListener;
        OnItemViewSelectedListener onItemViewSelectedListener;

        public ViewHolder(View view) {
            super(view);
        }

        public final Row getRow() {
            return row;
        }

        public final Object getRowObject() {
            return rowObject;
        }

        public final boolean isExpanded() {
            return expanded;
        }

        public final boolean isSelected() {
            return selected;
        }

        public final float getSelectLevel() {
            return selectLevel;
        }

        public final RowHeaderPresenter.ViewHolder getHeaderViewHolder() {
            return headerViewHolder;
        }

        public Presenter.ViewHolder getSelectedItemViewHolder() {
            return selectedItemViewHolder;
        }

        public Object getSelectedItem() {
            return selectedItem;
        }

        public final void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
            onItemViewClickedListener = listener;
        }

        public final OnItemViewClickedListener getOnItemViewClickedListener() {
            return onItemViewClickedListener;
        }

        public final void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
            onItemViewSelectedListener = listener;
        }

        public final OnItemViewSelectedListener getOnItemViewSelectedListener() {
            return onItemViewSelectedListener;
        }

        /** Tells the listeners that an item of this row got the focus. */
        void dispatchItemSelected(Presenter.ViewHolder itemViewHolder, Object item) {
            selectedItemViewHolder = itemViewHolder;
            selectedItem = item;
            if (onItemViewSelectedListener != null)
                onItemViewSelectedListener.onItemSelected(itemViewHolder, item, this, row);
        }

        /** Tells the listeners that an item of this row was clicked. */
        void dispatchItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
            if (onItemViewClickedListener != null)
                onItemViewClickedListener.onItemClicked(itemViewHolder, item, this, row);
        }
    }

    private RowHeaderPresenter headerPresenter = new RowHeaderPresenter();
    private boolean selectEffectEnabled = true;
    private int syncActivatePolicy = SYNC_ACTIVATED_TO_EXPANDED;

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // No container or header view is built here, so headerViewHolder stays null and the header
        // presenter never shows anything, unlike leanback, which wraps the row with a header view
        // when a header presenter is set.
        ViewHolder vh = createRowViewHolder(parent);
        initializeRowViewHolder(vh);
        return vh;
    }

    protected abstract ViewHolder createRowViewHolder(ViewGroup parent);

    protected void initializeRowViewHolder(ViewHolder vh) {
    }

    public final void setHeaderPresenter(RowHeaderPresenter headerPresenter) {
        this.headerPresenter = headerPresenter;
    }

    public final RowHeaderPresenter getHeaderPresenter() {
        return headerPresenter;
    }

    public final ViewHolder getRowViewHolder(Presenter.ViewHolder holder) {
        return (ViewHolder) holder;
    }

    public final void setRowViewExpanded(Presenter.ViewHolder holder, boolean expanded) {
        ViewHolder rowViewHolder = getRowViewHolder(holder);
        rowViewHolder.expanded = expanded;
        onRowViewExpanded(rowViewHolder, expanded);
    }

    public final void setRowViewSelected(Presenter.ViewHolder holder, boolean selected) {
        ViewHolder rowViewHolder = getRowViewHolder(holder);
        rowViewHolder.selected = selected;
        onRowViewSelected(rowViewHolder, selected);
    }

    protected void onRowViewExpanded(ViewHolder vh, boolean expanded) {
    }

    protected void onRowViewSelected(ViewHolder vh, boolean selected) {
        if (selected && vh.onItemViewSelectedListener != null && vh.selectedItemViewHolder == null)
            vh.onItemViewSelectedListener.onItemSelected(null, null, vh, vh.row);
        setSelectLevel(vh, selected ? 1f : 0f);
    }

    public final void setSelectLevel(Presenter.ViewHolder vh, float level) {
        ViewHolder rowViewHolder = getRowViewHolder(vh);
        rowViewHolder.selectLevel = level;
        onSelectLevelChanged(rowViewHolder);
    }

    public final float getSelectLevel(Presenter.ViewHolder vh) {
        return getRowViewHolder(vh).selectLevel;
    }

    /**
     * Only the header receives the level in this stub; leanback also dims the row view itself when
     * the select effect is enabled.
     */
    protected void onSelectLevelChanged(ViewHolder vh) {
        if (vh.headerViewHolder != null && headerPresenter != null)
            headerPresenter.setSelectLevel(vh.headerViewHolder, vh.selectLevel);
    }

    public final void setSelectEffectEnabled(boolean applyDimOnSelect) {
        selectEffectEnabled = applyDimOnSelect;
    }

    public final boolean getSelectEffectEnabled() {
        return selectEffectEnabled;
    }

    /**
     * Only stored in this stub; leanback uses the policy to set the row view's activated state
     * when it is expanded or selected.
     */
    public final void setSyncActivatePolicy(int syncActivatePolicy) {
        this.syncActivatePolicy = syncActivatePolicy;
    }

    public final int getSyncActivatePolicy() {
        return syncActivatePolicy;
    }

    public boolean isUsingDefaultSelectEffect() {
        return true;
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        onBindRowViewHolder(getRowViewHolder(viewHolder), item);
    }

    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        vh.rowObject = item;
        vh.row = item instanceof Row ? (Row) item : null;
        if (vh.headerViewHolder != null && vh.row != null)
            headerPresenter.onBindViewHolder(vh.headerViewHolder, item);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        onUnbindRowViewHolder(getRowViewHolder(viewHolder));
    }

    protected void onUnbindRowViewHolder(ViewHolder vh) {
        if (vh.headerViewHolder != null)
            headerPresenter.onUnbindViewHolder(vh.headerViewHolder);
        vh.row = null;
        vh.rowObject = null;
    }

    @Override
    public final void onViewAttachedToWindow(Presenter.ViewHolder holder) {
        onRowViewAttachedToWindow(getRowViewHolder(holder));
    }

    protected void onRowViewAttachedToWindow(ViewHolder vh) {
    }

    @Override
    public final void onViewDetachedFromWindow(Presenter.ViewHolder holder) {
        onRowViewDetachedFromWindow(getRowViewHolder(holder));
    }

    protected void onRowViewDetachedFromWindow(ViewHolder vh) {
    }

    public void freeze(ViewHolder holder, boolean freeze) {
    }

    public void setEntranceTransitionState(ViewHolder holder, boolean afterEntrance) {
    }
}
