/*
 * Runs after a header selection and re-applies the drawer state through the home activity. The
 * drawer's current open state is passed back to toggleDrawer, except that true is passed whenever
 * focus is blocked.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;

class AfterSelectRunnable implements Runnable
{
	final HeaderSelectedListener fragment;

	AfterSelectRunnable(HeaderSelectedListener fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		// Nothing happens when the fragment is detached and has no activity.
		if (fragment.fragment.getActivity() != null)
		{
			final boolean wasDrawerExpanded = ((TvHomeScreenActivity) fragment.fragment.getActivity())
					.isDrawerOpen();

			if (!((TvHomeScreenActivity) fragment.fragment.getActivity()).isFocusBlocked())
			{
				if (wasDrawerExpanded)
				{
					((TvHomeScreenActivity) fragment.fragment.getActivity())
							.toggleDrawer(true);
				}
				else
					((TvHomeScreenActivity) fragment.fragment.getActivity())
							.toggleDrawer(false);
			}
			else
			{
				((TvHomeScreenActivity) fragment.fragment.getActivity())
						.toggleDrawer(true);
			}
		}
	}
}
