/*
 * Collects hardware and screen facts once into static fields and derives one performance rating
 * from CPU clock, core count and total RAM. The first init call fills everything, and every later
 * call returns that first object unchanged; before it, the cached getters return zero, false or
 * null. During init the download limit and throttle flag come from DeviceCapabilities, which reads
 * this class's device name and rating. The Java free, total and native heap getters and getFreeRam
 * take a fresh reading on each call.
 */
package pl.prinodex.commonutils.DevicePerformance;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.RandomAccessFile;

import pl.prinodex.commonutils.Utils;

public class DeviceRating {

	private final static String TAG = "Device Rating";

	/**
	 * Set by the first init call; later calls ignore their context and return this object.
	 */
	private static DeviceRating instance = null;
	
	private static long totalMemory = 0;
	private static long maxMemory = 0;
	private static long javaFreeMemory = 0;
	private static long nativeHeapAllocSize = 0;
	
	private static String manufacturer;
	private static String model;
	private static String fingerprint;
	
	private static String cpuArchitecture;
	private static float cpuClock;
	private static int cpuCores;
	
	private static float totalRam;
	private static long freeRam;
	
	private static int maxAsyncDownloads;
	private static boolean throttleNetwork;
	
	private static String screenSize;
	private static String screenDensity;
	private static String screenSizeName;
	private static String smallestScreenWidthDp;
	
	private static float rating;
	private static Context appContext;
	private static boolean isTablet;

	public static boolean isInitialized(){
		return instance != null;	
	}
	
