/*
 * Fetches the header subcategories off the UI thread and hands them to a SubCategoriesListener.
 * doInBackground returns false at once when there is no connection. Otherwise it asks
 * GetMediaServicesRPC up to three times, sleeping a random delay after each null answer, and
 * returns true only for a non-null, non-empty list. onPostExecute then passes the list held in the
 * subCategories field to onSubCategoriesLoaded, or calls onFail.
 */
package pl.quadetec.ipla.General.loaders;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

/**
 * Loads header category.
 */
public class HeaderCategoryLoader extends AsyncTask<Void, Void, Boolean> {
    private static String TAG = HeaderCategoryLoader.class.getSimpleName();
    private static boolean debugLogging = false;
    private static final int MAX_ATTEMPTS = 3;

    private static boolean loadFailed = false;

    private List<SubCategory> subCategories;
    private SubCategoriesListener listener;

    public HeaderCategoryLoader(SubCategoriesListener listener) {
        this.listener = listener;
        // Starts as an empty list, but the first RPC attempt overwrites it, so after any attempt a
        // null answer leaves the field null.
        this.subCategories = new ArrayList<>();
    }

    @Override
    protected Boolean doInBackground(Void... ignore) {
        boolean loaded = false;

        if (!ConnectionUtils.isConnected()) {
            return loaded;
        }

        for (int i = 0; i < MAX_ATTEMPTS; i++) {
            subCategories = GetMediaServicesRPC.getInstance().getSubCategoriesWithBasicNavigation();
            if (subCategories != null) {
                break;
            }

            try {
                // The delay also follows the third failed attempt. An interrupt is swallowed and
                // the loop goes on.
                Thread.sleep(AppUtils.randomDelay());
            } catch (InterruptedException e) {
                // ignore an exception
            }
        }

        // An empty list stops the retries, because it is not null, yet it still counts as a
        // failure here.
        if (subCategories != null && !subCategories.isEmpty()) {
            loaded = true;
        } else {
            if (debugLogging) DebugLog.debug(TAG, "Downloaded header categories null or empty");
        }

        return loaded;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // With a null listener the result is dropped silently.
        if (listener != null) {
            if (result) {
                listener.onSubCategoriesLoaded(subCategories);
            } else {
                listener.onFail();
            }
        }
    }
}
