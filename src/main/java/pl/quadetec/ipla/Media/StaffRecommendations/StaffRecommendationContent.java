/*
 * Holds one page of staff-recommendation results and its paging counters; only the results list
 * has a getter.
 */
package pl.quadetec.ipla.Media.StaffRecommendations;

import java.util.List;

public class StaffRecommendationContent
{
	public int count;
	public int total;
	public int totalCount;
	public int page;
	public int offset;
	public int limit;
	public List<StaffRecommendationItem> results;
	
	public List<StaffRecommendationItem> getResults()
	{
		return results;
	}
	
}
