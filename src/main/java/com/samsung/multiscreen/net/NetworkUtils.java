/*
 * Finds the device's IPv4 address on its Wi-Fi connection and manages Wi-Fi multicast locks.
 * getIpAddressString reads the integer address from WifiManager, puts its bytes in network order
 * and formats it as dotted text. getInetAddress then resolves that text to an InetAddress.
 * acquireMulticastLock and releaseMulticastLock are meant as a pair around multicast use and share
 * no state beyond the lock passed between them.
 */
package com.samsung.multiscreen.net;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

public class NetworkUtils {

    private static final String className;

    static {
        new NetworkAnchor();
        className = NetworkUtils.class.getName();
    }


    public static InetAddress getInetAddress(Context context) {
        String ipAddress = getIpAddressString(context);

        InetAddress inetAddress = null;

        try {
            inetAddress = InetAddress.getByName(ipAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    public static String getIpAddressString(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wm.getConnectionInfo().getIpAddress();

        // network byte order is big endian, so reverse the bytes on little-endian devices
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }

        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

        String ipAddressString = null;
        try {
            ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }
        return ipAddressString;
    }

    public static WifiManager.MulticastLock acquireMulticastLock(Context c, String tag) {
        WifiManager wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        WifiManager.MulticastLock lock = wifi.createMulticastLock(tag);
        // Because the lock is reference counted, each acquire needs its own release before the
        // lock is freed.
        lock.setReferenceCounted(true);
        lock.acquire();
        return lock;
    }

    public static void releaseMulticastLock(WifiManager.MulticastLock lock) {
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
