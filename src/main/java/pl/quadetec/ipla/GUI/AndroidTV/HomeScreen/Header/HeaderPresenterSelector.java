/*
 * Gives every header row the same presenter type, creating a new HeaderPresenter on each call
 * whatever the item is.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

class HeaderPresenterSelector extends PresenterSelector
{
	final HomeScreenHeadersFragment fragment;

	HeaderPresenterSelector(HomeScreenHeadersFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public Presenter getPresenter(Object item)
	{
		return new HeaderPresenter();
	}
}
