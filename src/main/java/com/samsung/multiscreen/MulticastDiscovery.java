package com.samsung.multiscreen;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.samsung.multiscreen.net.JsonUtils;
import com.samsung.multiscreen.net.NetworkUtils;
import com.samsung.multiscreen.net.ThreadUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MulticastDiscovery extends DiscoveryService {

    static final String TAG;

    static {
        new MulticastTag();
        TAG = MulticastDiscovery.class.getName();
    }

    private static final String GROUP_ADDRESS = "224.0.0.7";

    private static final int PORT = 8001;

    /**
     * The receive timeout makes socket.receive return every 500 ms. ReceiveLoop can then re-check
     * listening and expire entries even when no packets arrive.
     */
    private static final int SO_TIMEOUT_MS = 500;

    // delay 100ms before sending first discovery packet
    private static final long PROBE_DELAY_MS = 100l;

    // send discovery packet approximately every 1 second
    private static final long PROBE_PERIOD_MS = 1000l;

    // send at most 3 discovery packets
    private static final int MAX_PROBES = 3;

    private static final int RESOLVE_TIMEOUT_MS = 2000;

    private static final long TIMEOUT_MS = 15000L;

    // jsonKeys used in discovery messages
    private static final String
            KEY_TYPE = "type",
            KEY_TTL = "ttl",
            KEY_SID = "sid",
            KEY_DATA = "data",
            KEY_V1 = "v1",
            KEY_V2 = "v2",
            KEY_URI = "uri";

    // discovery message types
    private static final String
            TYPE_DISCOVER = "discover",
            TYPE_UP = "up",
            TYPE_DOWN = "down",
            TYPE_ALIVE = "alive";

    /**
     * Serialized once at class load: a JSON object whose only key is type, with the value
     * discover.
     */
    private static final String DISCOVER_PACKET;

    static {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_TYPE, TYPE_DISCOVER);
        DISCOVER_PACKET = JsonUtils.toJsonString(map);
    }

    /**
     * Static, so it is shared by every instance. prepareProbe sets it; start joins it and stop
     * leaves it.
     */
    private static InetAddress group;

    private final Context context;

    /**
     * Periodic task that cancels itself, so it must get the ScheduledFuture of its own schedule
     * through setFuture right after scheduling.
     */
    interface ScheduledTask extends Runnable {
        void setFuture(ScheduledFuture<?> future);
    }

    /**
     * Built by the first start and reused by later ones; ProbeSender sends it.
     */
    DatagramPacket probePacket = null;

    MulticastSocket socket;

    /**
     * Loop condition for ReceiveLoop; stop clears it.
     */
    boolean listening = false;

    private WifiManager.MulticastLock multicastLock;

    private Thread thread;

    ScheduledExecutorService executor;

    /**
     * Maps each sid seen to its expiry time: receive time in epoch milliseconds plus the announced
     * ttl.
     */
    final Map<String, Long> entries = new HashMap<String, Long>();

    private final Runnable receiver = new ReceiveLoop(this);

    private MulticastDiscovery(Context context) {
        this.context = context;
    }

    private void acquireLock() {
        if (multicastLock == null) {
            multicastLock = NetworkUtils.acquireMulticastLock(context, TAG);
        } else if (!multicastLock.isHeld()) {
            multicastLock.acquire();
        }
    }

    /**
     * Throws before any lock or socket is taken if the group address cannot be resolved.
     */
    private void prepareProbe() throws IOException {
        group = InetAddress.getByName(GROUP_ADDRESS);
        InetSocketAddress destination = new InetSocketAddress(GROUP_ADDRESS, PORT);
        probePacket = new DatagramPacket(
                DISCOVER_PACKET.getBytes(),
                DISCOVER_PACKET.length(),
                destination);
    }

    @Override
    public void start() {

        if (running)
            stop();

        reset();

        // Old expiry times are dropped, so stale entries from an earlier run cannot keep services
        // alive.
        entries.clear();

        try {
            if (probePacket == null)
                prepareProbe();

            acquireLock();

            socket = new MulticastSocket(PORT);

            socket.setSoTimeout(SO_TIMEOUT_MS);
            socket.joinGroup(group);

            // Must be true before the thread starts, or ReceiveLoop would exit at once.
            listening = true;
            thread = new Thread(receiver);
            thread.start();

            // A new executor is created on each start, because stop and ProbeSender shut the old
            // one down.
            executor = Executors.newSingleThreadScheduledExecutor();
            executor.scheduleAtFixedRate(
                    new ProbeSender(this),
                    PROBE_DELAY_MS,
                    PROBE_PERIOD_MS,
                    TimeUnit.MILLISECONDS);

            // Set only after every step succeeds; any IOException leaves it false and triggers the
            // cleanup below.
            running = true;

        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        // Failed start: close the socket if one was opened and release the lock.
        if (!running) {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            NetworkUtils.releaseMulticastLock(multicastLock);
        }
    }

    @Override
    public boolean stop() {
        if (!running)
            return false;

        running = false;

        NetworkUtils.releaseMulticastLock(multicastLock);

        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        // Clearing this ends ReceiveLoop within about one 500 ms socket timeout. ReceiveLoop's
        // finally block then closes the socket.
        listening = false;

        try {
            // Failures while leaving the group are ignored.
            socket.leaveGroup(group);
        } catch (IOException e) {
        }

        if (thread != null) {
            try {
                // Waits at most 1000 ms, about two receive timeouts, for the loop to exit.
                thread.join(1000);
            } catch (InterruptedException e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            thread = null;
        }
        return true;
    }

    public static DiscoveryService create(Context context) {
        return new MulticastDiscovery(context);
    }

    static DiscoveryService create(
            Context context,
            Discovery.DiscoveryOptions options) {
        return new MulticastDiscovery(context, options);
    }

    static ControlledThread startMulticastResolver(
            Context context,
            String sid,
            final PlayResultListener<DeviceService> callback) {
        // The locals start as null, so the catch block can release only what was created before a
        // failure.
        MulticastSocket socket = null;
        InterruptibleThread thread = null;
        WifiManager.MulticastLock lock = null;
        ScheduledExecutorService executor = null;

        try {
            lock = NetworkUtils.acquireMulticastLock(context, TAG);
            InetAddress group = InetAddress.getByName(GROUP_ADDRESS);
            InetSocketAddress destination = new InetSocketAddress(GROUP_ADDRESS, PORT);
            DatagramPacket packet = new DatagramPacket(
                    DISCOVER_PACKET.getBytes(),
                    DISCOVER_PACKET.length(),
                    destination);
            socket = new MulticastSocket(PORT);

            socket.joinGroup(group);

            executor = Executors.newSingleThreadScheduledExecutor();

            // From here, SidListener leaves the group, releases the lock and shuts the executor
            // when its loop ends.
            thread = new InterruptibleThread(
                    new SidListener(socket, sid, callback, group, lock, executor));

            thread.start();

            // After 15000 ms, SocketCloser closes the socket, which ends SidListener's blocking
            // receive, and reports Not Found.
            executor.schedule(
                    new SocketCloser(socket, callback),
                    TIMEOUT_MS,
                    TimeUnit.MILLISECONDS);

            // The task is handed its own future so it can cancel itself after three sends.
            ScheduledTask task = new ProbeTask(socket, packet);
            task.setFuture(executor.scheduleAtFixedRate(
                    task,
                    PROBE_DELAY_MS,
                    PROBE_PERIOD_MS,
                    TimeUnit.MILLISECONDS));

            return thread;

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            if (socket != null && !socket.isClosed())
                socket.close();
            if (executor != null)
                executor.shutdownNow();
            if (lock != null)
                NetworkUtils.releaseMulticastLock(lock);
            // The error reaches the callback through ThreadUtils.post. The thread returned below
            // is null unless the failure came after it was created.
            ThreadUtils.post(new ErrorNotifier(callback, e));
        }

        return thread;
    }

    private MulticastDiscovery(Context context, Discovery.DiscoveryOptions options) {
        super(options);
        this.context = context;
    }
}
