/*
 * Each request is logged first and then answered in this order: 403 for paths passed to refuse,
 * 404 for paths never put, otherwise the stored bytes. Only the start of a "bytes=N-" Range is
 * honoured.
 */
package pl.prinodex.testsupport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Stand-in stream host (CDN) for the player and download tests: serves files put into it on
 * 127.0.0.1, honours "Range: bytes=N-" and records each request line with its Range header.
 */
public class LocalStreamServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /**
     * Each entry is "METHOD path", plus "?query" and a space and the Range header when present.
     * Tests compare these strings exactly.
     */
    public final List<String> requests = new CopyOnWriteArrayList<String>();

    public LocalStreamServer() throws IOException {
        // Port 0 makes the system pick a free port, which url() reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * Concurrent set, because refuse runs on the test thread while handle reads the set on the
     * server's thread.
     */
    private final java.util.Set<String> refused = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** Requests to this path are answered 403, as a licence server that refuses. */
    public void refuse(String path) {
        refused.add(path);
    }

    public void put(String path, byte[] body) {
        files.put(path, body);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        String query = exchange.getRequestURI().getRawQuery();
        // Logged before the refuse and 404 checks, so refused and missing paths still show up in
        // requests.
        requests.add(exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : "") + (range != null ? " " + range : ""));
        byte[] body = files.get(path);
        // Checked before the stored body, so a refused path answers 403 even when a file is stored
        // under it.
        if (refused.contains(path)) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            // Only the start offset is parsed; any end is ignored. The start is capped at the body
            // length.
            String start = range.substring(6, range.indexOf('-'));
            from = Math.min(body.length, Integer.parseInt(start));
        }
        // Example: a 1000-byte body with "bytes=400-" gives from 400 and length 600, a
        // Content-Range of "bytes 400-999/1000" and status 206. Without a Range, from stays 0 and
        // the status is 200 with all 1000 bytes.
        int length = body.length - from;
        if (from > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        // HEAD sets Content-Length itself and then passes -1 below, so the size is reported
        // without a body being sent.
        if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, head ? -1 : length);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(body, from, length);
            out.close();
        }
        exchange.close();
    }
}
