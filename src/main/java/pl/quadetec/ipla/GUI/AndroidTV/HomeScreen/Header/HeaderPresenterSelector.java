package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import android.support.v17.leanback.widget.Tb;
import android.support.v17.leanback.widget.Ub;

/**
 * Every item gets a fresh HeaderPresenter, whatever its type.
 */
class HeaderPresenterSelector extends Ub
{
	final HomeScreenHeadersFragment fragment;

	HeaderPresenterSelector(HomeScreenHeadersFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public Tb a(Object item)
	{
		return new HeaderPresenter();
	}
}
