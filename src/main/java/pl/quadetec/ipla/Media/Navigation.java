package pl.quadetec.ipla.Media;

import java.io.Serializable;
import java.util.List;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;

/**
 * Every field type must also be Serializable for Java serialization of a Navigation to succeed.
 */
public class Navigation implements Serializable {
    public pl.quadetec.ipla.Common.Thumbnails.Thumbnail thumbnails;

    public List<Collection> collections;
    public Thumbnail thumbnail;

    public List<FilterList> filterLists;
    public List<Filter> filters;

    /**
     * @return List of collections
     */
    public List<Collection> getCollections() {
        return collections;
    }

    /**
     * Returns first visible collection from collections array.
     * If collections array is empty method returns null.
     * @return first vsible collection.
     */
    public Collection getDefaultCollection() {
        // Stays null when collections is null or empty, or holds no visible entry. Otherwise the
        // first visible entry in list order is returned.
        Collection collection = null;

        if (collections != null && collections.size() > 0) {
            for (Collection col : collections) {
                if (col.visible) {
                    collection = col;
                    break;
                }
            }
        }

        return collection;
    }

    /**
     * Returns list of filter lists.
     * @return List of FilterList.
     */
    public List<FilterList> getFilterLists() {
        return filterLists;
    }

    /**
     * Get list of filters.
     * @return List of filters.
     */
    public List<Filter> getFilters() {
        return filters;
    }


    /**
     * Serializing this class also needs Filter to be Serializable.
     */
    public static class FilterList implements Serializable {
        public String name;
        public List<Filter> filters;


        /**
         * Returns List<Filter> related to that filter list.
         * @return List of filters.
         */
        public List<Filter> getFilters() {
            return filters;
        }

        /**
         * Get name of filter list.
         * @return name of filter list.
         */
        public String getName() {
            return name;
        }

        public void setFilters(List<Filter> filters) {
            this.filters = filters;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
