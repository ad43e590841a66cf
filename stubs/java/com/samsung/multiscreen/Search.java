// Stand-in for the Samsung MultiScreen (Smart View) SDK 2.x, which no registry serves: discovery
// of Smart TVs on the local network. The real SDK finds TVs by multicast; this host has no
// network of TVs, so the search asks the addresses the system property "multiscreen.hosts" names
// (host:port, comma-separated; none on a device) for their device description (GET /api/v2/,
// {"id", "name"}) and reports each TV that answers as found, and as lost when it stops answering.
package com.samsung.multiscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each probe round reads the property again, and a host that fails a single probe (one-second
 * timeouts, or any answer but 200) is reported lost at once.
 */
public class Search {
    private static final long PROBE_INTERVAL_MS = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Service> found = new LinkedHashMap<>();
    private OnServiceFoundListener foundListener;
    private OnServiceLostListener lostListener;
    private volatile boolean searching;

    Search(Context context) {
        this.context = context;
    }

    public void setOnServiceFoundListener(OnServiceFoundListener listener) {
        foundListener = listener;
    }

    public void setOnServiceLostListener(OnServiceLostListener listener) {
        lostListener = listener;
    }

    public boolean start() {
        if (searching) {
            return true;
        }
        searching = true;
        Thread probe = new Thread(new Runnable() {
            @Override
            public void run() {
                while (searching) {
                    String hosts = System.getProperty("multiscreen.hosts", "");
                    // With no hosts named, the thread ends but searching stays true, so a later
                    // start() probes nothing.
                    if (hosts.trim().isEmpty()) {
                        return;
                    }
                    for (String host : hosts.split(",")) {
                        if (!host.trim().isEmpty()) {
                            probe(host.trim());
                        }
                    }
                    try {
                        Thread.sleep(PROBE_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "MultiScreen search");
        probe.setDaemon(true);
        probe.start();
        return true;
    }

    public boolean stop() {
        searching = false;
        return true;
    }

    private void probe(String host) {
        String uri = "http://" + host + "/";
        Service service = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri + "api/v2/").openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            if (connection.getResponseCode() == 200) {
                JSONObject device = new JSONObject(read(connection.getInputStream()));
                service = new Service(device.getString("id"), device.getString("name"), uri);
            }
            connection.disconnect();
        } catch (Exception e) {
            service = null;
        }
        final Service now = service;
        final Service before;
        // Keying by host and comparing the old entry with the new one gives one found per TV until
        // it drops.
        synchronized (found) {
            before = found.get(host);
            if (now != null) {
                found.put(host, now);
            } else {
                found.remove(host);
            }
        }
        if (now != null && before == null && foundListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    foundListener.onFound(now);
                }
            });
        } else if (now == null && before != null && lostListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lostListener.onLost(before);
                }
            });
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public interface OnServiceFoundListener {
        void onFound(Service service);
    }

    public interface OnServiceLostListener {
        void onLost(Service service);
    }
}
