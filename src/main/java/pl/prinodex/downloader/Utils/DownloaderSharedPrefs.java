/*
 * Holds the _3G and _BACKGROUND download flags, read from the private DOWNLOADER_SP preferences.
 * Both public fields stay false until loadPreferences runs, even though the stored default for the
 * background flag is true.
 */
package pl.prinodex.downloader.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloaderSharedPrefs {
	private Context context;
	
	
	public static String DOWNLOAD_DIR_KEY = "DownloadDir";
	public static String DOWNDIR_KEY = "DOWNDIR";
	
	
	public boolean use3G;
	public boolean backgroundEnabled;
	
	private final String prefsName = "DOWNLOADER_SP";
	private final String key3G = prefsName +"_3G";
	private final String keyBackground = prefsName + "_BACKGROUND";
	
	private final boolean default3G = false;
	private final boolean defaultBackground = true;
	
	
	
	public DownloaderSharedPrefs(Context context) {
		super();
		this.context = context;
	}
	
	public void loadPreferences(){
		// With a null context nothing is read, and both fields keep their previous values.
		if (context != null){
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			use3G = prefs.getBoolean(key3G, default3G);
			backgroundEnabled = prefs.getBoolean(keyBackground, defaultBackground);
		}
	}
	
	
}
