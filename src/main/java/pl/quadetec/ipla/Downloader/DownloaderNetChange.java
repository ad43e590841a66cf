package pl.quadetec.ipla.Downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Klasa odbierajaca sygnaly do zmianach stanow sieci.
 */
public class DownloaderNetChange extends BroadcastReceiver {

	static private boolean debugEnabled;
	/**
	 * TAG na LOGCATA
	 */
	static String TAG = "DownloaderNetChange";

	static boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * Metoda odbioru zdarzenia.
	 * 
	 * Uruchamia nowy thread ktory to obsluguje.
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 *      android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast gets its own thread, so several NetChangeTask runs may overlap.
		new Thread(new NetChangeTask(this, intent)).start();
	}
}
