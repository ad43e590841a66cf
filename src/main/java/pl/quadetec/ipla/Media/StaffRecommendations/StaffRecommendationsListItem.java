/*
 * Describes one staff-recommendation list entry for navigation; it is serializable and exposes a
 * name and a value.
 */
package pl.quadetec.ipla.Media.StaffRecommendations;

import java.io.Serializable;

import pl.quadetec.ipla.Media.NavigationObject;

public class StaffRecommendationsListItem implements NavigationObject, Serializable
{
	public String description;
	public String id;
	
	public String name;
	public String key;
	public String value;
	
	/**
	 * Only layoutValue is read in this class.
	 */
	public static class Layout implements Serializable
	{
			public String type;
			public String value;
		public String layoutType;
		public String layoutValue;
		public Object payload;
	}
	
	public Layout layout;
	
	private String getLayoutValue()
	{
		String result = null;
		if( layout != null )
		{
			result = layout.layoutValue;
		}
		return result;
	}
	
	@Override
	public String getName()
	{
		return name;
	}
	
	@Override
	public String getValue()
	{
		// When a layout is present, its layoutValue is returned even if it is null, and the
		// entry's own value is ignored.
		return layout != null ? getLayoutValue() : value;
	}
}
