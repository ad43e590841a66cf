// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows the header of a row (the name of its HeaderItem). */
public class RowHeaderPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        float selectLevel;

        public ViewHolder(View view) {
            super(view);
        }

        public final float getSelectLevel() {
            return selectLevel;
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView headerView = new TextView(parent.getContext());
        headerView.setFocusable(true);
        headerView.setTextSize(18);
        headerView.setPadding(16, 8, 16, 8);
        return new ViewHolder(headerView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        if (viewHolder.view instanceof TextView)
            ((TextView) viewHolder.view).setText(headerItem == null ? null : headerItem.getName());
        viewHolder.view.setVisibility(headerItem == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        if (viewHolder.view instanceof TextView)
            ((TextView) viewHolder.view).setText(null);
    }

    public final void setSelectLevel(ViewHolder holder, float selectLevel) {
        holder.selectLevel = selectLevel;
        onSelectLevelChanged(holder);
    }

    protected void onSelectLevelChanged(ViewHolder holder) {
        holder.view.setAlpha(0.6f + 0.4f * holder.selectLevel);
    }
}
