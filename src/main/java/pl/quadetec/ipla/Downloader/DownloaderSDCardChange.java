package pl.quadetec.ipla.Downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Klasa do obslugi karty.
 */
public class DownloaderSDCardChange extends BroadcastReceiver {

	/**
	 * Written by SdCardChangeTask; mounted and unmounted are never both true.
	 */
	static boolean mounted = false;

	static boolean unmounted = false;

	static boolean isMounted() {
		return mounted;
	}

	/**
	 * Metoda odbioru zdarzen podlaczenia czy odlaczenia karty sd.
	 * 
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 *      android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		new Thread(new SdCardChangeTask(this, intent)).start();
	}
}
