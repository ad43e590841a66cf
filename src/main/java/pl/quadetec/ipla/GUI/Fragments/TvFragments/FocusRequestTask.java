/*
 * Delayed runnable that puts focus on the guide fragment's days row after its adapter is set.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

class FocusRequestTask implements Runnable
{
	final AdapterSetTask owner;

	FocusRequestTask(AdapterSetTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.task.owner.daysLayout.requestFocus();
	}
}
