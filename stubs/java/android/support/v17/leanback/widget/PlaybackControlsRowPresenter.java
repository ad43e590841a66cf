// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Shows a PlaybackControlsRow: description, current time, progress and total time, primary and secondary action buttons. */
public class PlaybackControlsRowPresenter extends PlaybackRowPresenter {

    public class ViewHolder extends RowPresenter.ViewHolder {
        public final Presenter.ViewHolder mDescriptionViewHolder;
        final LinearLayout primaryActions;
        final LinearLayout secondaryActions;
        final ProgressBar progressBar;
        final TextView currentTimeView;
        final TextView totalTimeView;
        final PlaybackControlsRow.OnPlaybackProgressCallback progressCallback =
                new PlaybackControlsRow.OnPlaybackProgressCallback() {
                    @Override
                    public void onCurrentPositionChanged(PlaybackControlsRow row, long currentTimeMs) {
                        bindProgress(ViewHolder.this, row);
                    }

                    @Override
                    public void onDurationChanged(PlaybackControlsRow row, long totalDuration) {
                        bindProgress(ViewHolder.this, row);
                    }

                    @Override
                    public void onBufferedPositionChanged(PlaybackControlsRow row, long bufferedPosition) {
                        bindProgress(ViewHolder.this, row);
                    }
                };

        ObjectAdapter boundPrimary, boundSecondary;
        // Like the real control bar, the buttons follow later changes of the actions adapters.
        final ObjectAdapter.DataObserver actionsObserver = new ObjectAdapter.DataObserver() {
            @Override
            public void onChanged() {
                bindActions(primaryActions, boundPrimary);
                bindActions(secondaryActions, boundSecondary);
            }
        };

        ViewHolder(LinearLayout rootView) {
            super(rootView);
            if (descriptionPresenter != null) {
                mDescriptionViewHolder = descriptionPresenter.onCreateViewHolder(rootView);
                rootView.addView(mDescriptionViewHolder.view);
            } else {
                mDescriptionViewHolder = null;
            }
            // As the library's row: the current time, the bar and the total time under the library's ids
            // (merged into the app's resources), the bar in a line that sits in a FrameLayout.
            Context context = rootView.getContext();
            LinearLayout progressLine = new LinearLayout(context);
            progressLine.setGravity(Gravity.CENTER_VERTICAL);
            currentTimeView = new TextView(context);
            currentTimeView.setId(id(context, "current_time"));
            progressLine.addView(currentTimeView);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(id(context, "playback_progress"));
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            barParams.leftMargin = barParams.rightMargin = 16;
            progressLine.addView(progressBar, barParams);
            totalTimeView = new TextView(context);
            totalTimeView.setId(id(context, "total_time"));
            progressLine.addView(totalTimeView);
            FrameLayout progressFrame = new FrameLayout(context);
            progressFrame.addView(progressLine);
            rootView.addView(progressFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout controls = new LinearLayout(rootView.getContext());
            controls.setOrientation(LinearLayout.HORIZONTAL);
            primaryActions = new LinearLayout(rootView.getContext());
            secondaryActions = new LinearLayout(rootView.getContext());
            controls.addView(primaryActions);
            controls.addView(secondaryActions);
            rootView.addView(controls);
        }
    }

    final Presenter descriptionPresenter;
    private OnActionClickedListener actionClickedListener;
    private int backgroundColor;
    private int progressColor;
    private boolean secondaryActionsHidden;

    public PlaybackControlsRowPresenter(Presenter descriptionPresenter) {
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
        this.descriptionPresenter = descriptionPresenter;
    }

    public PlaybackControlsRowPresenter() {
        this(null);
    }

    public void setOnActionClickedListener(OnActionClickedListener listener) {
        actionClickedListener = listener;
    }

    public OnActionClickedListener getOnActionClickedListener() {
        return actionClickedListener;
    }

