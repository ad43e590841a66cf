/*
 * A DetailsOverviewRow subclass with a nested presenter that draws each Action as a plain button.
 * setListener registers a SetFullscreenTask as an observer of the row's actions adapter, so that
 * task is notified of changes to the actions. ActionButtonPresenter inflates the action layout,
 * styles the button in its holder and binds the action's first label.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.graphics.Typeface;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.DetailsOverviewRow;
import android.support.v17.leanback.widget.Presenter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import pl.quadetec.ipla.R;

/**
 * Action row presenter. The getActionForKeyCode(int), isImageScaleUpAllowed() and setImageScaleUpAllowed(boolean) overrides only delegate to the super class.
 */
public class TvActionRowPresenter extends DetailsOverviewRow {
    public TvActionRowPresenter(Object rowPresenter) {
        super(rowPresenter);
    }

    @Override
    public Action getActionForKeyCode(int index) {
        return super.getActionForKeyCode(index);
    }

    @Override
    public boolean isImageScaleUpAllowed() {
        return super.isImageScaleUpAllowed();
    }

    public void setListener() {
        // Each call registers a further observer, so calling it twice notifies two tasks.
        getActionsAdapter().registerObserver(new SetFullscreenTask(this));
    }

    @Override
    public void setImageScaleUpAllowed(boolean value) {
       super.setImageScaleUpAllowed(value);
    }

    /**
     * An inner, non-static class, so each presenter instance keeps a reference to its row.
     */
    class ActionButtonPresenter extends Presenter {

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {

            LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
            // attachToRoot is false because the parent attaches the view itself; the parent's
            // layout direction is stored on the holder.
            View inflatedView = mInflater.inflate(R.layout.lb_action_presenter, viewGroup, false);
            return new ActionButtonViewHolder(inflatedView, viewGroup.getLayoutDirection());
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

            Action action = (Action) item;
            ActionButtonViewHolder actionViewHolder = (ActionButtonViewHolder) viewHolder;
            // The bound action is kept on the holder and cleared again in onUnbindViewHolder(ViewHolder), so a
            // recycled holder carries no stale action.
            actionViewHolder.item = action;
            // Only label1 is shown; any second label or icon of the action is not displayed.
            actionViewHolder.button.setText(action.getLabel1());
        }
        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
            ActionButtonViewHolder actionViewHolder = (ActionButtonViewHolder) viewHolder;
            actionViewHolder.item = null;
        }
    }
    private static class ActionButtonViewHolder extends Presenter.ViewHolder {
        Button button;
        Action item;
        int direction;

        public ActionButtonViewHolder(View itemView, int direction) {
            super(itemView);
            // The inflated layout must contain a Button with this id; without it, button is null
            // and the next line throws.
            button = (Button) itemView.findViewById(R.id.lb_action_button_test);

            // The typeface is requested by family name, and the size is in sp so it follows the
            // user's font scale.
            button.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            this.direction = direction;
        }
    }

}