	private static String screenSizeCategory(Context context) {
		// The mask keeps only the size bits; 4 is the xlarge size value, and anything unknown
		// becomes undefined.
		int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenLayout) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return "small";
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			return "normal";
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return "large";
		case 4:
			return "xlarge";
		default:
			return "undefined";
		}
	}

	@SuppressLint("NewApi")
	private static String smallestScreenWidthLabel(Context context) {
		// smallestScreenWidthDp needs API 13; a width of 360 gives "sw360dp", while older builds
		// get a fixed placeholder.
		if (Build.VERSION.SDK_INT >= 13) {
			int minDim = context.getResources().getConfiguration().smallestScreenWidthDp;
			return "sw" + minDim + "dp";
		}
		else {
			return "swdp: minSdk >= 13";
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static String screenResolution() {
		WindowManager manager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		Display dpy = manager.getDefaultDisplay();
		int[] xy;
		// Display.getSize needs API 13, so older releases use the deprecated getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= 13) {
			Point size = new Point();
			dpy.getSize(size);
			xy = new int[] { size.x, size.y };
		}
		else {
			xy = new int[] { dpy.getWidth(), dpy.getHeight() };
		}
		return "Screen width: " + xy[0] + " Screen height: " + xy[1];
	}

	private static float readTotalRam() {
		float totalRam = 0;
		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
			// Only the first line is read, which in /proc/meminfo is MemTotal in kB; stripping
			// non-digits and dividing by 1024 gives MB, e.g. 2048000 kB becomes 2000. On
			// IOException the result stays 0.
			String load = reader.readLine();
			reader.close();
			totalRam = Float.parseFloat(load.replaceAll("[^\\d]", "")) / 1024.0f;
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return totalRam;
	}

	public DeviceRating init(Context app) {
		if (instance == null) {
			
			// Assigned before the fields are filled, so isInitialized already reports true while
			// init runs.
			instance = this;
			manufacturer = Build.MANUFACTURER;
			model = Build.MODEL;
			fingerprint = Build.FINGERPRINT;
			
			cpuArchitecture = Build.CPU_ABI;
			cpuClock = readCpuClock();
			cpuCores = Runtime.getRuntime().availableProcessors();
			
			appContext = app;
			// appContext must be set before screenResolution and densityLabel, which read the
			// static field directly.
			freeRam = readAvailableRam(appContext);
			totalRam = readTotalRam();
			
			// manufacturer and model must already be set: loading DeviceCapabilities here makes it
			// read the full device name.
			maxAsyncDownloads = DeviceCapabilities.computeMaxAsyncDownloads();
			throttleNetwork = DeviceCapabilities.computeThrottleNetwork();
			
			// compute maximum amount of memory that the VM will attempt to use
			maxMemory =  Runtime.getRuntime().maxMemory() / 1024L / 1024L;
						
			screenSize = screenResolution();
			screenDensity = densityLabel();
			
			
			screenSizeName = screenSizeCategory(appContext);
			// Layouts of size large or above, that is large and xlarge, count as tablets.
			isTablet = (appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
			smallestScreenWidthDp = smallestScreenWidthLabel(appContext);
			

			double factor = 1.0d;
			// armeabi-v7a gets 10% more weight on the clock term.
			if ("armeabi-v7a".equals(cpuArchitecture)) {
				factor = 1.1d;
			}
			
			// Clock is scaled by log4(cores)+1 and RAM adds log10(ram/500+1)*1000-500, the sum
			// divided by 2500; e.g. clock 1500, factor 1.0, 4 cores and 4500 MB give (1500*2 +
			// 500)/2500 = 1.4. One core leaves the clock unscaled, and 0 RAM adds -500.
			rating = (float) (((cpuClock * factor * (Math.log(cpuCores) / Math.log(4) + 1) + (Math.log10((float) totalRam / 500.0f + 1) * 1000 - 500)) / 2500.0));

		}


		return instance;
	}


	private static long readAvailableRam(Context context) {

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// Integer division turns bytes into whole megabytes, dropping any remainder.
		long availableMegs = mi.availMem / 1048576L;

		return availableMegs;
	}

	private static float readCpuClock() {
		float clock = 0;
		try {
			// Any failure leaves clock at 0 before the division, so the rating then rests on its
			// RAM term alone; a reading of 1500000 becomes 1500.
			clock = Float.parseFloat(Utils.getCpuMaxFreq());
		}
		catch (Throwable e) {
			
		}

		clock /= 1000.0f;

		return clock;
	}

	private static String densityLabel() {
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		String densityStr = null;
		// Bands are tested from highest down, so each factor lands in the first one it meets; dpi
		// is the factor times 160, e.g. 2.0 gives 320.0 dpi, while xxxhdpi prints the raw factor.
		if (metrics.density >= 4.0) {
			densityStr = "Density: xxxhdpi, " + metrics.density;
		}
		else if (metrics.density >= 3.0) {
			densityStr = "Density: xxhdpi, " + metrics.density * 160 + " dpi";
		}
		else if (metrics.density >= 2.0) {
			densityStr = "Density: xhdpi, " + metrics.density * 160 + " dpi";
		}
		else if (metrics.density >= 1.5) {
			densityStr = "Density: hdpi, " + metrics.density * 160 + " dpi";
		}
		else if (metrics.density >= 1.0) {
			densityStr = "Density: mdpi, " + metrics.density * 160 + " dpi";
		}
		else {
			densityStr = "Density: ldpi " + metrics.density * 160 + " dpi";
		}
		return densityStr;
	}
	
	public static long getJavaFreeMemory(){
		javaFreeMemory = Runtime.getRuntime().freeMemory() / 1024L / 1024L;
		return javaFreeMemory;
	}
	
	public static long getMaxMemory(){
		return maxMemory;
	}
	
	public static long getTotalMemory(){
		totalMemory = Runtime.getRuntime().totalMemory() / 1024L / 1024L;
		return totalMemory;
	}
	
	public static long getNativeHeapAllocSize(){
		nativeHeapAllocSize = Debug.getNativeHeapAllocatedSize() / 1024L / 1024L; 
		return nativeHeapAllocSize;
	}
	
	public static String getCpuArchitecture(){
		return cpuArchitecture;
	}
	
	public static int getCpuCores(){
		return cpuCores;
	}
	
	public static float getCpuClock(){
		return cpuClock;
	}
	
	public static long getFreeRam(){
		// Refreshes the cached free RAM, so getDeviceInfo afterwards shows this newer figure.
		freeRam = readAvailableRam(appContext);
		return freeRam;
	}
	
	public static String getManufacturer(){
		return manufacturer;
	}
	
	public static String getModel(){
		return model;
	}
	
	public static String getDeviceInfo(){
		// freeRam is whatever init or the last getFreeRam call read, not a live reading.
		return manufacturer + " " + model + ", fingerprint: " + fingerprint + ", cpu: " + cpuArchitecture + ", cores: " + cpuCores + ", clock: " + cpuClock + ", free ram: " + freeRam + ", total ram: " + totalRam + ", rate: " + rating + ", " + screenSize + ", " + screenDensity + ", Screen size: " + screenSizeName + ", " + smallestScreenWidthDp + ", Tablet: " + isTablet;
	}
	
	public static String getFullDeviceName(){
		return manufacturer + " " + model;
	}
	
	public static float getTotalRam(){
		return totalRam;
	}
	
	public static float getRating(){
		return rating;
	}
	
	public static int getMaxAsyncDownloads(){
		return maxAsyncDownloads;
	}
	
	public static boolean getThrottleNetwork(){
		return throttleNetwork;
	}
	
	public static String getScreenDensity(){
		return screenDensity;
	}
	
	public static String getScreenSize(){
		return screenSize;
	}
	
	public static String getScreenSizeName(){
		return screenSizeName;
	}
	
	public static String getSmallestScreenWithDp(){
		return smallestScreenWidthDp;
	}
	
	public static boolean getIsTablet(){
		return isTablet;
	}
	
}
