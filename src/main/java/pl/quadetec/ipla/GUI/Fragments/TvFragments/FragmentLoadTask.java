/*
 * Builds the guide adapter for the day at position from the fragment's channels. If the fragment
 * is still added and has an activity, it installs that adapter on the UI thread through
 * AdapterSetTask.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

class FragmentLoadTask implements Runnable
{
	final TvGuideFragment owner;
	final int position;

	FragmentLoadTask(TvGuideFragment owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run()
	{
		final TvGuideFragment.GuideAdapter adapter = owner.new GuideAdapter(
				owner.filterByDay(owner.dayLabels.get(position), owner.channels));
		if (owner.getActivity() != null && owner.isAdded())
		{
			owner.getActivity().runOnUiThread(new AdapterSetTask(this, adapter));
		}
	}
}
