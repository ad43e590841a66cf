package com.obteria.media;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.ir.app.ApplicationManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>ActiveCloakAgent is the application's entry point to the ActiveCloak
 * native library: provisioning, license requests, HTTP headers, session
 * information and device information.</p>
 */
public class ActiveCloakAgent {
	private static final String logTag = "ActiveCloak";

	private static final String passStubMarker = "PASS STUB";

	private static final int maxContentUrls = 10;

	static final String activeCloakVersionKey = "ActiveCloakVersion";
	static final String manufacturerKey = "Manufacturer";
	static final String deviceNameKey = "DeviceName";
	static final String modelNameKey = "ModelName";
	static final String serialNumberKey = "SerialNumber";
	static final String cpuKey = "CPU";
	static final String osKey = "OS";
	static final String osVersionKey = "OSVersion";
	static final String drmCapabilityKey = "DRMCapability";
	static final String deviceIdKey = "DeviceID";
	static final String kernelVersionKey = "KernelVersion";
	static final String physicalRamKey = "PhysicalRAM";
	static final String physicalDiskKey = "PhysicalDisk";
	static final String fingerPrintKey = "FingerPrint";
	static final String availableRamKey = "AvailableRAM";
	static final String availableDiskKey = "AvailableDisk";
	static final String cpuUtilizationKey = "CPUUtilization";
	static final String ipAddressKey = "IPAddress";
	static final String ethernetMacAddressKey = "EthernetMacAddress";
	static final String wifiMacAddressKey = "WifiMacAddress";
	static final String bluetoothMacAddressKey = "BluetoothMacAddress";
	static final String screenDensityKey = "ScreenDensity";
	static final String screenWidthKey = "ScreenWidth";
	static final String screenHeightKey = "ScreenHeight";
	static final String physicalLinkKey = "PhysicalLink";
	static final String linkSpeedKey = "LinkSpeed";
	static final String rssiKey = "RSSI";
	static final String rootedKey = "Rooted";

	static final CharSequence warningMessage = "WARNING: A development library is being used in this application. It should not be used in a Production environment.";
	
	/**
	 * These statics are shared by every agent in the process. Whichever constructor initializes
	 * first fixes the telemetry mode, and later constructions reuse it.
	 */
	private static int passStubCount = 0;
	private static boolean telemetryEnabled = false;
	private static boolean agentInitialized = false;
	private static ApplicationManager applicationManager = null;
	/**
	 * Holds the values from the first getDeviceInfo call for the life of the process. The same map
	 * is returned to every caller.
	 */
	private static Map deviceInfoMap = new HashMap();
	private Context context;
	static NativeCore nativeCore = new NativeCore();
	private ActiveCloakDeviceIdChangedListener deviceIdListener;

	public enum ActiveCloakRightsProvider {
		OBTERIA,
		THIRD_PARTY
	}

