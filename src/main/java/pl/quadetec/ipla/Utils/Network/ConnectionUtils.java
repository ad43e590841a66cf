/*
 * Answers connectivity questions and fans out connectivity broadcasts. queryConnectionType reads
 * the active network into a 0/1/2 code cached for 200 ms, and isConnected and
 * NetworkStateChangeHandler build on it. One shared NetworkStateChangeHandler is registered either
 * on MainActivity through registerListener, which pushes onto a stack, or on any context through
 * registerContextListener, which appends to a list. notifyConnectionChanged tells the stack top
 * and every list entry; popListener and unregisterContext undo the registrations.
 */
package pl.quadetec.ipla.Utils.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;

public class ConnectionUtils {
    private static final String TAG = "pl.quadetec.ipla.Utils.Network.c";
    /**
     * Window during which queryConnectionType returns the cached code without asking the system.
     */
    private static final int CACHE_INTERVAL_MS = 200;
    private static ConnectivityManager connectivityManager;
    private static NetworkStateChangeHandler receiver;
    /**
     * -1 means no query has run yet, which forces a real query whatever lastCheckTime holds.
     */
    private static int cachedConnectionType = -1;
    private static long lastCheckTime;
    /**
     * Only the top of this stack is notified; listeners pushed earlier stay silent until those
     * above them are popped.
     */
    private static Stack<ConnectivityListener> listenerStack = new Stack<ConnectivityListener>();
    /**
     * Every listener here is notified, and unregisterContext clears the whole list whichever
     * context added them.
     */
    private static List<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();
    private static List<Context> registeredContexts = new ArrayList<Context>();

    public static NetworkInfo getNetworkInfo(final Context context) {
        final ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo connectivityManagerInfo = connectivity.getActiveNetworkInfo();
        return connectivityManagerInfo;
    }

    public static boolean isWifiConnected(final Context context) {
        final NetworkInfo networkInfo = getNetworkInfo(context);

        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

            return true;
        }

