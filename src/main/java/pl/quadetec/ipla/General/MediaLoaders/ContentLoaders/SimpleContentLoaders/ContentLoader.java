package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import java.io.Serializable;
import java.util.List;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;

/**
 * Class representing generic content loader
 */
public abstract class ContentLoader implements Serializable {
	
	/**
	 * Start filters
	 */
	protected List<Filter> filters;
	
	/**
	 * Start collection
	 */
	protected Collection collection;
	
	/**
	 * Flag set by markFinished(); when set, the category loader also fetches subcategories
	 */
	protected boolean finished;
	
	/**
	 * Boolean indicating if there is a possibility of loading more elements
	 */
	public boolean hasMore;

	/* (non-Javadoc) Offset of the first element to load */
	protected int offset;

	/* (non-Javadoc) Page size */
	protected int limit;
	
	/**
	 * Loader identifier
	 */
	protected int loaderId = -1;
	
	/**
	 * Store new collection/filtration.
	 * 
	 * @param collection
	 */
	public void setCollection(Collection collection) {
		this.collection = collection;
	}
	
	/**
	 * This is a one-way switch that nothing here clears. Once set, every later load of a category
	 * loader also requests subcategories.
	 */
	public void markFinished() {
		finished = true;
	}
	
	public int getLoaderId() {
		return loaderId;
	}
	
	/**
	 * Set new filter list.
	 * 
	 * @param filters
	 */
	public void setFilters(List<Filter> filters) {
		// The list is kept by reference, not copied, and subclasses read it on every load, so
		// later changes to it affect later requests.
		this.filters = filters;
	}
	
	/**
	 * Set the current loader's loader id
	 * 
	 * @param loaderId
	 */
	public void setLoaderId(int loaderId) {
		// A loader keeps -1 until a constructor or this setter assigns an id.
		this.loaderId = loaderId;
	}
	
	/**
	 * Loads a page of content.
	 * 
	 * @param offset offset of the first element
	 * @param limit  number of elements to load
	 * @return loaded data
	 */
	public abstract NavigationData loadContent(int offset, int limit);
}
