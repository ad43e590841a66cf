/*
 * Loads downloader preferences once into a shared Settings2 object, read from the private
 * "DOWNLOADER_SETTINGS" preference file obtained through IplaProcess. getInstance creates that
 * object and calls loadSettings only on first use, so later changes to the stored preferences are
 * not seen by it. The FLAG_ booleans and key strings are plain constants used alongside it.
 */
package pl.quadetec.ipla.HTTP;

import android.content.Context;
import android.content.SharedPreferences;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.AppUtils;

public class DownloaderSettings {

	public static final boolean FLAG_C = false;
	public static final boolean FLAG_D = true;
	public static final boolean FLAG_E = false;
	public static final boolean FLAG_F = false;
	public static final boolean FLAG_G = false;
	public static final boolean FLAG_H = false;
	public static final boolean FLAG_I = false;

	private final static String SETTINGS_PREFS_NAME = "FileSettings";
	private final static boolean DEBUG = false;

	private static Settings2 instance;

	private static String DOWNLOADER_PREFS_NAME = "DOWNLOADER_SETTINGS";
	private static String KEY_APMIN = "APMIN";
	private static String KEY_APP_CLOSE = "APPCLOSE";
	private static String KEY_3G_ON = "3GON";
	private static String KEY_3G_WHEN_MINIMIZED = "3GON_WHEN_MINIMALIZED";
	private static String KEY_NOTIFY = "NOTIFY";
	private static String KEY_CPU_CHECKED = "CPU_CHECKED";
	private static String KEY_SD_SETTINGS = "SD_SETTINGS";
	private static String KEY_SAVE_REMOVE_IMMEDIATELY = "SP_SAVE_REMOVE_IMMEDIATELY";
	private static String KEY_DOWN_INTEG = "DOWN_INTEG";
	private static String KEY_DLI = "dli";

	public static String DOWNLOAD_DIR_KEY = "DownloadDir";
	public static String DOWNDIR_KEY = "DOWNDIR";
	public static String DOWNLOAD_LOCK_KEY = "DOWNLOAD_LOCK";
	private static String KEY_DELETE_FROM_EXT_CARD = "DeleteFromExtCard";
	
	public static class Settings2 {

		public boolean apMin;
		public boolean appClose;
		public boolean threeGOn;
		public boolean notify;
		public boolean downloaderSettings;
		public boolean cpuChecked;
		public boolean sdSettings;
		public boolean saveRemoveImmediately;

		/**
		 * Reads each flag with its own default: apMin defaults to true and every other flag to
		 * false. Values are only read here and never written back to the preferences.
		 */
		public void loadSettings() {
			SharedPreferences prefs = IplaProcess.getInstance()
					.getSharedPreferences(DOWNLOADER_PREFS_NAME,
							Context.MODE_PRIVATE);
			
			apMin = prefs.getBoolean(KEY_APMIN, true);
			appClose = prefs.getBoolean(KEY_APP_CLOSE, false);
			threeGOn = prefs.getBoolean(KEY_3G_ON, false);
			notify = prefs.getBoolean(KEY_NOTIFY, false);
			// The key used here is the preference file name itself, not one of the KEY_ constants.
			downloaderSettings = prefs.getBoolean(DOWNLOADER_PREFS_NAME, false);
			cpuChecked = prefs.getBoolean(KEY_CPU_CHECKED, false);
			// When the stored cpuChecked is false, the value from AppUtils.getCpuMaxFreq is parsed
			// as a long. At 980000 or more, both cpuChecked and notify become true, in memory
			// only. A value that fails to parse, or any other exception, leaves both as loaded.
			if (!cpuChecked)
				try {
					Long l = Long.parseLong(AppUtils.getCpuMaxFreq());
					if (l >= 980000) {
						cpuChecked = true;
						notify = true;
					}
				} catch (Exception e) {
				}

			sdSettings = prefs.getBoolean(KEY_SD_SETTINGS,false);
			saveRemoveImmediately = prefs.getBoolean(KEY_SAVE_REMOVE_IMMEDIATELY, false);
		}
	}

	/**
	 * Builds the single Settings2 on the first call. Every later call returns that same object
	 * without reloading it.
	 */
	public static Settings2 getInstance() {
		if (instance == null) {
			instance = new Settings2();
			instance.loadSettings();
		}
		return instance;
	}

}
