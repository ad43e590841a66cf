// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** Shows a DetailsOverviewRow: the image (logo), the description and a line of action buttons. */
public class FullWidthDetailsOverviewRowPresenter extends RowPresenter {

    public static final int STATE_HALF = 0;
    public static final int STATE_FULL = 1;
    public static final int STATE_SMALL = 2;
    public static final int ALIGN_MODE_START = 0;
    public static final int ALIGN_MODE_MIDDLE = 1;

    public class ViewHolder extends RowPresenter.ViewHolder {
        final FrameLayout overviewRoot;
        final LinearLayout overviewView;
        final FrameLayout detailsDescriptionFrame;
        final LinearLayout actionsRow;
        final Presenter.ViewHolder detailsDescriptionViewHolder;
        final DetailsOverviewLogoPresenter.ViewHolder logoViewHolder;
        int state = STATE_HALF;
        final DetailsOverviewRow.Listener rowListener = new DetailsOverviewRow.Listener() {
            @Override
            public void onImageDrawableChanged(DetailsOverviewRow row) {
                logoPresenter.onBindViewHolder(logoViewHolder, row);
            }

            @Override
            public void onItemChanged(DetailsOverviewRow row) {
                detailsPresenter.onBindViewHolder(detailsDescriptionViewHolder, row.getItem());
            }

            @Override
            public void onActionsAdapterChanged(DetailsOverviewRow row) {
                bindActions(ViewHolder.this);
            }
        };
        ObjectAdapter actionsAdapter;
        final ObjectAdapter.DataObserver actionsObserver = new ObjectAdapter.DataObserver() {
            @Override
            public void onChanged() {
                bindActions(ViewHolder.this);
            }
        };

        public ViewHolder(View rootView, Presenter detailsPresenter, DetailsOverviewLogoPresenter logoPresenter) {
            super(rootView);
            overviewRoot = new FrameLayout(rootView.getContext());
            overviewView = new LinearLayout(rootView.getContext());
            overviewView.setOrientation(LinearLayout.HORIZONTAL);
            logoViewHolder = (DetailsOverviewLogoPresenter.ViewHolder) logoPresenter.onCreateViewHolder(overviewView);
            overviewView.addView(logoViewHolder.view);
            LinearLayout right = new LinearLayout(rootView.getContext());
            right.setOrientation(LinearLayout.VERTICAL);
            detailsDescriptionFrame = new FrameLayout(rootView.getContext());
            detailsDescriptionViewHolder = detailsPresenter.onCreateViewHolder(detailsDescriptionFrame);
            detailsDescriptionFrame.addView(detailsDescriptionViewHolder.view);
            FrameLayout descriptionDock = new FrameLayout(rootView.getContext());
            descriptionDock.addView(detailsDescriptionFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            right.addView(descriptionDock);
            HorizontalScrollView actionsScroll = new HorizontalScrollView(rootView.getContext());
            actionsRow = new LinearLayout(rootView.getContext());
            actionsRow.setOrientation(LinearLayout.HORIZONTAL);
            actionsScroll.addView(actionsRow);
            right.addView(actionsScroll);
            overviewView.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            overviewRoot.addView(overviewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ViewGroup) rootView).addView(overviewRoot);
        }

        public final ViewGroup getOverviewView() {
            return overviewView;
        }

        public final DetailsOverviewLogoPresenter.ViewHolder getLogoViewHolder() {
            return logoViewHolder;
        }

        public final Presenter.ViewHolder getDetailsDescriptionViewHolder() {
            return detailsDescriptionViewHolder;
        }

        public final ViewGroup getDetailsDescriptionFrame() {
            return detailsDescriptionFrame;
        }

        public final ViewGroup getActionsRow() {
            return actionsRow;
        }

        public final int getState() {
            return state;
        }
    }

    final Presenter detailsPresenter;
    final DetailsOverviewLogoPresenter logoPresenter;
    private OnActionClickedListener actionClickedListener;
    private int initialState = STATE_HALF;
    private int backgroundColor;
    private int actionsBackgroundColor;
    private int alignmentMode = ALIGN_MODE_START;

    public FullWidthDetailsOverviewRowPresenter(Presenter detailsPresenter) {
        this(detailsPresenter, new DetailsOverviewLogoPresenter());
    }

    public FullWidthDetailsOverviewRowPresenter(Presenter detailsPresenter, DetailsOverviewLogoPresenter logoPresenter) {
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
        this.detailsPresenter = detailsPresenter;
        this.logoPresenter = logoPresenter;
    }

    public void setOnActionClickedListener(OnActionClickedListener listener) {
        actionClickedListener = listener;
    }

    public OnActionClickedListener getOnActionClickedListener() {
        return actionClickedListener;
    }

    public final void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    public final void setActionsBackgroundColor(int color) {
        actionsBackgroundColor = color;
    }

    public final int getActionsBackgroundColor() {
        return actionsBackgroundColor;
    }

    public final void setInitialState(int state) {
        initialState = state;
    }

    public final int getInitialState() {
        return initialState;
    }