	/**
	 * <p>Creates an agent without telemetry. The native library is initialized
	 * on the first construction only.</p>
	 * @param context Context of the application to which the player belongs.
	 * @param ccl	 the callback used when the device ID changes.
	 * @throws ActiveCloakException thrown if version of the java library does not match the version of the native library,
	 * 	or if initialization fails.
	 */
	public ActiveCloakAgent(Context context, ActiveCloakDeviceIdChangedListener ccl) throws ActiveCloakException {

		this.context = context;
		deviceIdListener = ccl;
		
		// Runs on every construction, before any initialization, so a version mismatch fails even
		// after the native library is already set up.
		checkVersionMatch();	// if there is problem, it will throw exception
		if(applicationManager == null)
		{
			try {
				applicationManager = new ApplicationManager("DALVIKVM", context.getApplicationContext(), null);
				
			} catch (Exception e) {
				throw new ActiveCloakException(e.getMessage());
			}
		}
		
		// A failure in initialize or reportDeviceInfo leaves agentInitialized false, so the next
		// construction tries again.
		if (agentInitialized == false) {
			try {
				nativeCore.initialize(context);
				reportDeviceInfo(context);
				
			} catch (IOException e) {
				throw new ActiveCloakException(e.getMessage());
			}

			agentInitialized = true;
			// Once set, a later construction through the telemetry constructor throws.
			telemetryEnabled = false;
		}
		
		// In pass stub mode the warning repeats for each new agent. Any exception from
		// isPassStubMode propagates out of the constructor.
		showWarningToast(context);
	}

	
	/**
	 * <p>Creates an agent with telemetry. The native library is initialized
	 * on the first construction only; constructing with telemetry after an
	 * initialization without it fails.</p>
	 *
	 * @param context Context of the application to which the player belongs.
	 * @param ccl	 the callback used when the device ID changes.
	 * @param asrul  the listener that sends URL requests for the agent.
	 * @param config the configuration passed to the native library.
	 * @throws ActiveCloakException ActiveCloak error has occurred. The error message contains details.
	 */
	public ActiveCloakAgent(Context context, ActiveCloakDeviceIdChangedListener ccl,
			ActiveCloakSendUrlRequestListener asrul, String config)
			throws ActiveCloakException {
		this.context = context;
		deviceIdListener = ccl;
		
		checkVersionMatch();	// if there is problem, it will throw exception
		if(applicationManager == null)
		{
			try {
				applicationManager = new ApplicationManager("DALVIKVM", context.getApplicationContext(), null);
				
			} catch (Exception e) {
				throw new ActiveCloakException(e.getMessage());
			}
		}
		
		if (!agentInitialized) {
			try {
				nativeCore.initializeWithTelemetry(context,
						new UrlRequestCallback(this, asrul), config);
				reportDeviceInfo(context);
			} catch (IOException e) {
				throw new ActiveCloakException(e.getMessage());
			}

			agentInitialized = true;
			telemetryEnabled = true;
		} else if (telemetryEnabled == false) {
			throw new ActiveCloakException(
					"Attempt to construct agent with telemetry after agent has already been initialized without it");
		}

		showWarningToast(context);
	}

	/**
	 * Sets the context used by the native library to access assets.
	 * @param ctx  Context of the application to which the player belongs.
	 */
	public static void setAssetContext(Context ctx)
	{
		nativeCore.setAssetContext(ctx);
	}
	/**
	 * Enables or disables SKE.
	*/
	public static void setEnableSke(boolean enable) throws ActiveCloakException {
		int i = enable? 1 : 0;
		// getDeviceInfo reads the same capability index back.
		nativeCore.setCapability(28, i);
	}
	public static void setRightsProvider(ActiveCloakRightsProvider provider) throws ActiveCloakException  {
		int i = 0;
		// Every other value, including null, sends 0.
		if (provider == ActiveCloakRightsProvider.OBTERIA) i = 1;
		nativeCore.setCapability(30, i);
	}

	private static String ipToString(final int addr) {
		return (addr & 0xff) + "." + ((addr >> 8) & 0xff) + "."
				+ ((addr >> 16) & 0xff) + "." + (addr >> 24 & 0xff);
	}

