/*
 * Runs a SectionContentLoader page load off the UI thread and reports it to a NavigationListener.
 * doInBackground tries loadSectionPage up to MAX_ATTEMPTS times and keeps the result in a field.
 * onPostExecute then picks the callback by offset and outcome.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Utils.AppUtils;

public class SectionContentTask extends AsyncTask<Void, Void, Boolean>
{
	private static final int MAX_ATTEMPTS = 3;
	private static final boolean DEFAULT_RESULT = false;

	private final String BTAG = SectionContentTask.class.getSimpleName();
	private NavigationListener callback;
	private NavigationData result;
	private SectionContentLoader contentLoader;
	private List<NavigationObject> navigationObjects;

	private int offset;
	private int limit;

	public SectionContentTask(SectionContentLoader contentLoader, NavigationListener callback, int offset, int limit)
	{
		this.contentLoader = contentLoader;
		this.limit = limit;
		this.offset = offset;
		this.callback = callback;
	}

	/**
	 * A null list makes loadSectionPage fetch navigation objects itself, as with the first
	 * constructor.
	 */
	public SectionContentTask(List<NavigationObject> navigationObjects, SectionContentLoader contentLoader, NavigationListener callback, int offset, int limit)
	{
		this.navigationObjects = navigationObjects;
		this.contentLoader = contentLoader;
		this.limit = limit;
		this.offset = offset;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		Log.d(BTAG, "Download section content, limit: " + limit + ", offset: " + offset);

		if (null==contentLoader) {
			Log.wtf(BTAG, "Content loader null for section content loader!");
			return DEFAULT_RESULT;
		}

		// A null result or null sections waits a random delay before the next try. An exception,
		// including an interrupted sleep, retries at once. After three failures the task reports
		// false.
		for (int i = 0; i < MAX_ATTEMPTS; i++)
		{
			try
			{
				result = contentLoader.loadSectionPage(navigationObjects, offset, limit);
				if (result != null && result.sections != null)
				{
					Log.d(BTAG, "Downloaded " + result.sections.size() + " sections");
					onDownloaded();

					result.pageOffset = limit;

					return true;
				}
				else
				{
					Thread.sleep(AppUtils.randomDelay());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e(BTAG, "Exception during section content downloading: " + Log.getStackTraceString(e));
			}
		}

		return DEFAULT_RESULT ;
	}

	private void onDownloaded()
	{
	}

	@Override
	protected void onPostExecute(Boolean success)
	{

		// With no callback nothing is reported. Offset 0 marks a first page and goes to
		// onNavigationUpdated, while any other offset goes to onNavigationLoaded. A failure at
		// either offset calls onFail.
		if (callback != null)
			if (offset == 0)
				if (success)
				{
					callback.onNavigationUpdated(result);
				}
				else
				{
					callback.onFail();
				}
			else if (success)
			{
				callback.onNavigationLoaded(result);
			}
			else
			{
				callback.onFail();
			}
	}
}
