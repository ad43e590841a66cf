/*
 * Delayed retry step for a header thumbnail: while retriesLeft is positive it reloads with one
 * retry fewer, so the chain stops at zero.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

class LoadRetryRunnable implements Runnable
{
	final ThumbnailHeaderItem headerItem;
	final int retriesLeft;

	LoadRetryRunnable(ThumbnailHeaderItem item, int retriesLeft)
	{
		this.headerItem = item;
		this.retriesLeft = retriesLeft;
	}

	@Override
	public void run()
	{
		if (retriesLeft > 0)
		{
			// retry
			headerItem.loadThumbnail(retriesLeft - 1);
		}
	}
}
