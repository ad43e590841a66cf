/*
 * Process-wide single access point to the downloads store, created once and reused. getInstance
 * builds it with double-checked locking on the class and reopens the manager's database if it was
 * closed. Every other method forwards to DownloadsDatabaseManager.
 */
package pl.prinodex.downloader.Database;

import android.content.Context;

import java.util.List;

public class DownloadsDatabase {

	private Context context;
	private DownloadsDatabaseManager manager;

	/**
	 * Marked volatile so the double-checked locking in getInstance never hands another thread a
	 * partly built instance.
	 */
	private static volatile DownloadsDatabase instance;

	/**
	 * Only the first caller's context is ever used; contexts passed on later calls are ignored.
	 */
	private DownloadsDatabase(Context context) {
		this.context = context;
		manager = new DownloadsDatabaseManager(context);
		manager.open();
	}

	public static DownloadsDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadsDatabase.class) {
				if (instance == null) {
					instance = new DownloadsDatabase(context);
				}
			}
		}
		// Lets callers keep using the singleton after close(), since the next getInstance reopens
		// the connection.
		if (!instance.manager.isOpen()) {
			instance.manager.open();
		}
		return instance;
	}

	public void close() {
		manager.close();
	}

	public List<DownloadData> getAllDownloadData() {
		return manager.getAllDownloads();
	}

	public void clear() {
		manager.clearAll();
	}

	public void save(DownloadData data) {
		manager.saveData(data);
	}

	public DownloadData getDownloadData(String packageId) {
		return manager.queryDownloadData(packageId);
	}
}
