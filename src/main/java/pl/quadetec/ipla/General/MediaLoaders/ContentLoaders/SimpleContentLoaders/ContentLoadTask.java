/*
 * Loads one page of content for a ContentLoader on a background thread and reports the outcome to
 * a NavigationListener on the main thread. When navigation is requested, the first attempt also
 * fetches the loader's category in plain and flat form, and points the loader at the default
 * collection before any content is loaded. Content loading is retried up to MAX_TRIES times with a
 * random pause. The final NavigationData is kept in the result field, which onPostExecute hands to
 * the listener. setNeedNavigation and setForceReload only take effect when called before the task
 * is executed.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Utils.AppUtils;

/**
 * Klasa pomocnicza odpowiedzialna za asynchroniczne pobieranie navigation data dla ContnetLoadera.
 */
public class ContentLoadTask extends AsyncTask<Void, Void, Boolean> {

    private static final String LOG_TAG = "a";

    private static final boolean DEBUG_ENABLED = false;
    /**
     * Upper bound on content attempts in doInBackground; each attempt counts once, whether it
     * fails by exception or by an unusable result.
     */
    public static final int MAX_TRIES = 3;

    private ContentLoader loader;
    /**
     * Written by doInBackground and read by onPostExecute, which AsyncTask runs afterwards, so the
     * listener sees the last attempt's value, possibly partial or null.
     */
    private NavigationData result;
    private boolean needNavigation;
    private NavigationListener callback;
    private boolean forceReload;

    private int page;
    private int pageSize;

    public ContentLoadTask(ContentLoader loader, NavigationListener callback, int page, int pageSize){
        this.loader = loader;
        this.callback = callback;

        this.page = page;
        this.pageSize = pageSize;
    }


    public void setNeedNavigation(boolean needNavigation) {
        this.needNavigation = needNavigation;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * Returns true when the final result carries a uiObjects list, loaded or not. The loop ends
     * early on a loaded result with uiObjects, or on a not-loaded result with uiObjects, which is
     * first enriched. Anything else pauses and retries. For example, two null results followed by
     * a loaded one end on the third try with true.
     */
    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean navigationDownloaded = false;
        Navigation nav = null;
        Navigation flatNav = null;

        /* Nawias try musi być w pętli żeby nie przerywał ona wykonywania w razie błędu */
        int tries = 0;

        while(tries < MAX_TRIES) {

            try {
                //Na pierwszym kroku pobierane jest również Navigation
                if (needNavigation && !navigationDownloaded) {
                    try {
                        Log.d(LOG_TAG, "Downloading navigation for loader " + loader.getClass().getSimpleName() + ", try #" + tries);
                        // Both calls use loader.loaderId; a null category leaves nav null and the
                        // loader's collection untouched.
                        Category category = GetMediaServicesRPC.getInstance().getCategory(loader.loaderId);
                        Category flatCategory = GetMediaServicesRPC.getInstance().getCategoryWithFlatNavigation(loader.loaderId);

                        nav = category != null ? category.getNavigation() : null;
                        flatNav = flatCategory != null ? flatCategory.getNavigation() : null;

                        if (nav != null) {
                            loader.collection = nav.getDefaultCollection();
                        }
                    }
                    catch (Exception ex) {
                        Log.e(LOG_TAG, "Exception during navigation data download " + Log.getStackTraceString(ex));
                    }

                    // Set even when the download above threw, so a navigation failure is never
                    // retried; later tries go straight to content with nav and flatNav left null.
                    navigationDownloaded = true;
                }

                // With forceReload, markFinished runs before every content attempt, not only the
                // first.
                if (forceReload) {
                    loader.markFinished();
                }

                Log.d(LOG_TAG, "Downloading content for loader " + loader.getClass().getSimpleName() + ", try #" + tries);
                result = loader.loadContent(page, pageSize);

                if (result != null && (result.loaded && result.uiObjects != null)) {
                    /* Udało się pomyślnie pobrać dane uiObjects dla aktualnego id loadera */
                    break;
                } else if (result != null && !result.loaded && result.uiObjects != null) {
                    List<MediaDef> mediaDefsList = UIObjectUtils.toMediaDefs(result.uiObjects);
                    // hasMore becomes true only when every non-null MediaDef has mediaCpid equal
                    // to 1; an empty list gives true.
                    result.hasMore = allItemsFree(mediaDefsList);

                    // Lists are copied only when navigation was requested and the matching list is
                    // non-empty, so an empty server list never overwrites what loadContent set.
                    if (navigationDownloaded) {
                        if (nav != null) {
                            if (nav.collections != null && !nav.collections.isEmpty()) {
                                result.collections = nav.collections;
                            }
                        }

                        if (flatNav != null) {
                            if (flatNav.filterLists != null && !flatNav.filterLists.isEmpty()) {
                                result.filterLists = flatNav.filterLists;
                            }
                        }
                    }

                    break;
                }

                /* Przerwa na spróbowanie jeśli się nie udało */
                Thread.sleep(AppUtils.randomDelay());
            }
            catch (Exception e){
                // Any exception, including an interrupted pause, is logged and uses up a try; the
                // next attempt then starts without a pause.
                if (loader != null) {
                    Log.e(LOG_TAG, "Downloaded content error for loader " + loader.getClass().getSimpleName() + ", exc: " + Log.getStackTraceString(e));
                }
            }

            tries++;
        }

        reset();

        if (result != null && result.uiObjects != null) {
            return true;
        }

        return false;
    }

    /**
     * Stops at the first non-null entry whose mediaCpid is not 1; null entries are skipped, so a
     * list of only nulls also yields true, while a null list yields false.
     */
    private boolean allItemsFree(List<MediaDef> mediaDefsList) {
        if (mediaDefsList == null) {
            return false;
        }

        for (int i = 0; i < mediaDefsList.size(); i++) {
            if (mediaDefsList.get(i) != null && mediaDefsList.get(i).mediaCpid != 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean navigationLoaded) {
        // The parameter is the doInBackground result: whether uiObjects arrived, not whether
        // navigation did. Page 0 reports an update or a failure. Later pages report a load, or
        // onNextPageFailed when nothing arrived.
        if (callback != null) {
            if (page == 0) {
                if (navigationLoaded) {
                    callback.onNavigationUpdated(result);
                } else {
                    callback.onFail();
                }
            } else {
                if (navigationLoaded) {
                    callback.onNavigationLoaded(result);
                } else {
                    callback.onNextPageFailed();
                }
            }
        }


    }

    private void reset() {
    }
}
