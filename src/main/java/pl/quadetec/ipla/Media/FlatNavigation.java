/*
 * Holds the filter lists of a flat navigation view; they are null until set.
 */
package pl.quadetec.ipla.Media;

import java.util.List;

public class FlatNavigation {
	public List<Navigation.FilterList> filterLists;
}
