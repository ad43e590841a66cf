/*
 * Receive loop for one resolver started by startMulticastResolver. It reads announcements until an
 * alive or up message for the wanted sid carries a v2 uri, then resolves that uri through
 * DeviceService.getByUri. busy shuts out further packets while that lookup runs.
 * UriResolveCallback clears busy on failure, or clears running on success to end the loop. The
 * loop also ends on interrupt or on an IOException, such as when SocketCloser closes the socket.
 * On exit it leaves the group, releases the lock, shuts the executor and closes the socket.
 */
package com.samsung.multiscreen;

import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.samsung.multiscreen.net.JsonUtils;
import com.samsung.multiscreen.net.NetworkUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

final class SidListener implements Runnable {

    final MulticastSocket socket;

    final String sid;

    final PlayResultListener<DeviceService> callback;

    final WifiManager.MulticastLock lock;

    final InetAddress group;

    final ScheduledExecutorService executor;

    /**
     * Cleared by UriResolveCallback on success, but checked only at the top of each pass. This
     * socket has no receive timeout, so the change is seen when the next receive returns, at the
     * latest when SocketCloser closes the socket.
     */
    boolean running;

    /**
     * True while a lookup for the sid is pending; packets that arrive meanwhile are read and
     * discarded.
     */
    boolean busy;

    SidListener(
            MulticastSocket socket,
            String sid,
            PlayResultListener<DeviceService> callback,
            InetAddress group,
            WifiManager.MulticastLock lock, ScheduledExecutorService executor) {

        this.socket = socket;
        this.sid = sid;
        this.callback = callback;
        this.group = group;
        this.lock = lock;
        this.executor = executor;

        this.running = true;
        this.busy = false;
    }

    @Override
    public void run() {
        try {
            final byte[] buf = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);

            while (running && !Thread.currentThread().isInterrupted()) {

                try {

                    socket.receive(packet);

                    // An interrupt during a blocking receive is seen only once the receive
                    // returns, so it is checked again before the packet is used.
                    if (Thread.currentThread().isInterrupted())
                        break;

                    if (busy || packet.getLength() <= 0)
                        continue;

                    Map<String, Object> map;

                    try {

                        map = JsonUtils.parseMap(
                                new String(packet.getData(), 0, packet.getLength(), "UTF-8"));

                    } catch (Exception e) {
                        Log.e(MulticastDiscovery.TAG, Log.getStackTraceString(e));
                        continue;
                    }

                    if (map == null || map.isEmpty())
                        continue;

                    String type = (String) map.get("type");
                    if ("discover".equals(type))
                        continue;

                    String sid = (String) map.get("sid");
                    // Only announcements for the wanted sid count; all other packets are ignored.
                    if (sid != null && this.sid.equals(sid)) {

                        // Set before the message is inspected; every path that starts no lookup
                        // clears it again.
                        busy = true;

                        if ("alive".equals(type) ||
                                "up".equals(type)) {
                            Map<String, Object> data =
                                    (Map<String, Object>) map.get("data");
                            if (data != null) {
                                Map<String, Object> v2 =
                                        (Map<String, Object>) data.get("v2");
                                if (v2 != null) {
                                    String uri = (String) v2.get("uri");
                                    if (uri != null) {
                                        DeviceService.getByUri(
                                                Uri.parse(uri),
                                                2000,
                                                new UriResolveCallback(this));

                                        // busy stays true, and the lookup's callback decides
                                        // whether to stop or resume listening.
                                        continue;
                                    }
                                }
                            }
                        }

                        busy = false;
                    }

                } catch (IOException e) {
                    Log.e(MulticastDiscovery.TAG, Log.getStackTraceString(e));
                    // Any IOException, including one from a closed socket, ends the loop.
                    break;
                } catch (ClassCastException e) {
                    Log.e(MulticastDiscovery.TAG, Log.getStackTraceString(e));
                    // A field of an unexpected type is logged, and busy is cleared so later
                    // announcements are still considered.
                    busy = false;
                }
            }

            // Errors while leaving the group are ignored, as when SocketCloser has already closed
            // the socket.
            try {
                socket.leaveGroup(group);
            } catch (IOException e) {
            }

            NetworkUtils.releaseMulticastLock(lock);

            // Stops the executor shared with ProbeTask and SocketCloser.
            executor.shutdown();

        } finally {
            // The finally block closes the socket even if the cleanup above throws.
            if (!socket.isClosed())
                socket.close();
        }
    }
}
