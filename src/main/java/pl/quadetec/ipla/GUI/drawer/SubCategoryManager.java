/*
 * Singleton that loads drawer sub categories into the left menu and keeps a registry from
 * generated ids to names. loadSubCategories clears the registry and starts a HeaderCategoryLoader;
 * its callback calls buildSubCategories, which registers each usable name, then deliver, which
 * posts the items to the adapter. The registry and the loaded flag are shared by every getInstance
 * caller.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.General.loaders.HeaderCategoryLoader;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.SubCategory;

public class SubCategoryManager {
    static String TAG = "SubCategoryManager";
    private static SubCategoryManager instance;

    /**
     * Key is the generated id (500 and up); the pair holds the zero-based registration index and
     * the name.
     */
    private HashMap<Integer, android.support.v4.util.Pair<Integer, String>> entries = new HashMap<>();
    boolean loaded;

    public static SubCategoryManager getInstance() {
        if (instance == null) {
            instance = new SubCategoryManager();
        }
        return instance;
    }

    public String getName(int id) {
        if (entries.get(id) != null) {
            return entries.get(id).second;
        }

        return null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void clear() {
        if (entries != null) {
            entries.clear();
        }
    }

    public boolean contains(int id) {
        return entries.get(id) != null;
    }

    /**
     * Clears earlier ids first, so ids from a previous load no longer resolve.
     */
    public void loadSubCategories(final LeftMenuAdapter adapter) {
        clear();
        HeaderCategoryLoader headerCategoryLoader = new HeaderCategoryLoader(new SubCategoryLoadCallback(this, adapter));
        headerCategoryLoader.execute();
    }

    List<LeftMenuItem> buildSubCategories(List<SubCategory> subCategories) {
        List<LeftMenuItem> items = new ArrayList<LeftMenuItem>();
        if (subCategories != null) {
            try {
                for (SubCategory subCategory : subCategories) {
                    String reporting = null;
                    try {
                        // The reporting label is optional: any exception leaves it null and the
                        // item is still built.
                        reporting = new Category(subCategory.getSubCategory()).getReporting().prism.label;
                    } catch (Exception e) {

                    }
                    try {
                        String name = subCategory.getSubCategory().name;
                        // Read before registerName, so a sub category without navigation takes no id.
                        Thumbnail thumbnail = subCategory.getSubCategory().navigation.thumbnail;
                        int id = registerName(name);
                        items.add(new LeftMenuItem(name, thumbnail, subCategory.getSubCategory().mediaId, reporting, id));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {

            }
        }

        return items;
    }

    /**
     * Handler() binds to the calling thread's looper, so this must be called on a thread that has
     * one.
     */
    final void deliver(LeftMenuAdapter adapter, List<LeftMenuItem> items) {
        new Handler().post(new AdapterUpdateTask(this, adapter, items));
    }

    final void onLoadFailed() {
    }

    /**
     * The id is the registry size plus 500: with 2 names stored, the next gets 502 and its
     * original id 2.
     */
    public int registerName(String name) {
        int id = entries.size();
        id += 500; // generated ids start at 500
        entries.put(id, new android.support.v4.util.Pair<Integer, String>(new Integer(id - 500), name));
        return id;
    }

    /**
     * Returns the zero-based index stored for a generated id, e.g. 502 gives 2, or -1 when the id
     * is unknown.
     */
    public int getOriginalId(int id) {
        if (entries.get(id) != null) {
            return entries.get(id).first.intValue();
        }
        return -1;
    }
}
