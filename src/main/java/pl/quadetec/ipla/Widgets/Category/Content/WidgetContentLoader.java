/*
 * Entry point for widget content loading. Each public load method wraps a content-specific
 * Runnable in a new Thread and hands it to runWhenSessionReady. That method runs a startup task
 * chain first when needed, and the chain's callback starts the thread. Results reach the caller's
 * fetch listener through ContentLoaderListenerAdapter, which adds this loader's category id.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import static pl.quadetec.ipla.Common.DebugLog.verbose;

import java.util.List;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.tasks.ResultCallback;
import pl.quadetec.ipla.General.tasks.TaskChain;
import pl.quadetec.ipla.General.tasks.TaskListFactory;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Widgets.Category.IplaCategoryDataLoader;

public class WidgetContentLoader {

	private static final int OBSERVED_CONTENT_TYPE = 0;
	private static final int RECENTLY_WATCHED_CONTENT_TYPE = 0;
	private static final int RECOMMENDED_CONTENT_TYPE = 1;

	private static final String TAG = "IplaCategoryDataLoader";
	final int categoryId;
	/**
	 * Wraps the caller's fetch listener; the content runnables read this field to report results.
	 */
	final WidgetContentLoader.DataLoadedListener listener;

	public WidgetContentLoader(int categoryId, IplaCategoryDataLoader.ICategoryDataFetchListener listener) {
		this.categoryId = categoryId;
		this.listener = new ContentLoaderListenerAdapter(this, listener);
	}

	public void loadRecommended() {
		verbose(TAG, "loadRecommendedContent");
		Thread t = new Thread(new RecommendedContentRunnable(this));
		// A new thread is created per call, because each Thread may be started only once.
		runWhenSessionReady(t);
	}

	public void loadSeeInIpla() {
		verbose(TAG, "loadSeeInIplaContent");
		Thread t = new Thread(new SeeInIplaContentRunnable(this));
		runWhenSessionReady(t);
	}

	public void loadObserved() {
		Thread t = new Thread(new ObservedContentRunnable(this));
		runWhenSessionReady(t);
	}

	public void loadRecentlyViewed() {
		Thread t = new Thread(new RecentlyViewedContentRunnable(this));
		runWhenSessionReady(t);
	}

	/**
	 * With no configuration, the minimal tasks run first. With configuration and stored
	 * credentials, the account tasks run first. Otherwise the thread starts right away. In both
	 * chained cases the callback starts the thread whatever the chain's outcome.
	 */
	private void runWhenSessionReady(Thread aThread) {
		if (ConfigurationManager.getInstance().getConfigurationOrLoad() == null) {
			TaskChain tc = new TaskChain(TaskListFactory.createMinimalTasks(), new NotLoggedInStartCallback(
					this, aThread));
			tc.start();
		} else if (ConfigurationManager.getInstance().getConfigurationOrLoad() != null
				&& AccountManager.getInstance().hasStoredCredentials()) {
			ResultCallback cb = new AccountStartCallback(this, aThread);

			TaskChain tc = new TaskChain(TaskListFactory.createAccountTasks(), cb);
			tc.start();
		} else {
			aThread.start();
		}
	}

	/**
	 * Callback for one load: onLoaded may receive an empty list, and onFailure receives an
	 * exception or null.
	 */
	public interface DataLoadedListener {
		void onLoaded(List<MediaDef> aMediaDefList);

		void onFailure(Object aTaskResult);
	}

}
