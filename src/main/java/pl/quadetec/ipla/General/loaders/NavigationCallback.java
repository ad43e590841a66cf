/*
 * Callback pair: a request to refresh, and delivery of navigation nodes with the selected filter
 * lists and ordering string.
 */
package pl.quadetec.ipla.General.loaders;

import java.util.List;

import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.NavigationObject;

public interface NavigationCallback {
    void onRefresh();
    void onNavigationReady(List<NavigationObject> nodes, List<Navigation.FilterList> selectedFilters, String selectedOrdering);
}
