/*
 * Hosts a media grid, connects it to a content loader, and shows or hides the navigation panels
 * (filters, sorting, observe, subcategories, delete-all) based on the configuration and each
 * download result. The base-class hooks are overridden here: initLayout creates the two
 * controllers, setupAdapter builds the MediaGrid, and setupEmptyState attaches click and
 * edit-finished listeners. Filter and sort choices come back through onActivityResult, which
 * stores them in the category controller and reloads the grid. The fragment runs in one of two
 * modes, default edit config or a supplied edit configuration, and each mode controls its own
 * panels. Navigation and failure events go to AppEvents using view ids read from the arguments.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.session.StatusCodeMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivity;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.FilterUtils2;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.BaseMediaContentFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentErrorHandlingConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfigurations;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoader;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.Utils.SerializableRunnable;

public class MediaGridFragment extends BaseMediaContentFragment implements NavigationListener {

    final String TAG = MediaGridFragment.class.getSimpleName();

    private final boolean isPendingLoad = false;

    /**
     * Id of the key category this grid shows, the one the observe button follows.
     */
    int mediaId;

    /**
     * Shows whether that category is observed.
     */
    MediaGridInterfaceController favoriteIndicator;

    /**
     * Posts a FavoriteStateRunnable for this fragment onto the UI thread. It returns early only
     * when a config exists and is not a key category, so a null config still gets through. Nothing
     * is posted once the activity is gone or finishing, which lets background callbacks call this
     * without checking the activity themselves.
     */
    final void refreshOnUiThread() {
        if (config != null) {
            if (!config.isKeyCategory) {
                return;
            }
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new FavoriteStateRunnable(this));
        }
    }

    /**
     * Sets the filter icon according to whether the category controller holds filters. It then
     * reloads the grid with the controller's current filters (flattened into one list), collection
     * and subcategory. onActivityResult stores those values just before it calls this.
     */
    private void applySorting() {
        if (!categoryController.hasFilters()) {
            interfaceController.setFilterIconSelected(false);
        } else {
            interfaceController.setFilterIconSelected(true);
        }

        reloadGrid(FilterUtils2.flattenFilters(categoryController.getFilterLists()), categoryController.getCollection(),
                categoryController.getSubCategory());
    }

    public MediaGridFragment() {
    }

    @Override
    protected void initLayout() {
        // One object is assigned to both interfaceController and favoriteIndicator, so state set
        // through either field is seen through the other.
        interfaceController = favoriteIndicator = new MediaGridInterfaceController();
        // getFavoritesController casts categoryController back to this type, so the field must
        // keep holding a MediaGridFavoritesController.
        categoryController = new MediaGridFavoritesController();
    }

    // Reload the media grid with updated navigation data
    private void reloadGrid(List<Filter> filters, Collection sortingCollection, SubCategory subCategory) {
        // Does nothing until setupAdapter has assigned a view.
        if (view != null) {
            Log.d(TAG, "Reload media grid with new navigation data");
            contentLoader.setFilters(filters);
            if (sortingCollection != null) contentLoader.setCollection(sortingCollection);
            // The loader id comes from the chosen subcategory's media id, converted by
            // Integer.parseInt, which throws on non-numeric text. Without a subcategory the id
            // falls back to totalCount.
            if (subCategory != null && subCategory.getSubCategory() != null)
                contentLoader.setLoaderId(Integer.parseInt(subCategory.getSubCategory().getMediaId()));
            else contentLoader.setLoaderId(totalCount);

            // The loader is handed to the view again after its filters, collection and id have
            // changed, and showContentOrLoading(true) then starts the reload.
            view.setContentLoader(contentLoader);
            view.showContentOrLoading(true);
        }
    }

    @Override protected void setupAdapter() {
        Log.d(TAG, "Prepare grid");

        try {
            // create new GRID
            MediaGrid tempView = new MediaGrid(getContext(), contentLoader, config, errorConfig, null);

            // The grid wraps its content only when the loader reports more pages.
            if (contentLoader != null && contentLoader.hasMore) {
                tempView.setWrapContent();
            }

            // set up the cell click listener to be the proxy
            tempView.setContentListener(this);

            // if default config
            if (useDefaultEditConfig) {
                // getGridConfiguration only returns config cast to MediaGridConfiguration; a
                // different config type throws here and is caught below.
                tempView.setPreload(getGridConfiguration().showLoadingIndicator);
                // The grid skips its cache exactly when the category has subcategories.
                tempView.setSkipCache(config.hasSubCategories);
            } else {
                tempView.setEditConfiguration(editConfig);
            }

            tempView.initializeLayout(interfaceController.getRecyclerContainer(), MediaGridLayouts.getDefaultSpanCount(), 1);

            // hand the grid's layout manager to the interface controller
            interfaceController.setChildLayoutManager(tempView.getLayoutManager());

            // view is assigned only after every setup call has succeeded. If anything throws, the
            // previous view stays in place, possibly null, and reloadGrid then does nothing.
            view = tempView;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "On activity result, request code: " + requestCode + ", result code: " + resultCode);

        // This event is sent for every result, even before the config check. It uses the current
        // view id from the hosting activity's intent (-1 when absent) and the request code as
        // mapped by StatusCodeMapper.
        int currentViewId = getActivity().getIntent().getIntExtra("appeventsCurrentViewId", -1);
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(currentViewId, StatusCodeMapper.mapPlayerError(requestCode), true));

        if (config == null) {
            Log.w(TAG, "Configuration null, not handling the activity result");
            return;
        }

        // Only request code 100 with RESULT_OK is handled. The three handlers must run first so
        // the category controller holds the chosen collection, filters and subcategory before
        // applySorting reads them. If any step throws, the remaining steps, including the reload,
        // are skipped and the exception is only logged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            try {
                handleCollectionIntent(data);
                handleFiltersIntent(data);
                handleSubCategoryIntent(data);
                applySorting();

            } catch (Exception e) {
                Log.e(TAG, "Exception during fetching activity result data: " + Log.getStackTraceString(e));

                e.printStackTrace();
            }
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation, not when restoring from saved state, so the entry event is
        // not sent again after recreation. It is sent only for a real source view id together with
        // current view id 50, which is the pair newInstanceWithSource stores.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            int appeventsSourceViewId = -1;
            int appeventsCurrentViewId = -1;
            if (bundle != null) {
                appeventsSourceViewId = bundle.getInt("appeventsSourceViewId", -1);
                appeventsCurrentViewId = bundle.getInt("appeventsCurrentViewId", -1);
            }
            if (appeventsSourceViewId != -1 && appeventsCurrentViewId == 50) {
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(50, appeventsSourceViewId));
            }
        }
    }

    @Override public void onFail() {
        Log.e(TAG, "Media data download fail");

        if (config == null) {
            Log.w(TAG, "Configuration null, not handling the data download fail");
            return;
        }

        // Default mode hides the upper panel and the subcategories, while edit mode hides the
        // delete-all panel.
        if (useDefaultEditConfig) {
            interfaceController.setUpperPanelVisible(false);
            interfaceController.setSubCategoriesVisible(false);
        } else {
            interfaceController.setDeleteAllBottomPanelVisible(false);
        }
        int appeventsSourceViewId = -1;
        int appeventsCurrentViewId = -1;
        // The failure is reported as a backend error with code -1. Both branches send the same
        // event, and without arguments both view ids stay -1.
        BackendErrorInfo backendError = new BackendErrorInfo(-1);
        backendError.message = "Media data download fail";
        Bundle bundle = getArguments();
        if (bundle != null) {
            appeventsSourceViewId = bundle.getInt("appeventsSourceViewId", -1);
            appeventsCurrentViewId = bundle.getInt("appeventsCurrentViewId", -1);

            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(appeventsCurrentViewId, appeventsSourceViewId, null, null, null, null, null, null, null, backendError));
        } else {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(appeventsCurrentViewId, appeventsSourceViewId, null, null, null, null, null, null, null, backendError));
        }
    }

    /**
     * Shows the panels the config allows and the downloaded data supports. It returns early when a
     * config has none of collections, filters, key category or subcategories, or when there is no
     * navigation panel. A null config passes those checks but then skips every config block.
     */
    private void applyDownloadResult(NavigationData data) {
        // whether more media is available
        boolean hasMore = data.hasMore;

        if (config != null) {
            if (!config.hasCollections
                    && !config.hasFilters
                    && !config.isKeyCategory
                    && !config.hasSubCategories) {
                return;
            }
        }

        if (interfaceController.getNavigationPanel() == null) {
            // no navigation panel to update
            return;
        }

        //if category includes filters and filters are present
        if (config != null) {
            if (config.hasFilters) {
                // Filters are stored when either list is non-null, so one of the two values passed
                // to the controller can still be null.
                if (data.filterLists != null || data.filters != null) {
                    Log.d(TAG, "filters present");
                    categoryController.setFilters((ArrayList) data.filters);
                    categoryController.setPresetFilterLists((ArrayList) data.filterLists);
                    interfaceController.setFilterVisible(true);
                }
            }
        }

        //if category includes collections and has collections defined
        if (config != null) {
            if (config.hasCollections) {
                if (data.collections != null) {
                    Log.d(TAG, "collections present");
                    categoryController.setCollections((ArrayList) data.collections);
                    interfaceController.setSortVisible(true);
                }
            }
        }

        // if is key category and category has more
        if (config != null) {
            // The observe button appears only for a key category whose data reports more content,
            // and its favorite state is refreshed right away.
            if (config.isKeyCategory) {
                if (hasMore) {
                    Log.d(TAG, "this is a key category - show observe button");
                    interfaceController.setObserveVisible(true);
                    refreshOnUiThread();
                }
            }
        }

        // This decision is made before the subcategory block below, so subcategories shown there
        // do not switch on the upper panel during this call.
        if (interfaceController.isAnyPanelVisible()) {
            interfaceController.setUpperPanelVisible(true);
            interfaceController.setNavigationPanelVisible(true);
        } else {
            interfaceController.setUpperPanelVisible(false);
        }

        // if category has subcategories defined and has more
        if (config != null) {
            if (config.hasSubCategories && hasMore) {
                if (data.subCategories != null) {
                    Log.d(TAG, "subcategories present");

                    categoryController.setSubCategories((ArrayList) data.subCategories);

                    interfaceController.setSubCategoriesVisible(true);
                    interfaceController.setNavigationPanelVisible(true);
                }
            }
        }

        // Whenever the navigation panel ends up visible, it is handed to the grid as its empty
        // view.
        if (interfaceController.getNavigationPanel().getVisibility() == View.VISIBLE) {
            view.setEmptyView(interfaceController.getNavigationPanel());
        }
    }

    // Media data download success
    @Override public void onNavigationUpdated(NavigationData data) {
        Log.d(TAG, "Media data download success!");

        if (config == null) {
            Log.w(TAG, "Configuration null, not handling the downloaded data");
            return;
        }

        // In default mode the panels are set up only while refreshOnResume is false. The flag is
        // set true after every non-null result, so later results skip applyDownloadResult unless
        // the flag is cleared elsewhere. In edit mode with a remove-all listener, the delete-all
        // panel is shown exactly when the downloaded list is non-empty.
        if (data != null) {
            if (useDefaultEditConfig && !refreshOnResume) {
                applyDownloadResult(data);
            } else if (!useDefaultEditConfig && editConfig != null && editConfig.removeAllListener != null) {
                // show the delete all panel only when there is content
                List<UIObject> content = data.uiObjects;
                if ((content != null && !content.isEmpty())) {
                    interfaceController.setDeleteAllBottomPanelVisible(true);
                } else {
                    interfaceController.setDeleteAllBottomPanelVisible(false);
                }
            }

            refreshOnResume = true;
        } else {
            Log.wtf(TAG, "Download data success, but no data. Get your shit together. Get it together.");
        }
    }

    @Override public void onNavigationLoaded(NavigationData result) {

    }

    @Override protected void setupEmptyState() {
        if (useDefaultEditConfig) {
            if (config != null) {
                // if category is key category set the observe click listener
                if (config.isKeyCategory) {
                    // mediaId and the observe listener both copy the loader's id at this moment,
                    // so a later setLoaderId call in reloadGrid does not change them.
                    int rootCategoryId = contentLoader.getLoaderId();
                    mediaId = rootCategoryId;
                    interfaceController.setObserveClickListener(new ObserveClickListener(this, rootCategoryId));
                }
            }
        }

        if (!useDefaultEditConfig) {
            if (editConfig != null) {

                // set the on finished listener to be the one that resets the layout
                editConfig.onEditFinished = new SerializableRunnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new FavoritesRefreshRunnable(MediaGridFragment.this));
                        }
                    }
                };

                boolean shouldShowPanel = editConfig != null && editConfig.removeAllListener != null;

                // if a remove all listener is configured
                if (shouldShowPanel) {
                    // set the delete all click listener
                    interfaceController.setDeleteAllClickListener(new ShowDescriptionTask(this));
                } else {
                    interfaceController.setDeleteAllBottomPanelVisible(false);
                }
            }
        }
    }

    @Override public void onNextPageFailed() {

    }

    @Override public void onResume() {
        // In the offline activity the title is read from the config stored under "cfConfig" in the
        // arguments and set before super.onResume. The favorite state is then refreshed on every
        // resume.
        if (getActivity() instanceof OfflineActivity) {
            MediaGridConfiguration tempConfig = (MediaGridConfiguration) getArguments().getSerializable("cfConfig");
            String offlineHeader = tempConfig.title;
            ((OfflineActivity) getActivity()).setTitleText(offlineHeader);
        }
        super.onResume();

        refreshOnUiThread();
    }

    public MediaGridConfiguration getGridConfiguration() {
        // A plain cast, so a config of any other type throws ClassCastException.
        return (MediaGridConfiguration) config;
    }

    public MediaGridFavoritesController getFavoritesController() {
        return (MediaGridFavoritesController) categoryController;
    }

    public static MediaGridFragment newInstance(@NonNull ContentLoader loader,
                                           @NonNull MediaGridConfiguration config,
                                           MediaGridEditConfigurations.EDIT_CONFIGURATION type,
                                           MediaContentErrorHandlingConfiguration errorConfig) {
        // Both arguments are checked despite their @NonNull annotations. If either is null, no
        // fragment is built and null is returned.
        if (loader != null && config != null) {
            MediaGridFragment fragment = new MediaGridFragment();
            Bundle args = BaseMediaContentFragment.createArguments(loader, config, type, errorConfig);
            fragment.setArguments(args);
            return fragment;
        }
        Log.wtf("Fragment", "grid content loader or configuration null, that's not how it works dude");
        return null;
    }

    public static MediaGridFragment newInstanceWithSource(@NonNull ContentLoader loader,
                                           @NonNull MediaGridConfiguration config,
                                           MediaGridEditConfigurations.EDIT_CONFIGURATION type,
                                           MediaContentErrorHandlingConfiguration errorConfig,
                                           int sourceViewId) {
        // Works like newInstance but also stores the source view id and current view id 50, which
        // onCreate and onFail read back.
        if (loader != null && config != null) {
            MediaGridFragment fragment = new MediaGridFragment();
            Bundle args = BaseMediaContentFragment.createArguments(loader, config, type, errorConfig);
            args.putInt("appeventsSourceViewId", sourceViewId);
            args.putInt("appeventsCurrentViewId", 50);
            fragment.setArguments(args);
            return fragment;
        }
        Log.wtf("Fragment", "grid content loader or configuration null, that's not how it works dude");
        return null;
    }

    public void setGridConfiguration(MediaGridConfiguration config) {
        // Replaces only the field; the fragment arguments keep the config they were created with.
        this.config = config;
    }

}
