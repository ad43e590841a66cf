/*
 * Static helpers used across the app: crash reporting to Crashlytics with device details, device
 * probes (CPU frequency, ABI, /proc/cpuinfo, Widevine support, an installed package), a 24-hour
 * player-error log kept in shared preferences, a throttled heap check that may call System.gc, and
 * small file, stream, bitmap, URI and UI utilities. Several probes cache their result in static
 * fields, where null means not yet computed, so the costly lookup runs once per process. Crash
 * reporting links most paths: safeExecuteRuntimeCommand reports its failures through logException,
 * and getCpuMaxFreq builds on that runner.
 */
package pl.quadetec.ipla.Utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.C;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;

import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.MachineIdUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.device.DeviceRating2;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class AppUtils
{
	private static final boolean DEBUG = false;
	private static final String LOG_TAG = "Utils";

	/**
	 * Lazy caches: null means the probe has not run yet, and once set the stored value is returned
	 * without probing again.
	 */
	private static Boolean adblockDetected = null;
	private static String cpuMaxFreq = null;
	/**
	 * An empty string marks a failed ABI lookup, so getCpuAbi returns null without starting the
	 * process again.
	 */
	private static String cpuAbi = null;

	private static Boolean widevineSupported = null;

	// heap monitoring
	static long lastGcNanos = 0;
	/**
	 * Throttle state for runGcIfNeeded: the System.nanoTime of the last full heap check and how
	 * many calls were skipped since then.
	 */
	static long gcSkipCount = 0;

	/**
	 * Reports with the default tag that sendCrashReport picks when the tag is null.
	 */
	public static void logException(String message, Throwable ex)
	{
		sendCrashReport(message, ex, null);
	}
	
	/** Runs a shell command through Runtime.exec, guarded against errors and timeouts. Returns null on failure. */
	public static Process safeExecuteRuntimeCommand(String command)
	{
		DeadlockSafeExecutor executor = new DeadlockSafeExecutor();

		// Without an application context the command gets a single attempt and a timeout of 1000
		// in the executor's units, instead of the executor's defaults.
		if(IplaProcess.getAppContext() == null)
		{
			executor.setRetries(0);
			executor.setTimeout(1000);
		}

		DeadlockSafeExecutor.ExecutionResult executionResult = executor.executeOn(Runtime.getRuntime(), "exec", command);

		// Errors are checked before timeouts, so only one report is logged, and in both cases the
		// caller receives null.
		if(executionResult.error != null)
		{
			logException("safeExecuteRuntimeCommand exception", executionResult.error);
		}
		else if(executionResult.timedOut)
		{
			logException("safeExecuteRuntimeCommand timeout", new RuntimeException(command));
		}
		else
		{
			return (Process) executionResult.result;
		}

		return null;
	}
	
	public static void copyToClipboard(String text)
	{
		// Uses the application instance, so this works without an activity; the clip has no label.
		ClipboardManager clipboard = (ClipboardManager)IplaProcess.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		
		ClipData clip = ClipData.newPlainText(null, text);
		clipboard.setPrimaryClip(clip);
	}
	
	public static InputStream stringToInputStream(String string)
	{
		// String.getBytes uses the platform default charset, which is UTF-8 on Android.
		return new ByteArrayInputStream(string.getBytes());
	}

	public static String getConnectionType()
	{
		// Stays empty when ConnectionUtils returns a code not handled below, or a mobile
		// generation other than 21, 22 or 23, which breaks out of the inner switch.
		String connectionType = "";

		// 0: no connection, 1: wifi, 2: mobile (generation 21/22/23: 2G/3G/LTE)
		switch (ConnectionUtils.getConnectionType())
		{
			case 2:
				switch(ConnectionUtils.getNetworkGeneration())
				{
					case 21: return "Mobile 2G";
					case 22: return "Mobile 3G";
					case 23: return "Mobile LTE";
				}
				break;
			case 1:
				connectionType = "Wifi";
				break;
			case 0:
				connectionType = "NotReachable";
				break;
		}

		return connectionType;
	}
	
	public static long randomDelay()
	{
		Random generator = new Random();
		// nextInt(3001) yields 0 to 3000, so the result ranges from 2000 to 5000 inclusive.
		return 2000 + generator.nextInt(3001);
	}

	public static boolean isAdblockInstalled()
	{
		if(adblockDetected != null)
			return adblockDetected;

		try
		{
			Context context = IplaProcess.getAppContext();
			// A missing context returns false without caching, so a later call that has a context
			// probes again.
			if(context == null)
				return false;

			// Throws NameNotFoundException when the package is absent; the catch turns that, or
			// any other exception, into a cached false.
			context.getPackageManager().getPackageInfo("org.adblockplus.android", PackageManager.GET_ACTIVITIES);

			adblockDetected = true;
		}
		catch (Exception e)
		{
			adblockDetected = false;
		}

		return adblockDetected;
	}

	public static boolean hasTooManyPlayerErrors()
	{
		Set<String> tags = SharedPreferencesUtils.getStringSet("playerErrorTime", new HashSet<String>());

		// True only when at least five error timestamps are stored and the dialog flag is set;
		// four errors in the last day give false. Both keys are written by recordPlayerError.
		return tags.size() >= 5 && SharedPreferencesUtils.getBoolean("playerErrorDialog", false);
	}

	public static boolean isMainThread()
	{
		// myLooper is null on a thread without a looper, which compares unequal and gives false.
		if(Looper.getMainLooper().equals(Looper.myLooper()))
			return true;

		return false;
	}

	public static boolean isWidevineSupported()
	{
		if(widevineSupported == null)
		{
			// Assumed true first; constructing a MediaDrm for the Widevine UUID throws when the
			// scheme is unavailable, and release frees the instance at once.
			widevineSupported = true;
			try
			{
				new MediaDrm(C.WIDEVINE_UUID).release();
			}
			catch (Exception e)
			{
				widevineSupported = false;
			}
		}

		// Nexus 10 is treated as unsupported
		String modelString = Build.MODEL;
		// The model check runs on every call and is not cached, so the cached flag itself stays
		// true for that model.
		if(widevineSupported == true && modelString != null && modelString.contains("Nexus 10"))
		{
			return false;
		}

		return widevineSupported;
	}

	/*
	* Reads the maximum frequency of the first CPU core via a shell command.
	*/

	public static String getCpuMaxFreq()
	{
		if(cpuMaxFreq != null)
		{
			return cpuMaxFreq;
		}

		// Stays "0" when reading fails, for example when safeExecuteRuntimeCommand returns null
		// and getInputStream throws; the Throwable catch absorbs that.
		String cpuFreq = "0";
		Process process = null;

		try
		{
			process = AppUtils.safeExecuteRuntimeCommand("/system/bin/cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			InputStream stream = process.getInputStream();
			byte[] buffer = new byte[1024];
			StringBuilder output = new StringBuilder();
			int count;

			while((count = stream.read(buffer)) != -1)
				output.append(new String(buffer, 0, count));

			stream.close();
			cpuFreq = output.toString();
		}
		catch(Throwable e)
		{
			// ignore
		}
		finally
		{
			// destroy() also closes the process streams.
			if(process != null)
				process.destroy();
		}

		// The result, including the "0" fallback, is cached, so a failed read is not retried;
		// trimming drops the trailing newline that cat prints.
		cpuMaxFreq = cpuFreq.trim();

		return cpuMaxFreq;
	}

	public static void sendUserAgent()
	{
		try
		{
			// Any failure, including an uninitialised configuration, is ignored so this never
			// throws.
			Crashlytics.setString("USER AGENT", ConfigurationManager.getInstance().getUserAgent());
		}
		catch (Throwable e)
		{
			// ignore
		}
	}

	public static void recordPlayerError()
	{
		Set<String> tags = SharedPreferencesUtils.getStringSet("playerErrorTime", new HashSet<String>());
		Set<String> updatedTags = new HashSet<String>();

		for(String tag : tags)
		{
			// Each tag holds a currentTimeMillis value; only entries younger than 86400000 ms (24
			// hours) are kept, so old errors age out whenever a new one is recorded.
			if(Long.decode(tag) + 86400000 > System.currentTimeMillis())
			{
				updatedTags.add(tag);
			}
		}

		// Two errors in the same millisecond collapse into one set entry.
		updatedTags.add(String.valueOf(System.currentTimeMillis()));

		SharedPreferencesUtils.putStringSet("playerErrorTime", updatedTags);
		// Sets the flag that hasTooManyPlayerErrors also requires.
		SharedPreferencesUtils.putBoolean("playerErrorDialog", true);
	}

	public static void showRetryToast()
	{
		Toaster.showLong(IplaProcess.getInstance().getString(R.string.get_media_retry_toast));
	}

	public static void runGcIfNeeded()
	{
		final long nanos = System.nanoTime();
		// Skips the heap check until gcSkipCount reaches AppConfig.retryLimit or at least
		// AppConfig.pageLimit ms have passed since the last check; dividing by 1000000 turns
		// nanoseconds into milliseconds.
		if(gcSkipCount < AppConfig.retryLimit && (nanos - lastGcNanos) / 1000000L < AppConfig.pageLimit)
		{
			gcSkipCount++;
			return;
		}

		gcSkipCount = 0;
		lastGcNanos = nanos;

		final float maxHeap = DeviceRating2.getMaxHeapMb();
		// The reserve is AppConfig.scrollSensitivity times the max heap but never below 10; with a
		// max heap of 256 and a product under 10, the reserve is 10 and the threshold 246.
		final float ninePercentBlocking = Math.max(AppConfig.scrollSensitivity * maxHeap, 10f);
		final float threshold = maxHeap - ninePercentBlocking;
		float totalMemory = DeviceRating2.getTotalHeapMb() - DeviceRating2.getFreeHeapMb();

		// Native heap is added only when used Java heap plus the reserve already passes the
		// threshold, so light use skips that query; System.gc runs only if the combined figure
		// exceeds the threshold.
		if(totalMemory + ninePercentBlocking > threshold)
		{
			totalMemory += DeviceRating2.getNativeHeapMb();
		}

		if(totalMemory > threshold)
		{
			System.gc();
		}
	}

	public static void popBackStackQuietly(FragmentManager fragmentManager)
	{
		try
		{
			// A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry on the back
			// stack; any exception is swallowed.
			fragmentManager.popBackStack(null, 1);
		}
		catch (Exception e)
		{
		}
	}

	public static Handler createMainHandler()
	{
		// Runnables posted to this handler run on the UI thread, whichever thread created it.
		return new Handler(Looper.getMainLooper());
	}

	/**
	 * @param message wiadomosc do wyswietlenia w crashlyticsie.
	 * @param ex wyjatek do wyslania do crashlytica.
	 * @param tag identyfikator crasha, domyslnie "IPLA".
	 */
	public static void sendCrashReport(String message, Throwable ex, String tag)
	{
		if(tag == null)
			tag = "IPLA";

		// Device details are gathered into one comma-separated line; isAdblockInstalled may probe
		// and cache its flag here.
		String nativeHeapAllocationSize = "NativeHeapAllocatedSize: " + DeviceRating2.getNativeHeapMb();
		String adblockresult = "adblock: " + AppUtils.isAdblockInstalled();
		String rating = DeviceRating2.isInitialized() ? String.valueOf(DeviceRating2.getRating()) : "DeviceRating not available";
		String login = "";

		if(AccountManager.getInstance().getNativeAccount() != null)
			login = "login: " + AccountManager.getInstance().getNativeAccount();
		else
			login = "login not available";

		String machineId = "";

		// uzupelnij machine ID (w osobny try/catch)
		try
		{
			// Preset before the call, so an exception from MachineIdUtils leaves the not-available
			// text rather than an empty string.
			machineId = "machineID not available";

			if(MachineIdUtils.getMachineId() != null)
			{
				machineId = "machineID: id_" + MachineIdUtils.getMachineId();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		String deviceInfo = String.format("%s, %s, %s, %s, %s", rating, nativeHeapAllocationSize, login, machineId, adblockresult);

		// The tag key and the device line are set before logException so they accompany the report
		// it sends.
		Crashlytics.setString(tag, message);
		Crashlytics.log(deviceInfo);
		Crashlytics.logException(ex);
	}

	public static HashMap<String, String> readCpuInfo()
	{
		HashMap<String, String> cpuInfoMap = new HashMap<String, String>();

		try
		{
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;

			// Later lines with the same key overwrite earlier ones, so fields repeated per core
			// keep the last core's value.
			while ((line = reader.readLine()) != null)
			{
				// Only the text between the first and second colon becomes the value.
				String[] lineData = line.split(":");
				if (lineData.length > 1)
				{
					// A line "model name\t: X  Y" gives the key model_name, renamed to cpu_model,
					// with the value "X Y" once its whitespace is collapsed.
					String key = lineData[0].trim().replace(" ", "_");
					if (key.equals("model_name"))
						key = "cpu_model";
					String value = lineData[1].trim();
					if (key.equals("cpu_model"))
						value = value.replaceAll("\\s+", " ");
					cpuInfoMap.put(key, value);
				}
			}

			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return cpuInfoMap;
	}
	
	public static Map<String, String> parseQueryParams(Uri uri)
	{
		Map<String, String> queryParams = new LinkedHashMap<>();
		// The uri must have a query and each parameter must contain '=', since separatorIndex is
		// used unchecked; "a=1&b=x=y" gives a→1 and b→x=y, and a repeated name keeps its first
		// position but the last value.
		String[] queryParamsArray = uri.getQuery().split("&");
		for (String queryParam : queryParamsArray)
		{
			int separatorIndex = queryParam.indexOf("=");
			String paramName = queryParam.substring(0, separatorIndex);
			String paramValue = queryParam.substring(separatorIndex + 1);
			queryParams.put(paramName, paramValue);
		}

		return queryParams;
	}

	public static List<Bitmap> splitBitmap(Bitmap src, int sliceCount)
	{
		List<Bitmap> spliced = new ArrayList<>(sliceCount);

		try
		{
			int width = src.getWidth();
			// A height of 100 in 3 slices gives 33.33 per part: slices start at rows 0, 33 and 66,
			// each 33 rows high; sliceCount 0 skips the loop and returns an empty list.
			float heightPerPart = ((float) src.getHeight()) / sliceCount;

			for (int k = 0; k < sliceCount; k++)
			{
				spliced.add(Bitmap.createBitmap(src, 0, (int) (k * heightPerPart), width, (int) heightPerPart));
			}

			// Gives the heap check a chance after the slices are allocated; any exception, such as
			// bounds outside the source, returns null instead of a partial list.
			AppUtils.runGcIfNeeded();
		}
		catch (Exception e)
		{
			return null;
		}

		return spliced;
	}

	public static String getAppVersionName(Context context)
	{
		String versionName = "";
		try
		{
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Any lookup failure leaves the empty string.
			versionName = pInfo.versionName;
		}
		catch (Exception e)
		{

		}

		return versionName;
	}

	public static long scaledRandomDelay(int scale)
	{
		// Scale 3 gives 6000 to 15000.
		return scale * randomDelay();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static void toggleImmersiveMode(Dialog dialog)
	{
		int newUiOptions = dialog.getWindow().getDecorView().getSystemUiVisibility();

		// Immersive mode is on when the sticky immersive flag is set.
		boolean toggle = ((newUiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == newUiOptions);
		// toggle only chooses the log message; the flags below are applied the same way in both
		// cases.
		if (toggle)
			DebugLog.verbose("dialog", "Turning immersive mode mode off."); //$NON-NLS-1$
		else
			DebugLog.verbose("dialog", "Turning immersive mode mode on."); //$NON-NLS-1$

		// Each flag is XORed in only when it is not already set, so both flags end up set.
		if ((newUiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) > 0)
			;
		else
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		if ((newUiOptions & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) > 0)
			;
		else
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		// Writing back the combined flags hides the system bars in sticky immersive mode.
		dialog.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}

	public static String readStreamToString(InputStream inputStream)
	{
		// \A matches only at the start of input, so the whole stream is one token and an empty
		// stream gives an empty string; the scanner is not closed here.
		Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	public static void clearAppCache(Context context)
	{
		try
		{
			File dir = context.getCacheDir();
			// Only an existing directory is removed, and deleteRecursive deletes the cache
			// directory itself as well as its contents.
			if(dir != null && dir.isDirectory())
			{
				deleteRecursive(dir);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static boolean deleteRecursive(File file)
	{
		if (file != null)
		{
			if(file.isDirectory())
			{
				// Children go first because File.delete fails on a non-empty directory; the first
				// failure stops the walk and returns false, leaving the remaining entries in
				// place.
				for(String str : file.list())
				{
					if(!deleteRecursive(new File(file, str)))
					{
						return false;
					}
				}
			}

			return file.delete();
		}

		// A null file counts as a failure.
		return false;
	}

	/*
	* Pobiera ABI z plik build.prop. Zwraca null jezeli nie udalo sie odczytac.
	* Patterns:
	* ro.product.cpu.abi=armeabi-v7a
	* ro.product.cpu.abi=x86
	* */
	public static String getCpuAbi()
	{
		if(cpuAbi != null)
		{
			if(cpuAbi.equals(""))
				return null;

			return AppUtils.cpuAbi;
		}

		java.lang.Process process = null;
		BufferedReader reader = null;
		try
		{
			ProcessBuilder processBuilder = new ProcessBuilder();
			// Reads build.prop line by line through a cat process.
			processBuilder.command("cat", "/system/build.prop");
			process = processBuilder.start();
			reader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line;

			while ((line = reader.readLine()) != null)
			{
				if (line.startsWith("ro.product.cpu.abi="))
				{
					// "ro.product.cpu.abi=x86" gives "x86"; the finally block still closes the
					// reader and destroys the process after this return.
					cpuAbi = line.split("=")[1];
					return cpuAbi;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (reader != null)
					reader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			if (process != null)
				process.destroy();
		}

		// Reached when no matching line exists or reading failed; the empty marker stops later
		// calls from running the process again.
		cpuAbi = "";
		return null;
	}

	public static void sleepQuietly(long millis)
	{
		// Thread.sleep rejects negative values with IllegalArgumentException, so they are clamped
		// to zero.
		if (millis < 0)
			millis = 0;
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	public static String readAssetText(Context context, String filename)
	{
		String text = null;
		BufferedReader in = null;
		try
		{
			StringBuilder buf = new StringBuilder();
			InputStream is = context.getAssets().open(filename);
			in = new BufferedReader(new InputStreamReader(is));

			String str;
			boolean isFirst = true;
			// Lines are joined with \n and no trailing newline, so "a\r\nb\n" reads back as
			// "a\nb"; an IOException returns null.
			while ((str = in.readLine()) != null)
			{
				if (isFirst)
					isFirst = false;
				else
					buf.append('\n');
				buf.append(str);
			}
			text = buf.toString();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return text;
	}

	public static boolean isWidevineRequired(PlaybackItem item, String cloudToken)
	{
		// Devices without Widevine support never require it, whatever the sources are.
		if(!isWidevineSupported())
			return false;

		if(item != null)
		{
			for (MediaSource source : item.mediaItem.playback.sources)
			{
				// One source whose urls contain "widevine" or whose format is "dash" is enough; a
				// null item gives false.
				if(source.urls.contains("widevine") || source.format.equals("dash"))
				{
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Application version: name (code/commit).
	 */
	public static String getVersion()
	{
		return "4.6.3 (230003915/1c247ab2d)";
	}


	public static boolean isNumeric(String str)  
	{  
		try  
		{  
			// Accepts only decimal integers in int range with an optional sign: "-42" is true,
			// "3.5" and "3000000000" are false, and null also gives false through
			// NumberFormatException.
			Integer.valueOf(str);  
			return true;  
		}  
		catch(NumberFormatException e)
		{  
			return false;  
		}  
	}
}