    /**
     * Read only when a row view is created, and only when nonzero, so later calls leave existing
     * rows unchanged; leanback instead falls back to a theme color when none is set.
     */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The color is stored but never applied to the bar in this stub, unlike leanback, which tints
     * the playback progress bar with it.
     */
    public void setProgressColor(int color) {
        progressColor = color;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setSecondaryActionsHidden(boolean hidden) {
        secondaryActionsHidden = hidden;
    }

    public boolean areSecondaryActionsHidden() {
        return secondaryActionsHidden;
    }

    /**
     * Only makes the primary buttons visible here; leanback also undoes a switch to the secondary
     * actions made through its more-actions control.
     */
    public void showPrimaryActions(ViewHolder vh) {
        vh.primaryActions.setVisibility(View.VISIBLE);
    }

    /**
     * Empty in this stub, unlike leanback, which changes the space below the controls.
     */
    public void showBottomSpace(ViewHolder vh, boolean show) {
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (backgroundColor != 0)
            root.setBackgroundColor(backgroundColor);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ViewHolder vh = (ViewHolder) holder;
        PlaybackControlsRow row = (PlaybackControlsRow) item;
        if (vh.mDescriptionViewHolder != null)
            descriptionPresenter.onBindViewHolder(vh.mDescriptionViewHolder, row.getItem());
        vh.boundPrimary = row.getPrimaryActionsAdapter();
        vh.boundSecondary = row.getSecondaryActionsAdapter();
        if (vh.boundPrimary != null)
            vh.boundPrimary.registerObserver(vh.actionsObserver);
        if (vh.boundSecondary != null)
            vh.boundSecondary.registerObserver(vh.actionsObserver);
        bindActions(vh.primaryActions, vh.boundPrimary);
        bindActions(vh.secondaryActions, vh.boundSecondary);
        vh.secondaryActions.setVisibility(secondaryActionsHidden ? View.GONE : View.VISIBLE);
        row.setOnPlaybackProgressChangedListener(vh.progressCallback);
        bindProgress(vh, row);
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        if (vh.boundPrimary != null)
            vh.boundPrimary.unregisterObserver(vh.actionsObserver);
        if (vh.boundSecondary != null)
            vh.boundSecondary.unregisterObserver(vh.actionsObserver);
        vh.boundPrimary = vh.boundSecondary = null;
        if (vh.getRow() instanceof PlaybackControlsRow)
            ((PlaybackControlsRow) vh.getRow()).setOnPlaybackProgressChangedListener(null);
        if (vh.mDescriptionViewHolder != null)
            descriptionPresenter.onUnbindViewHolder(vh.mDescriptionViewHolder);
        super.onUnbindRowViewHolder(holder);
    }

    void bindProgress(ViewHolder vh, PlaybackControlsRow row) {
        long total = row.getDuration();
        vh.progressBar.setMax(total > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.max(total, 0));
        vh.progressBar.setProgress((int) Math.min(row.getCurrentPosition(), Integer.MAX_VALUE));
        vh.progressBar.setSecondaryProgress((int) Math.min(row.getBufferedPosition(), Integer.MAX_VALUE));
        vh.currentTimeView.setText(format(row.getCurrentPosition()));
        vh.totalTimeView.setText(format(total));
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static String format(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
    }

    private void bindActions(final LinearLayout layout, final ObjectAdapter adapter) {
        layout.removeAllViews();
        if (adapter == null)
            return;
        for (int i = 0; i < adapter.size(); i++) {
            final Object o = adapter.get(i);
            if (!(o instanceof Action))
                continue;
            final Action action = (Action) o;
            final Presenter presenter = adapter.getPresenter(action);
            final Presenter.ViewHolder holder;
            if (presenter != null) {
                holder = presenter.onCreateViewHolder(layout);
                presenter.onBindViewHolder(holder, action);
            } else {
                Button button = new Button(layout.getContext());
                button.setAllCaps(false);
                button.setText(action.getLabel1());
                holder = new Presenter.ViewHolder(button);
            }
            holder.view.setFocusable(true);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionClickedListener != null)
                        actionClickedListener.onActionClicked(action);
                    // The action may have changed its state (e.g. play/pause): show it again.
                    if (presenter != null)
                        presenter.onBindViewHolder(holder, action);
                    else
                        ((Button) v).setText(action.getLabel1());
                }
            });
            layout.addView(holder.view);
        }
    }
}
