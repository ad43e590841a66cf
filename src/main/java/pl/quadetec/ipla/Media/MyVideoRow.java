/*
 * Holds one named row of media ids for the user's own lists, loading the ids by row type from
 * LocalMediaManager or FavoritesManager. The constructor stores a copy of the loaded list; refresh
 * replaces it with a fresh load, and hasChanged reloads and compares without storing anything. A
 * null list, which the ALL type always yields, counts as empty with a count of zero.
 */
package pl.quadetec.ipla.Media;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class MyVideoRow implements NavigationObject {

    public enum TYPE {
        WATCH_LATER,
        RECENT,
        FAVORITES,
        ALL
    }

    private TYPE type;
    private String name;
    private List<String> items;

    public MyVideoRow(TYPE type, String name) {
        this.type = type;
        this.name = name;
        this.items = takeItems();

    }

    private List<String> loadItems() {
        List<String> items = null;

        switch (type) {
            case ALL:

                break;
            case WATCH_LATER:

                items = LocalMediaManager.getWatchLater();

                break;
            case RECENT:

                items = LocalMediaManager.getRecent();

                break;
            case FAVORITES:

                items = FavoritesManager.getObservedIds();

                break;
        }

        return items;
    }

    private List<String> takeItems() {
        List<String> items = loadItems();
        List<String> snapshot;

        // Copying means later changes to the manager's list do not alter this row until refresh;
        // refresh itself stores the loaded list without copying.
        if (items != null) {
            snapshot = new ArrayList<>(items);
        } else {
            snapshot = null;
        }

        return snapshot;
    }


    /**
     * Is everything empty?
     * @return bool
     */
    public boolean isEmpty() {

        List<String> items = this.items;

        return items == null || items.size() == 0;
    }

    public void refresh() {
        this.items = loadItems();
    }

    /**
     * Has this type of list changed since last refresh?
     * @return @bool
     */
    public boolean hasChanged() {
        List<String> freshItems = loadItems();

        // Comparison is by List.equals, so order counts: stored [a, b] against fresh [b, a]
        // reports a change, while null against null reports none.
        return items == null ? freshItems != null : !items.equals(freshItems);
    }

    public int getCount() {

        if(items != null) {
            return this.items.size();
        }

        return 0;
    }


    @Override
    public String getName() {
        return name;
    }

    public TYPE getType() {
        return type;
    }

    @Override
    public String getValue() {
        return null;
    }

}
