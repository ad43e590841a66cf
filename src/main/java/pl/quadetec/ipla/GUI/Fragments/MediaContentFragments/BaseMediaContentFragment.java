/*
 * Hosts a media list screen that reads its loader and configurations from fragment arguments,
 * builds its interface through a ContentFragmentInterfaceController, and keeps the content in step
 * with login state, orientation and bus events. Arguments written by createArguments are read in
 * onCreateView or onResume whenever config or loader is missing. The layout is built once per root
 * view, and updateRefreshState then picks between the blocked-access overlay, a delayed load or
 * the empty state. Bus events received between onStart and onDestroy only set refreshNeeded; the
 * reload runs at once when the fragment view is shown, or else at the next onResume. Subclasses
 * supply layout, adapter and empty-state setup.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.quadetec.ipla.GUI.Common.ContentFragmentInterfaceController;
import pl.quadetec.ipla.GUI.Common.NavigationController;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentErrorHandlingConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfigurations;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridLayouts;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.models.MarkerModel;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoader;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public abstract class BaseMediaContentFragment extends Fragment {
    public MediaContentView view;
    public MediaContentFragmentConfiguration config;
    public MediaGridEditConfiguration editConfig;
    protected ContentLoader contentLoader;
    protected MediaContentErrorHandlingConfiguration errorConfig;
    public ContentFragmentInterfaceController interfaceController;
    protected boolean useDefaultEditConfig = true;
    /**
     * Reload on resume happens only when this flag and config.reloadOnResume are both true.
     */
    protected boolean refreshOnResume;
    public String title;
    public int totalCount;
    public String reportingName;
    protected NavigationController categoryController;
    /**
     * Orientation recorded at inflation or at the last configuration change; onResume compares it
     * with the current orientation and recomputes grid columns only when they differ.
     */
    protected int lastOrientation;

    /**
     * Pending-refresh flag, set by events and by onResume and cleared by refreshIfNeeded before it
     * reloads, so several events arriving while the view is hidden collapse into a single reload.
     */
    protected boolean refreshNeeded;
    /**
     * Set in onDestroy so that requestRefresh never refreshes immediately on a torn-down fragment.
     */
    protected boolean destroyed;

    final String logTag = getClass().getSimpleName();

    /**
     * Does nothing when login is required and the user is signed out, leaving the blocked overlay
     * in place. With a positive reloadDelay it shows the spinner and posts ContentReloadRunnable
     * after that many milliseconds, so 500 gives a half-second wait. Otherwise it passes the view
     * a flag that is true when either reloadOnRefresh or reloadOnPaymentsRefresh is set.
     */
    private void reloadContent(boolean requiresLogin, boolean userLoggedIn) {
        if (!requiresLogin || userLoggedIn) {
            if (config != null) {
                Log.d(logTag, "Reload content with delay: " + config.reloadDelay + ", reload on refresh: " + config.reloadOnRefresh + ", reload on payments refresh: " + config.reloadOnPaymentsRefresh);
            }

            // Both config and view are cleared in onDestroy, so this guards calls that arrive
            // after teardown.
            if (config != null && view != null) {
                if (config.reloadDelay > 0) {
                    view.showProgress();
                    new Handler().postDelayed(new ContentReloadRunnable(this), config.reloadDelay);
                } else {
                    view.showContentOrLoading(config.reloadOnRefresh || config.reloadOnPaymentsRefresh);
                }
            }
        }
    }

    /**
     * Runs once, right after the views are inflated. A login-only config with a signed-out user
     * shows only the blocked overlay and starts no load. Otherwise the overlay is hidden, and
     * either a PendingLoadRunnable is posted after reloadDelay or, with no delay, the empty state
     * is shown directly.
     */
    private void updateRefreshState() {
        if (config != null && config.requiresLogin && !AccountManager.getInstance().isLoggedIn()) {
            interfaceController.setAccessBlockedVisible(true);
        } else {
            interfaceController.setAccessBlockedVisible(false);
            if (config != null && config.reloadDelay > 0) {
                new Handler().postDelayed(new PendingLoadRunnable(this), config.reloadDelay);
            } else if (view != null) {
                view.showEmptyState();
            }
        }
    }

    /**
     * Asks the view to recompute columns only when the stored orientation differs from the current
     * one, passing false because the view already exists; the stored value is updated either way.
     */
    private void handleColumnCountChange() {
        if (lastOrientation != ScreenUtils.getOrientation() && view != null) {
            view.onColumnCountChanged(MediaGridLayouts.getDefaultSpanCount(), false);
        }

        lastOrientation = ScreenUtils.getOrientation();
    }

    /**
     * The flag is cleared before any work, so a repeated call does not reload twice. The access
     * overlay is synced before the reload starts.
     */
    private void refreshIfNeeded() {
        if (this.refreshNeeded) {
            this.refreshNeeded = false;
            Log.d(logTag, "UI refresh needed");
            boolean userLoggedIn = AccountManager.getInstance().isLoggedIn();
            boolean accessBlocked = interfaceController.isAccessBlocked();
            boolean requiresLogin = (config != null) && config.requiresLogin;

            updateRefreshButton(requiresLogin, userLoggedIn, accessBlocked);
            reloadContent(requiresLogin, userLoggedIn);
        }
    }

    /**
     * Toggles the overlay only when it disagrees with the login state: a signed-in user hides a
     * visible overlay, and a signed-out user shows a hidden one. With requiresLogin false the
     * overlay is left as it is.
     */
    private void updateRefreshButton(boolean requiresLogin, boolean userLoggedIn, boolean accessBlocked) {
        if (requiresLogin) {
            if (userLoggedIn) {
                if (accessBlocked) {
                    interfaceController.setAccessBlockedVisible(false);
                }
            } else {
                if (!accessBlocked) {
                    interfaceController.setAccessBlockedVisible(true);
                }
            }
        }
    }

    /**
     * The refresh listener is installed only when config.refreshEnabled is true, and a custom
     * blocked-access title only when the error config provides one; every other listener is always
     * set.
     */
    private void registerInterfaceCallbacks() {
        interfaceController.setFilterClickListener(new FilterButtonClickListener(this, this));
        interfaceController.setSortClickListener(new SortButtonClickListener(this, this));
        interfaceController.setSubCategoriesClickListener(new SubCategoriesButtonClickListener(this, this));

        if (config != null && config.refreshEnabled) {
            interfaceController.setRefreshListener(new RefreshListener(this));
        }

        if (errorConfig != null && errorConfig.accessBlockedTitle != null) {
            interfaceController.setAccessBlockedTitle(errorConfig.accessBlockedTitle);
        }

        interfaceController.setLoginClickListener(new LoginButtonClickListener(this));

        interfaceController.setRegisterClickListener(new RegisterButtonClickListener(this));
    }

    /**
     * Reads the same keys that createArguments writes. The edit configuration travels as its enum
     * string and is parsed and resolved here; when that key is absent, the default edit
     * configuration stays in use. A null bundle is only logged, leaving config and loader null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            setContentLoader((ContentLoader) getArguments().getSerializable("cfContentLoader"));
            setConfig((MediaContentFragmentConfiguration) getArguments().getSerializable("cfConfig"));
            setErrorConfig((MediaContentErrorHandlingConfiguration) getArguments().getSerializable("cfErrorConfig"));
            String serializedEditConfig = getArguments().getString("cfEditConfig", null);
            if (serializedEditConfig != null) {
                setEditConfig(MediaGridEditConfigurations.getConfiguration(MediaGridEditConfigurations.EDIT_CONFIGURATION.parse(serializedEditConfig)));
            }

        } else {
            Log.wtf(logTag, "Arguments are null D:");
        }
    }

    /**
     * Always marks a refresh as pending. It runs immediately only when the fragment is not
     * destroyed and its root view is on screen; otherwise onResume picks it up.
     */
    private void requestRefresh() {
        this.refreshNeeded = true;
        if (!destroyed && getView() != null && getView().isShown()) {
            // view refresh needed right now
            Log.d(logTag, "Fragment visible, refresh now");
            refreshIfNeeded();
        }
    }

    /**
     * The title comes from config, or is null without one; any failure while reaching the bar
     * fragment is logged instead of thrown.
     */
    private void updateActionBarTitle() {
        title = config != null ? config.title : null;

        try {
            MainActivity.getInstance().getFragmentNavigator().getBarFragment().setTitle(title);
        } catch (Exception e) {
            Log.e(logTag, "Exception during main menu bar title replacement: " + Log.getStackTraceString(e));
        }
    }


    protected abstract void initLayout();

    protected abstract void setupEmptyState();

    protected abstract void setupAdapter();

    /**
     * Applies a collection chosen in a result intent: it is set on the navigation controller, the
     * sort icon is marked selected, and the choice is reported. A null intent is ignored, and an
     * intent without the extra changes nothing.
     */
    protected void handleCollectionIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.getExtras().getSerializable("selectedCollection") != null) {
            Collection selectedCollection = (Collection) intent.getExtras().getSerializable("selectedCollection");
            this.categoryController.setCollection(selectedCollection);
            interfaceController.setSortIconSelected(true);

            MediaContentReporting.reportSortingHits(selectedCollection, getReportingName());
            Log.d(logTag, "collection content: " + selectedCollection.getName());
        }
    }

    /**
     * "selectedSubCategory" is checked before "noSubCategory". Choosing all clears the
     * subcategory, resets the label and nulls reportingName, so getReportingName falls back to the
     * config source on its next call.
     */
    protected void handleSubCategoryIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.getExtras().getSerializable("selectedSubCategory") != null) {
            SubCategory selectedSubCategory = (SubCategory) intent.getExtras().getSerializable("selectedSubCategory");
            this.categoryController.setSubCategory(selectedSubCategory);
            interfaceController.setSubCategoriesText(selectedSubCategory.getName());
            reportingName = MediaContentReporting.getSubCategoryReportName(selectedSubCategory);
            Log.d(logTag, "subcategory content: " + selectedSubCategory.getName());
        } else if (intent.getExtras().getBoolean("noSubCategory")) {
            this.categoryController.setSubCategory((SubCategory) null);
            interfaceController.setSubCategoriesText(getString(R.string.category_default_all_caps));
            reportingName = null;
            Log.d(logTag, "subcategory all selected");
        }
    }

    /**
     * Replaces the controller's filter lists with the received ones and reports one hit per named
     * filter.
     */
    protected void handleFiltersIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.getExtras().getSerializable("filtersList") != null) {
            ArrayList<Navigation.FilterList> filters = (ArrayList<Navigation.FilterList>) intent.getExtras().getSerializable("filtersList");
            this.categoryController.setFilterLists(filters);

            MediaContentReporting.reportFilterHits(filters, getReportingName());
        }
    }

    /**
     * Lazily falls back to the configured reporting source only while no name is set, so a
     * subcategory name stored earlier takes precedence and is kept.
     */
    protected String getReportingName() {
        if (config != null && config.reportingConfiguration != null && reportingName == null) {
            reportingName = config.reportingConfiguration.reportingSource;
        }

        return reportingName;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The columns are updated first, and then lastOrientation is refreshed so the next
        // onResume sees no difference and does not recompute them again.
        onOrientationChanged(false);
        lastOrientation = ScreenUtils.getOrientation();
    }

    /**
     * init is forwarded unchanged to the view; the call in onConfigurationChanged passes false.
     */
    public void onOrientationChanged(boolean init) {
        int targetColumnCount = MediaGridLayouts.getDefaultSpanCount();
        Log.d(logTag, "Handle orientation change, new columns count: " + targetColumnCount);

        if (view != null) {
            this.view.onColumnCountChanged(targetColumnCount, init);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read only while config or loader is missing, so a view recreated for the
        // same instance reuses the fields that were already read.
        if (config == null || contentLoader == null) {
            Log.d(logTag, "Set data from arguments");
            readArguments();
        }

        // Layout, listeners, adapter and the initial refresh state are set up only when no root
        // view exists yet; otherwise the existing root view is returned as it is.
        if (interfaceController == null || interfaceController.getRootView() == null) {
            initLayout();

            inflateViews(inflater, container);
            updateRefreshState();
        }

        return interfaceController.getRootView();
    }

    /**
     * Listeners, adapter and empty state are set up after createView has produced the root view,
     * and the orientation captured here is the baseline for handleColumnCountChange.
     */
    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        interfaceController.createView(inflater, container);
        lastOrientation = ScreenUtils.getOrientation();

        // register listeners by code
        registerInterfaceCallbacks();

        // set up data
        setupAdapter();
        setupEmptyState();
    }

    /**
     * Delivered on the main thread. A refresh is requested only when the controller reports that
     * the event's changed lists match this configuration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMediaChangedEvent event) {
        Log.d(logTag, "User media changed event received. observed changed: " + event.mediaChanged + ", recent changed: " + event.recentlyViewedChanged + ", bookmarks changed: " + event.bookmarksChanged);

        if (config != null && interfaceController.matchesFlags(config, event)) {
            requestRefresh();
        }
    }

    /**
     * Requests a refresh only for configurations with reloadOnUserChange set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFlags event) {
        Log.d(logTag, "User changed event received");

        if (config != null && config.reloadOnUserChange) {
            requestRefresh();
        }
    }

    /**
     * Requests a refresh only for configurations with reloadOnPaymentsRefresh set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerModel event) {
        Log.d(logTag, "Payments refresh event received");

        if (config != null && config.reloadOnPaymentsRefresh) {
            requestRefresh();
        }
    }

    /**
     * Unregisters from the bus, resets the view and drops the references it holds; any later
     * lifecycle code must cope with view, config and the controllers being null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;

        EventBus.getDefault().unregister(this);
        if (BaseMediaContentFragment.this.view != null) {
            BaseMediaContentFragment.this.view.reset();
        }
        BaseMediaContentFragment.this.view = null;
        BaseMediaContentFragment.this.editConfig = null;
        BaseMediaContentFragment.this.config = null;
        BaseMediaContentFragment.this.interfaceController = null;
        BaseMediaContentFragment.this.categoryController = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (config == null || contentLoader == null) {
            Log.d(logTag, "Set data from arguments");
            readArguments();
            // Once the arguments have been read again, a refresh is forced whatever the reload
            // flags say.
            this.refreshNeeded = true;
        }

        handleColumnCountChange();

        if (config != null && config.reloadOnResume && refreshOnResume) {
            this.refreshNeeded = true;
        }

        Log.d(logTag, "on resume, refresh needed: " + refreshNeeded);
        // The browsing hit is reported on every resume and is skipped inside the reporter when no
        // reporting name resolves.
        refreshIfNeeded();
        MediaContentReporting.reportBrowsingHit(getReportingName());
    }

    /**
     * Registration happens in onStart and unregistration only in onDestroy, so events arriving
     * while the fragment is stopped still set refreshNeeded and are applied at the next onResume.
     * The isRegistered check avoids a second registration on repeated onStart calls.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(BaseMediaContentFragment.this)) {
            EventBus.getDefault().register(BaseMediaContentFragment.this);
        }
    }

    /*
     * Helper methods
     */

    private void setErrorConfig(MediaContentErrorHandlingConfiguration errorConfig) {
        this.errorConfig = errorConfig;
    }

    private void setEditConfig(MediaGridEditConfiguration editConfig) {
        // Null is ignored, so useDefaultEditConfig turns false only when an actual edit
        // configuration was resolved.
        if (editConfig != null) {
            this.editConfig = editConfig;
            useDefaultEditConfig = false;
        }
    }

    private void setContentLoader(ContentLoader contentLoader) {
        this.contentLoader = contentLoader;

        // A non-negative loader id is copied into totalCount; a negative id leaves totalCount
        // unchanged.
        if (contentLoader != null && contentLoader.getLoaderId() >= 0) {
            this.totalCount = contentLoader.getLoaderId();
        }
    }

    private void setConfig(MediaContentFragmentConfiguration config) {
        this.config = config;
    }

    /*
     * Creator
     */
    public static Bundle createArguments(@NonNull ContentLoader contentLoader, @NonNull MediaContentFragmentConfiguration config, MediaGridEditConfigurations.EDIT_CONFIGURATION editConfig, MediaContentErrorHandlingConfiguration errorConfig) {
        // Keys must match readArguments. The edit configuration is optional and stored by its enum
        // string; leaving it null keeps the fragment on the default edit configuration.
        Bundle args = new Bundle();

        args.putSerializable("cfContentLoader", contentLoader);
        args.putSerializable("cfConfig", config);
        args.putSerializable("cfErrorConfig", errorConfig);
        if (editConfig != null) {
            args.putSerializable("cfEditConfig", editConfig.toString());
        }

        return args;
    }
}
