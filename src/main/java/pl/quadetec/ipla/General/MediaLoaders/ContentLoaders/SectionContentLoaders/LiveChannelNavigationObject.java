package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.support.v4.util.Pair;

import java.util.ArrayList;

import pl.quadetec.ipla.Media.NavigationObject;

class LiveChannelNavigationObject implements NavigationObject
{
	final LiveSectionContentLoader loader;
	final ArrayList liveCH_titlesbyID;
	final int index;

	LiveChannelNavigationObject(LiveSectionContentLoader loader, ArrayList arraylist, int index)
	{
		this.loader = loader;
		liveCH_titlesbyID = arraylist;
		this.index = index;
	}

	@Override
	public String getName()
	{
		// Throws if index is out of range. A non-null element must be a Pair whose first is a String.
		if (liveCH_titlesbyID.get(index) != null)
			return (String) ((Pair) liveCH_titlesbyID.get(index)).first;
		else
			return null;
	}

	@Override
	public String getValue()
	{
		return null;
	}
}
