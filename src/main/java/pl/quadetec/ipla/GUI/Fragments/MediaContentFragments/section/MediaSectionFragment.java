/*
 * Fragment screen that shows a list of media sections with optional filter and sort panels, and
 * reports its creation, setup problems and load failures as navigation events through AppEvents.
 * newInstance packs the loader, both configurations and a source view id into the arguments.
 * initLayout installs SectionSpans and NavigationObjectList as the base class's interface and
 * category controllers, and setupAdapter builds the MediaSectionListFragment that becomes view.
 * Data from onNavigationUpdated fills the navigation object list and shows the filter or sort
 * panels. A result with request code 100 feeds new filters and a collection through updateSorting
 * into reloadSections, which restarts loading of the list.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import app.session.StatusCodeMapper;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.FilterUtils2;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.BaseMediaContentFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentErrorHandlingConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaSectionConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridDefaults;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.NavigationObjectListener;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.SectionContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;

public class MediaSectionFragment extends BaseMediaContentFragment implements NavigationListener {
    private final String tag = MediaSectionFragment.class.getSimpleName();
    private final boolean pending;
    /**
     * Handed to the list fragment only when setupAdapter builds it, so it must be set before that
     * call to reach the list.
     */
    private NavigationObjectListener navigationObjectListener;

    public MediaSectionFragment() {
        pending = false;
    }

    /**
     * Returns null when the configuration or loader is null, after logging and sending a
     * navigation event with an error. Otherwise the stored source view id -1 means no source view
     * and is sent as null in later events, e.g. 7 is sent as 7.
     */
    public static MediaSectionFragment newInstance(@NonNull SectionContentLoader contentLoader, @NonNull MediaSectionConfiguration config, MediaContentErrorHandlingConfiguration errorConfig, int sourceViewId) {
        if (config == null || contentLoader == null) {
            Log.wtf("Fragment", "No media section configuration or content loader! Fragment not created");
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(0, sourceViewId == -1 ? null : sourceViewId, null, null, null, null, null, null, new AppErrorInfo(-1, "No media section configuration or content loader! Fragment not created")));
            return null;
        }

        MediaSectionFragment mediaSectionFragment = new MediaSectionFragment();
        Bundle arguments = createArguments(contentLoader, config, null, errorConfig);
        // Kept in the arguments so onCreate, onNavigationUpdated, onFail and onNextPageFailed can read it
        // back; they fall back to -1 when it is missing.
        arguments.putInt("appeventsSourceViewId", sourceViewId);
        mediaSectionFragment.setArguments(arguments);

        return mediaSectionFragment;
    }

    /**
     * Does nothing unless the default edit configuration is in use and a navigation panel exists.
     */
    private void applyNavigationData(NavigationData navigationData) {
        if (!useDefaultEditConfig) {
            return;
        }

        if (interfaceController.getNavigationPanel() != null) {
            // Either list being present is enough to show the filter panel, and the other one is
            // passed on as it is, possibly null.
            if (config.filtersEnabled && (navigationData.filterLists != null || navigationData.filters != null)) {
                Log.d(tag, "filters present");
                categoryController.setFilters((ArrayList) navigationData.filters);
                categoryController.setPresetFilterLists((ArrayList) navigationData.filterLists);
                interfaceController.setFilterVisible(true);
            }
            if (config.collectionsEnabled && navigationData.collections != null) {
                Log.d(tag, "collections present");
                categoryController.setCollections((ArrayList) navigationData.collections);
                interfaceController.setSortVisible(true);
            }
            // Checked after the filter and sort panels may have been made visible above; with no
            // visible panel, only the upper panel is hidden.
            if (interfaceController.isAnyPanelVisible()) {
                interfaceController.setUpperPanelVisible(true);
                interfaceController.setNavigationPanelVisible(true);
            } else {
                interfaceController.setUpperPanelVisible(false);
            }
            // Only a visible panel becomes the list header; the cast expects view to be the
            // MediaSectionListFragment built in setupAdapter.
            if (interfaceController.getNavigationPanel().getVisibility() == View.VISIBLE) {
                ((MediaSectionListFragment) view).setHeaderView(interfaceController.getNavigationPanel());
            }
        }
    }

    /**
     * The filter icon shows whether any filter is set, then the list reloads with the flattened
     * filter lists and the chosen collection.
     */
    private void updateSorting() {
        if (!categoryController.hasFilters()) {
            interfaceController.setFilterIconSelected(false);
        } else {
            interfaceController.setFilterIconSelected(true);
        }
        reloadSections(FilterUtils2.flattenFilters(categoryController.getFilterLists()), categoryController.getCollection());
    }

    @Override
    public void onNavigationUpdated(NavigationData navigationData) {
        Log.d(tag, "Media data download success!");
        if (config == null) {
            Log.w(tag, "Configuration null, not handling the downloaded data");
            int sourceViewId = -1;
            Bundle arguments = getArguments();
            if (arguments != null) {
                sourceViewId = arguments.getInt("appeventsSourceViewId", -1);
            }

            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(0, sourceViewId == -1 ? null : sourceViewId, null, null, null, null, null, null, new AppErrorInfo(-1, "Configuration null, not handling the downloaded data")));
            return;
        }
        if (navigationData != null) {
            // refreshOnResume works as a once flag here: the first non-null data is applied while
            // it is false, and every non-null update then sets it true, so later data is not
            // applied while it stays true.
            if (useDefaultEditConfig && !refreshOnResume) {
                getNavigationObjectList().setNavigationObjects(navigationData.navigationObjects);
                applyNavigationData(navigationData);
            }
            refreshOnResume = true;
        }
    }

    @Override
    public void onNavigationLoaded(NavigationData navigationData) {
        //do nothing
    }

    @Override
    protected void initLayout() {
        // getSectionSpans and getNavigationObjectList cast these controllers back, so they must
        // keep these types.
        interfaceController = new SectionSpans();
        categoryController = new NavigationObjectList();
    }

    @Override
    protected void setupAdapter() {
        try {
            // Missing span settings fall back to the MediaGridDefaults values before the list
            // fragment reads them.
            if (getSectionSpans().getFirstSpans() == null) {
                int span = MediaGridDefaults.defaultSpan;
                int columns = MediaGridDefaults.defaultColumns;
                int padding = MediaGridDefaults.defaultPadding;
                getSectionSpans().setFirstSpans(span, columns, padding);
            }

            if (getSectionSpans().getSecondSpans() == null) {
                int maxSpan = MediaGridDefaults.defaultMaxSpan;
                int minSpan = MediaGridDefaults.defaultMinSpan;
                int gutter = MediaGridDefaults.defaultGutter;
                getSectionSpans().setSecondSpans(maxSpan, minSpan, gutter);
            }

            // The list fragment gets the listener and spans as they are now, so later changes to
            // either do not reach it.
            MediaSectionListFragment mediaSectionListFragment = new MediaSectionListFragment(getContext(), config, (SectionContentLoader) contentLoader, getSectionSpans().getFirstSpans(), getSectionSpans().getSecondSpans(), null, errorConfig);
            mediaSectionListFragment.setItemClickListener(navigationObjectListener);
            mediaSectionListFragment.initLayout(interfaceController.getRecyclerContainer());
            mediaSectionListFragment.setSectionListener(this);

            view = mediaSectionListFragment;

            interfaceController.setChildLayoutManager(mediaSectionListFragment.getLayoutManager());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, "On activity result, request code: " + requestCode + ", result code: " + resultCode);
        // The current view id comes from the hosting activity's intent, with -1 when the extra is
        // absent.
        int currentViewId = getActivity().getIntent().getIntExtra("appeventsCurrentViewId", -1);
        // Sent for every result, before the request code and result code are checked.
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(currentViewId, StatusCodeMapper.mapPlayerError(requestCode), true));
        // Collection and filters are read from the result before updateSorting, so the reload sees
        // both; a failure in any step is logged and skips the rest.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            try {
                handleCollectionIntent(data);
                handleFiltersIntent(data);
                updateSorting();
            } catch (Exception e) {
                Log.e(tag, "Exception during fetching activity result data: " + Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the navigation event only on first creation, not when the fragment is restored
        // from saved state.
        if (savedInstanceState == null) {
            int sourceViewId = -1;
            Bundle arguments = getArguments();
            if (arguments != null) {
                sourceViewId = arguments.getInt("appeventsSourceViewId", -1);
            }

            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(0, sourceViewId == -1 ? null : sourceViewId));
        }
    }

    @Override
    public void onFail() {
        // Same lookup as in onCreate: -1 when there are no arguments or no stored id.
        int sourceViewId = -1;
        Bundle arguments = getArguments();
        if (arguments != null) {
            sourceViewId = arguments.getInt("appeventsSourceViewId", -1);
        }

        // Backend error code -1 with a fixed message. onNextPageFailed reports the same way with its own
        // message.
        BackendErrorInfo backendErrorInfo = new BackendErrorInfo(-1);
        backendErrorInfo.message = "Load data failed";
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(0, sourceViewId == -1 ? null : sourceViewId, null, null, null, null, null, null, null, backendErrorInfo));
    }

    @Override
    public void onNextPageFailed() {
        int sourceViewId = -1;
        Bundle arguments = getArguments();
        if (arguments != null) {
            sourceViewId = arguments.getInt("appeventsSourceViewId", -1);
        }

        BackendErrorInfo backendErrorInfo = new BackendErrorInfo(-1);
        backendErrorInfo.message = "Load more data failed";
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(0, sourceViewId == -1 ? null : sourceViewId, null, null, null, null, null, null, null, backendErrorInfo));
    }

    public MediaSectionConfiguration getSectionConfiguration() {
        return (MediaSectionConfiguration) config;
    }

    public SectionSpans getSectionSpans() {
        return (SectionSpans) interfaceController;
    }

    public NavigationObjectList getNavigationObjectList() {
        return (NavigationObjectList) categoryController;
    }

    public void setNavigationObjectListener(NavigationObjectListener navigationObjectListener) {
        this.navigationObjectListener = navigationObjectListener;
    }

    /**
     * Does nothing before setupAdapter has set view. Filters and collection go on the shared
     * loader, which is then set on the list again before it shows content or loading.
     */
    private void reloadSections(List<Filter> filterList, Collection collection) {
        if (view != null) {
            Log.d(tag, "Reload section list with new navigation data");
            contentLoader.setFilters(filterList);
            contentLoader.setCollection(collection);
            view.setContentLoader(contentLoader);
            view.showContentOrLoading(true);
        }
    }

    @Override
    protected void setupEmptyState() {
        //do nothing
    }
}
