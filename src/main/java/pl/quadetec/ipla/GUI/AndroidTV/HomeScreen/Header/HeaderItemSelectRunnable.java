/*
 * Delayed step of a header selection. It tags the row's HomeRowsFragment with a source-view id
 * derived from the rows fragment now shown, then shows it only if the selection has not moved.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import app.session.StatusCodeMapper;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;

class HeaderItemSelectRunnable implements Runnable
{
	final HeaderSelectedListener owner;
	final Object item;
	final int position;

	HeaderItemSelectRunnable(HeaderSelectedListener owner, Object item, int position)
	{
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public void run()
	{
		try
		{
			if (this.owner.fragment.getActivity() != null && this.owner.fragment.getActivity() instanceof TvHomeScreenActivity)
			{
				// Any failure here, such as null arguments or a different fragment type, is
				// swallowed, and the show step below still runs.
				int mappedSourceViewId = StatusCodeMapper.mapStatusError(
						((HomeRowsFragment) ((TvHomeScreenActivity) this.owner.fragment.getActivity()).getRowsFragment())
								.getFragmentType());
				((HomeRowsFragment) this.item).getArguments().putInt("appeventsSourceViewId",
						mappedSourceViewId);
			}
		}
		catch (Exception e)
		{
			//
		}

		try
		{
			// For example, if the header was selected at position 2 and the selection moved to 3
			// within the delay, this check fails and nothing is shown.
			if (this.owner.fragment.getSelectedPosition() == this.position)
				this.owner.fragment.showRowFragment((HomeRowsFragment) this.item);
		}
		catch (Exception e)
		{
			//
		}
	}
}
