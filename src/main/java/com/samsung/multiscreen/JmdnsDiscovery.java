/*
 * Discovers services over mDNS with JmDNS while holding a Wi-Fi multicast lock. start first stops
 * any running session and resets state. It then takes the lock, creates a JmDNS instance on the
 * device's address and registers one listener for SERVICE_TYPE. If discovery cannot start, the
 * lock is released again. stop undoes this in reverse: the listener and JmDNS instance go first,
 * the lock last.
 */
package com.samsung.multiscreen;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.samsung.multiscreen.net.NetworkUtils;

import java.io.IOException;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class JmdnsDiscovery extends DiscoveryService {

    static final String TAG;

    static {
        new JmdnsTag();
        TAG = JmdnsDiscovery.class.getName();
    }

    static final String SERVICE_TYPE = "_samsungmsf._tcp.local.";

    private final Context context;

    /**
     * Null whenever no session is open; stopDiscovery nulls it even when close fails.
     */
    JmDNS jmdns;

    private WifiManager.MulticastLock multicastLock;

    /**
     * One instance is kept so that stopDiscovery removes the same listener that startDiscovery
     * added.
     */
    private final ServiceListener listener = new JmdnsListener(this);

    private static final long TIMEOUT_MS = 15000L;

    private JmdnsDiscovery(Context context) {
        this.context = context;
    }

    /**
     * Returns false instead of throwing. The lock is created once; later calls re-acquire it only
     * if it is not currently held.
     */
    private boolean acquireLock() {
        boolean success = true;
        try {
            if (multicastLock == null) {
                multicastLock = NetworkUtils.acquireMulticastLock(context, TAG);
            } else if (!multicastLock.isHeld()) {
                multicastLock.acquire();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            success = false;
        }
        return success;
    }

    private boolean startDiscovery() {
        boolean success = true;
        // Any earlier JmDNS instance is closed first, so two instances never listen at once.
        stopDiscovery();
        try {
            // On IOException jmdns stays null and false is returned; start then releases the lock.
            jmdns = JmDNS.create(NetworkUtils.getInetAddress(context));
            jmdns.addServiceListener(SERVICE_TYPE, listener);
        } catch (IOException ex) {
            ex.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Returns true only if an instance existed and closed without error; the reference is dropped
     * either way.
     */
    private boolean stopDiscovery() {
        boolean success = false;
        if (jmdns != null) {
            jmdns.removeServiceListener(SERVICE_TYPE, listener);
            try {
                jmdns.close();
                success = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            jmdns = null;
        }
        return success;
    }

    private boolean releaseLock() {
        boolean success = true;
        try {
            NetworkUtils.releaseMulticastLock(multicastLock);
        } catch (Exception ex) {
            ex.printStackTrace();
            success = false;
        }
        return success;
    }

    @Override
    public void start() {
        if (running)
            stop();
        reset();
        boolean locked = acquireLock();
        // running is true only when both the lock and the JmDNS session came up.
        running = locked && startDiscovery();
        // The lock is held but discovery failed, so it is released; a failed start keeps nothing
        // held.
        if (locked && !running)
            releaseLock();
    }

    @Override
    public boolean stop() {
        // Returns false when nothing runs, so a second stop has no effect.
        if (!running)
            return false;

        running = false;
        stopDiscovery();
        releaseLock();
        return true;
    }

    public static DiscoveryService create(Context context) {
        return new JmdnsDiscovery(context);
    }

    static DiscoveryService create(
            Context context,
            Discovery.DiscoveryOptions options) {
        return new JmdnsDiscovery(context, options);
    }

    private JmdnsDiscovery(Context context, Discovery.DiscoveryOptions options) {
        super(options);
        this.context = context;
    }

    static ControlledThread startResolver(
            Context context, String id, PlayResultListener<DeviceService> callback) {
        // Cancelling a FlagThread only sets a flag, so the task must poll isStopRequested. The
        // thread is returned already started.
        FlagThread thread = new FlagThread(new ResolveTask(context, callback, id));
        thread.start();
        return thread;
    }


    /**
     * Asks JmDNS up to three times, with count at 2, 1 and 0, each waiting up to 5000 ms. A miss
     * therefore costs about 15000 ms. Returns the first result found, converted to a
     * DeviceService, or null.
     */
    static DeviceService queryServiceInfo(JmDNS client, String name, String id) {

        int count = 2;
        do {

            ServiceInfo info = client.getServiceInfo(name, id, false, 5000l);
            if (info != null) {
                return DeviceService.fromServiceInfo(info);
            }

            count--;

        } while (count >= 0);

        return null;
    }
}
