/*
 * Runs MulticastDiscovery's receive thread. While listening, it expires stale entries, reads one
 * datagram, parses it as JSON and updates the discovery. Alive and up messages extend the sid's
 * expiry. For a sid that is neither a known service nor pending, it also resolves the announced v2
 * uri, and ServiceFoundCallback later adds the service. Down messages remove a known service.
 * However the loop ends, the discovery's socket is closed and cleared.
 */
package com.samsung.multiscreen;

import android.net.Uri;
import android.util.Log;

import com.samsung.multiscreen.net.JsonUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

class ReceiveLoop implements Runnable {

    final MulticastDiscovery service;

    ReceiveLoop(MulticastDiscovery service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // One buffer is reused for every packet; a datagram longer than 1024 bytes is cut to
            // fit.
            byte[] buf = new byte[1024];

            DatagramPacket packet = new DatagramPacket(buf, buf.length);

            while (service.listening) {
                try {
                    // Runs before every receive, so with the 500 ms socket timeout, expiry is
                    // checked about twice a second even with no traffic.
                    expireEntries();

                    service.socket.receive(packet);
                    if (packet.getLength() <= 0)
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

                    // Discover probes are requests, not announcements, so they are skipped.
                    if ("discover".equals(type))
                        continue;

                    String sid = (String) map.get("sid");
                    if (sid == null)
                        continue;

                    // This local shadows the field; this.service below means the discovery.
                    DeviceService service = this.service.findService(sid);

                    if ("alive".equals(type)
                            || "up".equals(type)) {

                        // A missing or non-integer ttl throws here, and the catch-all below drops
                        // the packet.
                        long ttl = (Long) map.get("ttl");
                        // For a known service, or a sid whose lookup is already pending, only the
                        // expiry is extended, so repeated announcements start no new lookup.
                        if (service != null || this.service.entries.containsKey(sid)) {
                            refreshEntry(sid, ttl);
                            continue;
                        }

                        // Recording the entry before the lookup marks the sid as pending for later
                        // packets.
                        refreshEntry(sid, ttl);

                        Map<String, Object> data =
                                (Map<String, Object>) map.get("data");
                        if (data == null)
                            continue;

                        Map<String, Object> v2 = (Map<String, Object>) data.get("v2");
                        if (v2 == null)
                            continue;

                        String uri = (String) v2.get("uri");
                        if (uri == null)
                            continue;

                        // Resolves with a 2000 ms timeout. On success the callback refreshes the
                        // entry and adds the service; on failure it removes the entry, so a later
                        // announcement retries.
                        DeviceService.getByUri(
                                Uri.parse(uri),
                                2000,
                                new ServiceFoundCallback(this, sid, ttl));

                    } else if (service != null && "down".equals(type)) {
                        // Down acts only on a sid already known as a service; its entry and its
                        // service are removed together.
                        this.service.entries.remove(sid);
                        this.service.removeService(service);
                    }


                } catch (SocketTimeoutException e) {
                } catch (SocketException e) {
                    // A SocketException, as when the socket is closed, ends the loop. Timeouts
                    // just start the next pass; other exceptions are logged or ignored.
                    break;
                } catch (IOException e) {
                    Log.e(MulticastDiscovery.TAG, Log.getStackTraceString(e));
                } catch (Exception e) {
                }
            }

        } finally {
            // This close is what frees the socket after stop clears listening.
            if (service.socket != null) {
                service.socket.close();
                service.socket = null;
            }
        }
    }

    /**
     * Removes each entry whose expiry has passed, along with any service with that sid. For
     * example, ttl 5000 received at 10000 expires at 15000 and is removed on the first check after
     * it. The iterator's remove allows changing the map during the walk.
     */
    private void expireEntries() {

        long now = new Date().getTime();

        Iterator<String> iterator = service.entries.keySet().iterator();
        while (iterator.hasNext()) {
            String sid = iterator.next();

            long ttl = service.entries.get(sid);
            if (ttl < now) {
                DeviceService service = this.service.findService(sid);
                iterator.remove();
                if (service != null) {
                    this.service.removeService(service);
                }
            }
        }
    }

    /**
     * Stores now plus ttl: ttl 5000 received at 1000000 gives 1005000. ServiceFoundCallback also
     * calls this.
     */
    final void refreshEntry(String sid, long ttl) {
        long now = new Date().getTime();
        service.entries.put(sid, now + ttl);
    }
}