	/**
	 * This method returns the available RAM in megabytes, or 0 on failure.
	 */
	private static long readAvailableRam(Context context) {
		long availRam = 0;
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// Integer division truncates to whole mebibytes; 1,610,612,736 bytes gives 1536. A
			// null context throws inside the try and yields 0.
			availRam = mi.availMem / (1024 * 1024);
		} catch (Exception e) {
		}
		return availRam;
	}

	/**
	 * This method returns the total RAM in megabytes, or 0 on failure.
	 */

	private static long readTotalRam(Context context) {
		long totalRam = 0;
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			totalRam = mi.totalMem / (1024 * 1024);
		} catch (Exception e) {
		}
		return totalRam;
	}

	/**
	 * This method returns an array holding the first non-loopback ip address and its interface's mac address
	 */
	private static String[] getNetworkAddresses(Context context) {
		// Returned unchanged when there is no non-loopback address or enumeration throws.
		String[] addrs = { "0.0.0.0", "FF:FF:FF:FF:FF:FF" };
		
		do {
			try {
				Enumeration<NetworkInterface> ifcs = NetworkInterface
						.getNetworkInterfaces();
				
				outer:
				while (ifcs.hasMoreElements()) {
					NetworkInterface ifc = ifcs.nextElement();
					Enumeration<InetAddress> addrs2 = ifc.getInetAddresses();
					
					while (addrs2.hasMoreElements()) {
						 InetAddress inetAddress = addrs2.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							// Can be an IPv6 address, whose hex letters become upper case here.
							addrs[0] = inetAddress.getHostAddress().toUpperCase();
							
							byte[] mac = ifc.getHardwareAddress();
							
							if (mac != null) {
								StringBuilder sb = new StringBuilder();
								
								for (int i = 0; i < mac.length; i++) {
									// Formatter prints a Byte as unsigned in hex, so {0x00, 0x1A,
									// (byte) 0xFF} becomes "00:1A:FF:".
									sb.append(String.format("%02X:", mac[i]));
								}
								
								if (sb.length() > 0) {
									sb.deleteCharAt(sb.length() - 1);// remove last ":" from final string of mac addr
									addrs[1] = sb.toString();
								}
							}
							
							// Leaves both loops, so the first interface with a non-loopback
							// address supplies the IP and MAC.
							break outer;
						}
					}
				}
				
			} catch (Exception e) {}
			
		} while (false);
		return addrs;
	}

	/**
	 * This method returns the value as long identifying the total disk size
	 */
	private static long getTotalDiskSize() // in Mega bytes.
	{
		// Measures the partition returned by Environment.getRootDirectory().
		StatFs myStatsFs = new StatFs(Environment.getRootDirectory()
				.getAbsolutePath());
		// Both factors are widened before multiplying. 4096-byte blocks times 1,000,000 blocks is
		// 4,096,000,000 bytes, which exceeds int; the result is 3906 MB.
		long lSize = ((long) myStatsFs.getBlockSize())
				* (long) myStatsFs.getBlockCount();
		return lSize / (1024 * 1024);
	}
	
	/**
	 * Obtains the library version string
	 * @return the ActiveCloak version string.
	 */
	public static String getVersionString() throws ActiveCloakException
	{
		// Format is "Jar: <java version> -- <native version>". isPassStubMode searches this text.
		return "Jar: " + version.version + " -- " + nativeCore.getNativeVersion();
	}
	
	
	/**
	 * This method returns the value as long identifying the disk
	 * size available 
	 */
	private static long getAvailableDiskSize() // in Mega bytes.
	{
		StatFs myStatsFs = new StatFs(Environment.getRootDirectory()
				.getAbsolutePath());
		long lSize = ((long) myStatsFs.getBlockSize())
				* (long) myStatsFs.getAvailableBlocks();
		return lSize / (1024 * 1024);
	}

	/**
	 * This method returns a string identifying the type of active network 
	 * connection found
	 */
	private String getNetworkType2() {
		// Null when the context is not an Activity. The resulting exception is caught and reported
		// as NONE.
		Activity activity = getActivity();

		try {
			String str = "NONE";
			ConnectivityManager connMgr = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mMobile = connMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo mBluetooth = connMgr
					.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
			// Wi-Fi takes priority over mobile, and mobile over Bluetooth. A null NetworkInfo for
			// any type ends in the catch and gives NONE.
			if (mWifi.getState() == NetworkInfo.State.CONNECTED
					|| mWifi.getState() == NetworkInfo.State.CONNECTING) {
				str = "TYPE_WIFI";
			} else if (mMobile.getState() == NetworkInfo.State.CONNECTING
					|| mMobile.getState() == NetworkInfo.State.CONNECTED) {
				str = "TYPE_MOBILE";
				TelephonyManager tm = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Mobile subtypes not listed keep the plain TYPE_MOBILE value.
				switch (tm.getNetworkType()) {
				case 8:
					str = "TYPE_MOBILE_HSDPA";
					break;
				case 15:
					str = "TYPE_MOBILE_HSPAP";
					break;
				case 1:
					str = "TYPE_MOBILE_GPRS";
					break;
				case 2:
					str = "TYPE_MOBILE_EDGE";
					break;
				}
			} 
			else 
			{
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter
						.getDefaultAdapter();
				if (bluetoothAdapter != null) {
					// Reports Bluetooth whenever the adapter is on or turning on, whether or not a
					// connection exists.
					if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON
							|| bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
						str = "TYPE_BLUETOOTH";
					}
				}
			}
			return str;
		} catch (Exception error) {
			return "NONE";
		}
	}

	private void checkVersionMatch() throws ActiveCloakException {

		String javaVersion = version.version;
		String nativeVersion = nativeCore.getNativeVersion();
		int i = nativeVersion.indexOf("CWS:");
		nativeVersion = nativeVersion.substring(i + "CWS:".length());
		// If fewer characters follow than the Java version has, this throws
		// StringIndexOutOfBoundsException instead of ActiveCloakException.
		nativeVersion = nativeVersion.substring(0, javaVersion.length());	// substring up to java version length

		if (javaVersion.equals(nativeVersion) == false)
			throw new ActiveCloakException("Java library's version does not match native library's version!");
	}

	protected Activity getActivity() 
	{
		return (context instanceof Activity) ? (Activity) context : null;
	}

	void reportDeviceInfo(Context context) {
		// The last argument is true when the device has a telephony radio, the same test
		// getDeviceInfo uses for "Android Phone".
		nativeCore.setDeviceDetails(android.os.Build.BRAND, android.os.Build.MANUFACTURER
				+ " " + android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);
	}

	/**
	 * This method allows users to add http headers to the player
	 * 
	 * @param httpHeaders the headers to add
	 * 
	 * @throws ActiveCloakException  ActiveCloak error has occurred. The error message contains details.
	 */
	public void addHttpHeaders(String httpHeaders) throws ActiveCloakException {
		nativeCore.addHttpHeaders(httpHeaders);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ***********************      These methods are for the PASS STUB       *********************//

	/**
	 * This method displays a warning text in the output log when using a prerelease
	 * development library.
	 */
	protected void showWarning() throws ActiveCloakException {
		// The cast holds because warningMessage is initialized from a string literal.
		Log.w(logTag, (String) warningMessage);
	}

	/**
	 * This method displays a warning in a toast when using a prerelease
	 * development library. The toast is displayed on the activity thread. 
	 * 
	 * @param context the context of the application to which the player 
	 * belongs
	 * 
	 * @throws ActiveCloakException
	 */
	protected void showWarningToast(Context context) throws ActiveCloakException 
	{
		if (!isPassStubMode())
			return;

		try {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				// The toast is posted to the activity's UI thread.
				activity.runOnUiThread(new ToastRunnable(this, activity));
			} else 
			{
				// For any other context the toast is built on the calling thread, and a failure is
				// ignored. The log warning below is still written.
				Toast.makeText(context, warningMessage, Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) 
		{//ignore */
		}

		showWarning();
	}

	/**
	 * This method determines whether the PASS STUB is present and returns 
	 * true if it is present (a development library is being used), otherwise
	 * it returns false.
	 * 
	 * @return  true if PASS STUB is present (a development library is being 
	 * used), otherwise false.
	 * 
	 * @throws ActiveCloakException if the version string is missing
	 */
	protected boolean isPassStubMode() throws ActiveCloakException {
		boolean isPassStub = false;

		String versionString = getVersionString();
		
		if (versionString == null || versionString.length() == 0)
			throw new ActiveCloakException("Version String not found.");
		else if (versionString.toLowerCase().contains(passStubMarker.toLowerCase()))
			isPassStub = true;
		

		return isPassStub;
	}

	/**
	 * This function will clear the http header the player currently has.
	 * 
	 * @throws ActiveCloakException
	 */
	
	public void clearHTTPHeaders() throws ActiveCloakException {
		nativeCore.clearHttpHeaders();
	}

	/**
	 * This method will increment a counter each time it is called. Once the
	 * limit of content URLs has been used, this method throws an exception.
	 * 
	 * @throws ActiveCloakException
	 */
	
	protected void countContentUrl() throws ActiveCloakException {
		// Post-increment lets calls 1 to 10 pass and makes the 11th throw. The static counter
		// keeps rising afterwards and is never reset.
		if (passStubCount++ >= maxContentUrls) 
			throw new ActiveCloakException("The pass stub allows a maximum of 10 content URLs per invocation. Restart your application to reset the counter.");
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Sends a URL request through the native library.
	 * 
	 * @param reason	Represents the reason the player is sending an URL
	 * 
	 * @param url
	 *            the URL to be sent out
	 * @param soapAction
	 *            used for SOAP headers
	 * @param requestBody
	 *            the content of the HTTP body
	 * @return true once the request has been handed to the native library.
	 * @throws ActiveCloakException
	 *             ActiveCloak error has occurred. The error message contains
	 *             details.
	 */

	public boolean defaultSendUrlRequest(ActiveCloakSendUrlRequestReason reason, String url,
			String soapAction, byte[] requestBody) throws ActiveCloakException {

		try {
			// Always sends request type 0. True means only that the native call did not throw.
			nativeCore.sendUrlRequest(0, url, soapAction, requestBody);
		} catch (ActiveCloakException e) {
			throw e;
		}

		return true;
	}

	/**
	 * This method deletes all entitlements.
	 * 
	 * @throws ActiveCloakException Thrown by the agent due to
	 *             errors it detects.
	 */

	
	public void deleteAllEntitlements() throws ActiveCloakException {
		nativeCore.deleteAllEntitlements();
	}

	
	/**
	 * This method deletes the player's license store.
	 * 
	 * 	@throws ActiveCloakException ActiveCloak error has occurred.
	 */

	
	public void deleteLicenseStore() throws ActiveCloakException {
		nativeCore.deleteLicenseStore();
	}

	
	/**
	 * This method dumps the performance report without resetting it.
	 *
	 * @throws ActiveCloakException Thrown by the agent on internal errors.
	 */

	
	public void dumpPerfReport() throws ActiveCloakException {
		nativeCore.reportPerformance(false);
	}

	/**
	 * The method returns the device ID identifying the current device.
	 * 
	 * @return the device ID identifying the currently used device.
	 * @throws ActiveCloakException ActiveCloak error has occurred. The error 
	 * message contains details.
	 */

	
	public String getDeviceId() throws ActiveCloakException {
		// A new callback wrapping this agent's listener is created on each call.
		return nativeCore.getDeviceId(new DeviceIdCallback(this, deviceIdListener), null);
	}

	/**
	 * This method obtains information about the device.
	 * 
	 * The static values are collected on the first call only; the rooted state,
	 * available RAM and disk, and network values are refreshed on every call.
	 *   
	 * @return a Map containing the device data.
	 * @throws ActiveCloakException if the agent has no context
	 */
	
	public Map getDeviceInfo() throws ActiveCloakException 
	{
		String  s =	null;
		if (context == null) 
		{
			throw new ActiveCloakException(4124);
		}

		// Filled only while the map is empty. If a call below throws partway through, the partial
		// map is kept and never refilled. Later agents with other contexts see the first agent's
		// screen and Wi-Fi values.
		if(deviceInfoMap.size() <= 0)
		{
				s = getVersionString();
				if (s != null) deviceInfoMap.put(activeCloakVersionKey, s);
				
				 s = "";
				// A capability counts as present only when its byte equals exactly 1.
				byte b = nativeCore.getCapability(28);
				if ((int)b == 1)
					s += "SKE1.5 ";
				b = nativeCore.getCapability(35);
				if ((int)b == 1)
					s += "playready2.0";
				deviceInfoMap.put(drmCapabilityKey, s);
		
				s = getDeviceId();
				if (s != null) deviceInfoMap.put(deviceIdKey, s);
		
				deviceInfoMap.put(manufacturerKey, android.os.Build.MANUFACTURER);
				deviceInfoMap.put(deviceNameKey, android.os.Build.BRAND + "," + android.os.Build.MANUFACTURER + "," + android.os.Build.MODEL);
				deviceInfoMap.put(modelNameKey, android.os.Build.MODEL);
		
				deviceInfoMap.put(serialNumberKey, android.os.Build.SERIAL);
		
				// Secondary ABI first, then primary, for example "armeabi,armeabi-v7a".
				deviceInfoMap.put(cpuKey, android.os.Build.CPU_ABI2 + "," + android.os.Build.CPU_ABI);
		
				boolean isPhone = false;
				TelephonyManager tm = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
				int phoneType = tm.getPhoneType();
				if (phoneType != TelephonyManager.PHONE_TYPE_NONE)
					isPhone = true;
				s = (isPhone ? "Android Phone" : "Android Tablet");
				deviceInfoMap.put(osKey, s);
				deviceInfoMap.put(osVersionKey, android.os.Build.VERSION.RELEASE);
		
				// On Android this property holds the kernel version, hence the kernel key.
				s = System.getProperty("os.version"); // OS version
				
				deviceInfoMap.put(kernelVersionKey, s);
				// 0 when the agent's context is not an Activity.
				long longValue = readTotalRam(getActivity());
				deviceInfoMap.put(physicalRamKey, longValue);
		
				longValue = getTotalDiskSize();
				deviceInfoMap.put(physicalDiskKey, longValue);
		
				deviceInfoMap.put(fingerPrintKey, Build.FINGERPRINT);
		
				s = "";
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				if (adapter != null) 
					s = adapter.getAddress();
				
				deviceInfoMap.put(bluetoothMacAddressKey, s);
				s = "";
		
				float screenDensity = 0;
				int screenWidth = 0;
				int screenHeight = 0;
		
				Activity activity = getActivity();
				if (activity != null)
				{
					WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
					s = wifi.getConnectionInfo().getMacAddress();
					
					DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
					screenDensity = metrics.density;
					screenWidth = metrics.widthPixels;
					screenHeight = metrics.heightPixels;
				}
				
				deviceInfoMap.put(wifiMacAddressKey, s);
				deviceInfoMap.put(screenDensityKey, (float) screenDensity);
				deviceInfoMap.put(screenWidthKey, screenWidth);
				deviceInfoMap.put(screenHeightKey, screenHeight);
		}
		
		// find rooted state of device
		boolean isRooted = true; 
		// Any exception from the native check, of any type, is treated as rooted.
		try 		
		{
			nativeCore.checkRootStatus();
			isRooted = false;
		} catch (Exception error) {}
		
		deviceInfoMap.put(rootedKey, isRooted);

		// The values from here down are refreshed on every call.
		long longValue = readAvailableRam(getActivity());
		deviceInfoMap.put(availableRamKey, longValue);

		longValue = getAvailableDiskSize();
		deviceInfoMap.put(availableDiskKey, longValue);
		
		String networkType2 = "0.0.0.0";
		networkType2 = getNetworkType2();
		deviceInfoMap.put(physicalLinkKey, networkType2);
		
		int linkSpeed = 0;
		int rssi = 0;
		String ipAddress = "0.0.0.0";
		String macAddress = "FF:FF:FF:FF:FF:FF";
		
		if (networkType2.equals("TYPE_WIFI")) 
		{
			// getActivity() is non-null here, because TYPE_WIFI is only produced when an Activity
			// exists.
			WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	
			// With Wi-Fi disabled the IP, speed and RSSI keep their defaults. The Ethernet MAC
			// always keeps its default on Wi-Fi.
			if (wifiManager.isWifiEnabled() == true) 
			{
				int addr = wifiInfo.getIpAddress();
				linkSpeed = wifiInfo.getLinkSpeed();
				rssi = wifiInfo.getRssi();
				ipAddress = ipToString(addr);
			}
		} 
		else if (networkType2.equals("TYPE_MOBILE") || networkType2.equals("TYPE_MOBILE_HSPAP") || networkType2.equals("TYPE_MOBILE_HSDPA") 
				|| networkType2.equals("TYPE_MOBILE_GPRS") || networkType2.equals("TYPE_MOBILE_EDGE")){
			
			// Mobile links take the IP and MAC from the interface scan instead of WifiManager.
			String[] srs = getNetworkAddresses(getActivity());
			
			ipAddress = srs[0];
			macAddress = srs[1];
		}
		
		deviceInfoMap.put(ipAddressKey, ipAddress);
		deviceInfoMap.put(linkSpeedKey, linkSpeed);
		deviceInfoMap.put(rssiKey, rssi);
		deviceInfoMap.put(ethernetMacAddressKey, macAddress);
		
		return deviceInfoMap;
	}

	/**
	 * This method returns the http headers the player currently has.
	 * 
	 * @return A string containing the headers
	 * 
	 * @throws ActiveCloakException  ActiveCloak error has occurred. The error message contains details.
	 */

	
	public String getHttpHeaders() throws ActiveCloakException {
		return nativeCore.getHttpHeaders();
	}

	/**
	 * <p>This method is used to obtain the provisioning request from the player.
	 * The response from the provisioning server is given to the player via the {@link #provision} method.</p>
	 * @return the provisioning request to be sent to the provisioning server.
	 * @throws ActiveCloakException  ActiveCloak error has occurred. The error message contains details.
	 */

	
	public String getProvisioningData() throws ActiveCloakException 
	{
		return nativeCore.getProvisioningData();
	}

	/**
	 * <p>Returns the session information held by the agent.</p>
	 * @return the session information as a string
	 */
	
	public String getSessionInfo() throws ActiveCloakException {
		return nativeCore.getSessionInfo();
	}

	/**
	 * This method is used to check if the player has been previously provisioned
	 * @return true if the player is already provisioned, false if not provisioned
	 */

	public boolean isProvisioned() throws ActiveCloakException 
	{
		return nativeCore.isProvisioned();
	}

	/**
	 * Provide a URL response to the native library.
	 * 
	 * @param buffer
	 *            buffer containing the UrlResponse as an array of bytes
	 * @throws ActiveCloakException
	 *          ActiveCloak error has occurred. The error message contains
	 *             details.
	 */
	public void processUrlResponse(byte[] buffer) throws ActiveCloakException {
		try {
			nativeCore.processUrlResponse(0, buffer);
		} catch (ActiveCloakException e) {
			throw e;
		}
	}

	/**
	 * <p>This method is used to provide the provisioning server's response to the request from {@link #getProvisioningData}.</p>
	 * @param licenseResponse the response received from the server.
	 * @throws ActiveCloakException  ActiveCloak error has occurred. The error message contains details.
	 */

	public void provision(byte[] licenseResponse) throws ActiveCloakException 
	{
		nativeCore.provision(licenseResponse);
	}

	/**
	 * This method dumps the performance report and resets it.
	 *
	 * @throws ActiveCloakException Thrown by the agent on internal errors.
	 */
	
	public void resetPerfReport() throws ActiveCloakException 
	{
		nativeCore.reportPerformance(true);
	}

	/**
	 * Provisions with an empty response and then re-initializes the native
	 * library with the agent's context.
	 *  
	 * @throws ActiveCloakException ActiveCloak error has occurred, including
	 *             I/O errors during re-initialization.
	 */
	
	public void restore() throws ActiveCloakException 
	{
		// An empty array here, unlike the null passed by revoke.
		byte [] bytes = new byte[0]; // empty byte array

		nativeCore.provision(bytes);

        try {
			// Re-initializes without telemetry whatever the original mode was, and leaves the
			// static flags unchanged.
			nativeCore.initialize(context);
		} catch (IOException e) {
	    	throw new ActiveCloakException(e.getMessage());
	    }

	}

	/**
	 * Revokes the provisioning by providing a null response.
	 * 	@throws ActiveCloakException ActiveCloak error has occurred.
	 */

	
	public void revoke() throws ActiveCloakException 
	{
		nativeCore.provision((byte[]) null);
	}

	/**
	 * Sets the session information used inside the agent.
	 * 
	 * @param sessionInformation
	 *            Session data as a string.
	 * @throws ActiveCloakException  ActiveCloak error has occurred.
	 */

	
	public void setSessionInfo(String sessionInformation) throws ActiveCloakException 
	{
		nativeCore.setSessionInfo(sessionInformation);
	}

	/**
	 * This method returns the state of telemetry.
	 * 
	 * @return the state of telemetry.
	 * 
	 * @throws ActiveCloakException  ActiveCloak error has occurred. The error message contains details.
	 */
	
	public boolean telemetryState() throws ActiveCloakException 
	{
		// Asks the native library for capability 1 instead of reading the telemetryEnabled flag.
		return nativeCore.isCapabilityEnabled(1);
	}
}
