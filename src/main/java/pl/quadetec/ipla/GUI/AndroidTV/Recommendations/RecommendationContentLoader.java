/*
 * Fetches the recommendation category and picks up to eight random media items from two of its
 * navigation collections, retrying the whole fetch up to three times. loadRecommendations drives
 * the loop, buildRecommendations decides how many items come from each collection,
 * fetchCollectionMedia loads one collection and tags each item with the collection name, and
 * takeRandomItems shuffles and trims. Failures inside the helpers become null results, which the
 * loop treats as a reason to wait and retry.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.AppUtils;

public class RecommendationContentLoader {

    private static final int MAX_ATTEMPTS = 3;

    private static final String RECOMMENDATION_CONTENT_KEY = "RecommendationContent";

    public static int getCategoryId()
    {
        return 0;
    }

    public static List<MediaDef> loadRecommendations()
    {
        Category category = null;
        // The category is kept across attempts, so later tries only rebuild the posters; a thrown
        // exception ends the loop at once and the method returns null.
        for (int attempts = 0; attempts < MAX_ATTEMPTS; ++attempts) {
            try {
                if (category == null) {
                    category = GetMediaServicesRPC.getInstance().getCategoryWithBasicNavigation(getCategoryId());
                }

                if (category != null) {
                    List<MediaDef> posters = buildRecommendations(category);

                    if (posters != null) {
                        return posters;
                    }
                }

                // attempts is zero-based, so the retry toast shows after the second failed try;
                // the wait also follows the third failure before null is returned.
                waitBeforeRetry(attempts);
            } catch (Exception e) {
                break;
            }
        }
        return null;
    }

    private static void waitBeforeRetry(int attempts) {
        try {
            if (attempts == 1) {
                AppUtils.showRetryToast();
            }
            Thread.sleep(AppUtils.randomDelay());
        } catch (InterruptedException ignored) {
        }
    }

    private static List<MediaDef> buildRecommendations(Category category) {
        List<MediaDef> posters = new ArrayList<>();

        try{

            int freeitems = 8;

            // A stored login changes the split: signed-in users get 4 items from collection index
            // 1 plus 4 from index 0, others get 8 from index 0.
            String login = SharedPreferencesUtils.getString("authDataLogin", (String) null);
            if (login != null) {
                // A collection that fails to load gives null here, so addAll throws and the catch
                // turns that into a null result and a retry.
                posters.addAll(takeRandomItems(fetchCollectionMedia(category.getNavigation().collections.get(1)), 4));
                freeitems = 4;
            }

            posters.addAll(takeRandomItems(fetchCollectionMedia(category.getNavigation().collections.get(0)), freeitems));

            Collections.shuffle(posters);
            IplaProcess.getInstance().indexMediaForSearch(posters);

            return posters;
        }
        catch (Exception e) {
            return null;
        }
    }

    private static List<MediaDef> fetchCollectionMedia (Collection collection)
    {
        try {
            List<MediaDef> freeMovies = GetMediaServicesRPC.getInstance().getCategoryContent(
                    getCategoryId(), null, collection, 0, 15).getResults();

            setRecommendationSource(freeMovies, collection.name);

            return freeMovies;
        }
        catch (Exception e) {
            return null;
        }

    };

    private static List<MediaDef> takeRandomItems(List<MediaDef> list, int itemCount)
    {
        if (list == null)
        {
            return null;
        }

        Collections.shuffle(list);

        // Returns a view of the shuffled list: 15 items with itemCount 4 give the first 4, and 3
        // items give all 3.
        return (list.size() > itemCount ? list.subList(0, itemCount) : list);
    }

    private static List<MediaDef> setRecommendationSource(List<MediaDef> list, String source)
    {
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    list.get(i).recommendationSource = source;
                }
            }
        }
        return list;
    }
}
