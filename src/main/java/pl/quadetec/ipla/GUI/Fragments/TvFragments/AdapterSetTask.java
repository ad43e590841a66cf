/*
 * Runs on the UI thread to put a day's guide adapter on the recycler, then after 200 ms moves
 * focus back to the days row.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

class AdapterSetTask implements Runnable
{
	final FragmentLoadTask task;
	final TvGuideFragment.GuideAdapter adapter;

	AdapterSetTask(FragmentLoadTask task, TvGuideFragment.GuideAdapter adapter)
	{
		this.task = task;
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		task.owner.guideRecycler.setAdapter(adapter);
		task.owner.daysLayout.postDelayed(new FocusRequestTask(this), 200L);
	}
}
