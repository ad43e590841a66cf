/*
 * One page of category listing results with paging counters; the fields are public and the two
 * getters just return them.
 */
package pl.quadetec.ipla.Media;

import java.util.List;

public class CategoryContent {
	public int count;
	public int offset;
  
    public int totalCount;
    public int page;
    public int pageSize;
    public List<MediaDef> results;
    public Navigation treeNavigation;

	public List<MediaDef> getResults() {
		return results;
	}

	public Navigation getTreeNavigation() {
		return treeNavigation;
	}
	
}
