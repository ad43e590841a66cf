package pl.quadetec.ipla.Media;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationsListItem;

/**
 * Turns the navigation parts of a category (filters, collections, sub-categories, staff lists)
 * into the common NavigationObject list the section loaders and dialogs work on. A null list
 * gives an empty one.
 */
public class NavigationObjectUtils {

    private NavigationObjectUtils() {
    }

    public static List<NavigationObject> fromFilters(List<Filter> filters) {
        return copy(filters);
    }

    public static List<NavigationObject> fromCollections(List<Collection> collections) {
        return copy(collections);
    }

    public static List<NavigationObject> fromSubCategories(List<SubCategory> subCategories) {
        return copy(subCategories);
    }

    public static List<NavigationObject> fromStaffRecommendations(List<StaffRecommendationsListItem> items) {
        return copy(items);
    }

    /**
     * The names, in order, as a dialog lists them.
     */
    public static List<String> toListItems(List<NavigationObject> objects) {
        List<String> names = new ArrayList<>();
        if (objects != null) {
            for (NavigationObject object : objects) {
                names.add(object != null ? object.getName() : null);
            }
        }
        return names;
    }

    private static List<NavigationObject> copy(List<? extends NavigationObject> source) {
        List<NavigationObject> objects = new ArrayList<>();
        if (source != null) {
            objects.addAll(source);
        }
        return objects;
    }
}
