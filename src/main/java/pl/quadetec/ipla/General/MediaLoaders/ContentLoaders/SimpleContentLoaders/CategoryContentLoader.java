package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import android.util.Log;

import java.util.List;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater;
import pl.quadetec.ipla.Media.SubCategory;

/**
 * Simple loader for category content
 * <p/>
 * You must remember to set proper parameters before calling loadContent() method.
 */
public class CategoryContentLoader extends ContentLoader {

    private final static String TAG = "CategoryContentLoader";  // for logs

    /**
     * Create new CategoryContentLoader
     *
     * @param loaderId Category id
     */
    public CategoryContentLoader(int loaderId) {
        this.loaderId = loaderId;
    }

    /**
     * Create new CategoryContentLoader
     *
     * @param loaderId   Category id
     * @param filters    filters
     * @param collection collection
     */
    public CategoryContentLoader(int loaderId, List<Filter> filters, Collection collection) {
        this.loaderId = loaderId;
        this.filters = filters;
        this.collection = collection;
    }

    /**
     * Called before the media are turned into UI objects, so the price and restriction refresh
     * runs on the same list that is converted.
     */
    private void applyPriceInfo(List<MediaDef> content) {
        PriceAndRestrictionInfoUpdater updater = new PriceAndRestrictionInfoUpdater();
        updater.refreshAll(content);
    }

    @Override
    public NavigationData loadContent(int offset, int limit) {

        // These names only feed the log line; a null collection, an empty filter list or a null
        // first filter is logged as null.
        String collectionName = collection != null ? collection.name : null;
        String filterName = (filters != null && !filters.isEmpty() && filters.get(0) != null) ? filters.get(0).name : null;

        Log.d(TAG, "Loading category content, catid: " + loaderId + ", offset: " + offset + ", limit: " + limit + ", collection: " + collectionName + ", first filter: " + filterName);

        this.offset = offset;
        this.limit = limit;

        NavigationData res = new NavigationData();

        CategoryContent content = GetMediaServicesRPC.getInstance().getCategoryContent(loaderId, filters, collection, this.offset, this.limit);

        // A null response leaves res with default pageLimit and no UI objects, and the subcategory
        // request below is skipped.
        if (content != null) {
            List<MediaDef> medias = content.getResults();
            applyPriceInfo(medias);

            res.pageLimit = content.page;
            res.uiObjects = UIObjectUtils.toUIObjects(medias);
            Log.d(TAG, "Total count: " + content.page);
        }

        // only if the content is fully loaded
        try {
            // calling subcategories if the finished flag is set
            if (finished && content != null) {
                List<SubCategory> subCategories = GetMediaServicesRPC.getInstance().getSubCategories(loaderId);
                // check if there is any subcategory to be added
                if (subCategories != null && !subCategories.isEmpty()) {
                    // A null or empty subcategory list leaves res.subCategories unset rather than
                    // empty.
                    res.subCategories = subCategories;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
