/*
 * Base for the list views the fragment drives: subclasses implement loading, column handling and
 * the empty state, while this class switches between the loading and content states. Visibility
 * switches are posted to the main looper, so they can be called from any thread but take effect
 * only when the main thread runs them.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectFilter;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentErrorHandlingConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoader;

public abstract class MediaContentView {
    public Context context;
    public LoadingWheel loadingWheel;
    public TextView titleText;
    public MediaContentFragmentConfiguration config;
    public int columnCount = 1;
    public MediaContentRecyclerView recyclerView;
    public int previousColumnCount = 0;
    protected ContentLoader contentLoader;
    protected boolean loading;
    protected UIObjectFilter uiController;
    protected GridLayoutManager layoutManager;
    protected View titleBar;
    protected MediaContentErrorHandlingConfiguration errorConfig;
    public View emptyView;
    protected TextView emptyText;
    protected View contentContainer;
    protected View errorView;

    public abstract void onColumnCountChanged(int targetCount, boolean isInit);

    public abstract void setEmptyView(View emptyView);

    protected abstract void hideEmptyState();

    public abstract void reset();

    public abstract void loadContent();

    public abstract void showEmptyState();

    /**
     * Redraws what is already loaded.
     */
    public void refreshContent() {
        loadContent();
    }

    /**
     * With true, the loading state is posted, and the empty state is then hidden and shown again
     * synchronously; on the main thread, the posted loading runnable runs after those two calls.
     * With false, loading is shown and a DelayedRefreshTask runs 1000 ms later to reload and show
     * content.
     */
    public void showContentOrLoading(boolean contentAvailableInstantly) {
        if (contentAvailableInstantly) {
            showProgress();
            hideEmptyState();
            showEmptyState();
        } else {
            showProgress();
            new Handler().postDelayed(new DelayedRefreshTask(this), 1000L);
        }
    }

    public void showProgress() {
        new Handler(Looper.getMainLooper()).post(new ShowLoadingRunnable(this));
    }

    public void showContent() {
        new Handler(Looper.getMainLooper()).post(new ShowContentRunnable(this));
    }

    public void setUiController(UIObjectFilter uiObjectFilter) {
        uiController = uiObjectFilter;
    }

    public void setContentLoader(ContentLoader contentLoader) {
        this.contentLoader = contentLoader;
    }
}
