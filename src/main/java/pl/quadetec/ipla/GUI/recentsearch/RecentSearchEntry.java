/*
 * Holds one search query, when it was made and its database row id. Two entries count as equal
 * when their query text matches, ignoring case.
 */
package pl.quadetec.ipla.GUI.recentsearch;

import java.util.Date;

/**
 * Reprezentacja jednego wyszukiwania wraz ze znacznikiem czasowym
 *
 */
public class RecentSearchEntry {
	private String query;
	private Date date;
	/**
	 * Stays 0 until setId copies it from a database row.
	 */
	private int id;
	
	public RecentSearchEntry() {
		// A new empty search is stamped with the current time.
		this("", new Date());
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public String getQuery() {
		return query;
	}
	
	@Override
	public boolean equals(Object comparedObj) {
		if(comparedObj == null || !(comparedObj instanceof RecentSearchEntry)) {
			return false;
		}
		if(comparedObj == this) {
			return true;
		}
		RecentSearchEntry comparedSearch = (RecentSearchEntry) comparedObj;
		// Date and id are not compared, and case is ignored: "Abc" equals "aBC". An entry whose
		// query is null equals only itself.
		return query != null && query.equalsIgnoreCase(comparedSearch.getQuery());
	}
	
	public RecentSearchEntry(String query) {
		this(query, new Date());
	}
	
	public void setQuery(String query) {
		this.query = query;
	}
	public RecentSearchEntry(String query, Date date) {
		super();
		this.query = query;
		this.date = date;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}

}