        return false;
    }

    /**
     * True whenever the device reports a mobile network type, connected or not, because the
     * connection state is not checked.
     */
    public static boolean hasMobileNetwork(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null)
            return false;

        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (ni == null) {
        } else {
            return true;
        }

        return false;
    }

    public static int getConnectionType() {
        return queryConnectionType(false);
    }

    /**
     * The check-failure code 1 counts as connected, so a failing system query reports connected.
     */
    public static boolean isConnected() {
        return getConnectionType() != 0;
    }

    /**
     * Clears receiver so the next registration creates a new one. If unregistering throws,
     * receiver keeps its value.
     */
    public static void unregisterConnectivityReceiver() {
        try {
            MainActivity.getInstance().unregisterReceiver(receiver);
            receiver = null;
        } catch (IllegalStateException e) {
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Discards the top listener. On an empty stack the EmptyStackException is printed and ignored.
     */
    static public void popListener() {
        try {
            ConnectivityListener sl = listenerStack.pop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If c never had the receiver, Android throws IllegalArgumentException here; it is printed and
     * the removal and clearing below are skipped.
     */
    public static void unregisterContext(final Context c) {
        try {
            if (c != null) {
                c.unregisterReceiver(receiver);
            }

            if (registeredContexts.contains(c)) {
                registeredContexts.remove(c);
            }

            listeners.clear();

        } catch (IllegalStateException e) {
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks type of network connection and returns it.
     *
     * @return 0 if not connected,<br>1 if wifi or ethernet, or if the check fails,<br>2 if connected otherwise.
     */
    public static int queryConnectionType(final boolean forceQuery) {
        // Example: a real query at elapsedRealtime 1000 ms serves a call at 1150 from the cache,
        // while a call at 1200 queries again because 200 is not below the interval. forceQuery
        // true always queries.
        if (!forceQuery && cachedConnectionType != -1 && SystemClock.elapsedRealtime() - lastCheckTime < CACHE_INTERVAL_MS) {
            return cachedConnectionType;
        }

        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) IplaProcess.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }

            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if (info != null && info.isConnected()) {

                if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    cachedConnectionType = 1;
                } else {

                    cachedConnectionType = 2;
                }
            } else {
                cachedConnectionType = 0;
            }

        } catch (Throwable e) {
            // Any failure while querying yields 1, which is cached like a real answer.
            cachedConnectionType = 1;
        }

        // The timestamp is also set after a failure, so the fallback code is served for the next
        // 200 ms.
        lastCheckTime = SystemClock.elapsedRealtime();

        return cachedConnectionType;
    }

    /**
     * Looks only at the active network's subtype, connected or not. Returns 0 when
     * connectivityManager is unset and MainActivity has no instance, when no network is active, or
     * when the subtype is not listed.
     */
    public static int getNetworkGeneration() {
        if (connectivityManager == null) {
            if (MainActivity.getInstance() == null) {
                return 0;
            }

            connectivityManager = (ConnectivityManager) MainActivity.getInstance().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info == null) {
            return 0;
        }

        switch (info.getSubtype()) {

            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                // These five subtypes share 21, the nine in the next group share 22, and LTE alone
                // gives 23.
                return 21;

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return 22;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return 23;

            default:
                return 0;
        }
    }

    public static ConnectivityListener peekListener() {
        try {
            return listenerStack.peek();
        } catch (Exception e) {
        }

        return null;
    }

    static private void pushListener(final ConnectivityListener l) {
        listenerStack.push(l);
    }

    /**
     * The stack top is notified before the list. A listener exception is not caught and stops the
     * remaining notifications.
     */
    static public void notifyConnectionChanged(final boolean isConnected) {
        if (peekListener() != null) {
            peekListener().onConnectionChanged(isConnected);
        }

        for (final ConnectivityListener l : listeners) {
            l.onConnectionChanged(isConnected);
        }
    }

    /**
     * The listener is pushed only if getInstance() is non-null. Otherwise it is dropped
     * without notice.
     */
    public static void registerListener(final ConnectivityListener l) {
        // One receiver object is shared by every registration here and in registerContextListener.
        if (receiver == null) {
            receiver = new NetworkStateChangeHandler();
        }

        if (MainActivity.getInstance() != null) {
            // The receiver is registered on MainActivity on every call, even when it is already
            // registered there.
            MainActivity.getInstance().registerReceiver(receiver, NetworkStateChangeHandler.CONNECTIVITY_FILTER);

            pushListener(l);
        }
    }

    public static String getLocalIpAddress() {
        final WifiManager wifiManager = (WifiManager) IplaProcess.getAppContext().getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);

        if (wifiManager.isWifiEnabled() == true && wifiManager.getConnectionInfo().getIpAddress() != 0) {
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            return (String.format(
                    "%d.%d.%d.%d",
                    ipAddress & 0xff,
                    (ipAddress >> 8) & 0xff,
                    (ipAddress >> 16) & 0xff,
                    (ipAddress >> 24) & 0xff));
        }

        try {
            // Falls back to the first non-loopback IPv4 address in interface order. Returns null
            // when there is none or enumeration fails.
            for (final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                final NetworkInterface intf = en.nextElement();
                for (final Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (final Exception ex) {
        }

        return null;
    }

    /**
     * Register to receive ConnectivityAction intents for a specific context.
     *
     * @param context  Context to register the receiver with.
     * @param listener ConnectivityListener implementation to notify about changes.
     */
    public static void registerContextListener(final Context context, final ConnectivityListener listener) {
        if (receiver == null) {
            receiver = new NetworkStateChangeHandler();
        }

        if (context != null) {
            // A context is registered once however many listeners are added through it, with
            // contexts matched by equals.
            if (!registeredContexts.contains(context)) {
                context.registerReceiver(receiver, NetworkStateChangeHandler.CONNECTIVITY_FILTER);
                registeredContexts.add(context);
            }

            // Listeners are not de-duplicated, so one added twice is notified twice.
            listeners.add(listener);
        }
    }
}