    /**
     * The mode is only stored and returned; nothing in this class lays the overview out by it,
     * while the library uses it to align the overview to the start or the middle.
     */
    public final void setAlignmentMode(int alignmentMode) {
        this.alignmentMode = alignmentMode;
    }

    public final int getAlignmentMode() {
        return alignmentMode;
    }

    /**
     * The flag is ignored here; in the library it makes the overview row take part in the
     * fragment's entrance transition.
     */
    public final void setParticipatingEntranceTransition(boolean participating) {
    }

    /** The layout that holds the overview; 0 means a plain frame. */
    protected int getLayoutResourceId() {
        return 0;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        int layoutId = getLayoutResourceId();
        View root = layoutId != 0 ? LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false) : null;
        if (!(root instanceof ViewGroup)) {
            root = new FrameLayout(parent.getContext());
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (backgroundColor != 0)
            root.setBackgroundColor(backgroundColor);
        return new ViewHolder(root, detailsPresenter, logoPresenter);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ViewHolder vh = (ViewHolder) holder;
        DetailsOverviewRow row = (DetailsOverviewRow) item;
        logoPresenter.onBindViewHolder(vh.logoViewHolder, row);
        detailsPresenter.onBindViewHolder(vh.detailsDescriptionViewHolder, row.getItem());
        row.addListener(vh.rowListener);
        bindActions(vh);
        setState(vh, initialState);
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        if (vh.getRow() instanceof DetailsOverviewRow)
            ((DetailsOverviewRow) vh.getRow()).removeListener(vh.rowListener);
        if (vh.actionsAdapter != null)
            vh.actionsAdapter.unregisterObserver(vh.actionsObserver);
        vh.actionsAdapter = null;
        detailsPresenter.onUnbindViewHolder(vh.detailsDescriptionViewHolder);
        logoPresenter.onUnbindViewHolder(vh.logoViewHolder);
        super.onUnbindRowViewHolder(holder);
    }

    /**
     * Each call removes and recreates every action view, then puts focus back at the index it had,
     * capped at the last child; the library instead binds the adapter to a horizontal grid that
     * updates only the items reported as changed.
     */
    void bindActions(final ViewHolder vh) {
        DetailsOverviewRow row = (DetailsOverviewRow) vh.getRow();
        ObjectAdapter adapter = row == null ? null : row.getActionsAdapter();
        if (vh.actionsAdapter != adapter) {
            if (vh.actionsAdapter != null)
                vh.actionsAdapter.unregisterObserver(vh.actionsObserver);
            vh.actionsAdapter = adapter;
            if (adapter != null)
                adapter.registerObserver(vh.actionsObserver);
        }
        View focused = vh.actionsRow.findFocus();
        int focusedIndex = focused == null ? -1 : vh.actionsRow.indexOfChild(focused);
        vh.actionsRow.removeAllViews();
        if (adapter == null)
            return;
        if (actionsBackgroundColor != 0)
            vh.actionsRow.setBackgroundColor(actionsBackgroundColor);
        for (int i = 0; i < adapter.size(); i++) {
            final Action action = (Action) adapter.get(i);
            if (action == null)
                continue;
            Presenter presenter = adapter.getPresenter(action);
            View actionView;
            // The plain Button below is used when the adapter gives no presenter; in the library
            // the row's default actions adapter supplies one.
            if (presenter != null) {
                Presenter.ViewHolder avh = presenter.onCreateViewHolder(vh.actionsRow);
                presenter.onBindViewHolder(avh, action);
                actionView = avh.view;
            } else {
                Button button = new Button(vh.actionsRow.getContext());
                button.setText(action.toString());
                button.setAllCaps(false);
                actionView = button;
            }
            actionView.setFocusable(true);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionClickedListener != null)
                        actionClickedListener.onActionClicked(action);
                }
            });
            vh.actionsRow.addView(actionView);
        }
        if (focusedIndex >= 0 && vh.actionsRow.getChildCount() > 0)
            vh.actionsRow.getChildAt(Math.min(focusedIndex, vh.actionsRow.getChildCount() - 1)).requestFocus();
    }

    public final void setState(ViewHolder viewHolder, int state) {
        if (viewHolder.state != state) {
            int oldState = viewHolder.state;
            viewHolder.state = state;
            onStateChanged(viewHolder, oldState);
        } else {
            onLayoutLogo(viewHolder, state, false);
            onLayoutOverviewFrame(viewHolder, state, false);
        }
    }

    protected void onStateChanged(ViewHolder viewHolder, int oldState) {
        onLayoutOverviewFrame(viewHolder, oldState, false);
        onLayoutLogo(viewHolder, oldState, false);
    }

    /**
     * This and onLayoutOverviewFrame are empty here, so a state change moves nothing on screen;
     * the library places the logo and the overview frame for each state.
     */
    protected void onLayoutLogo(ViewHolder viewHolder, int oldState, boolean logoChanged) {
    }

    protected void onLayoutOverviewFrame(ViewHolder viewHolder, int oldState, boolean logoChanged) {
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder vh, boolean selected) {
        super.onRowViewSelected(vh, selected);
        if (selected)
            ((ViewHolder) vh).actionsRow.requestFocus();
    }
}
