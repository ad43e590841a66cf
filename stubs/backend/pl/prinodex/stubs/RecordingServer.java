// Stand-in for the outside servers the libraries talk to (statistics, app events, adverts,
// licences, JSON-RPC play data): a plain JDK HTTP server on 127.0.0.1 that keeps every request it
// receives and answers each path with the body set for it (404 for unknown paths).
package pl.prinodex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class RecordingServer implements AutoCloseable {

    /** One request as received. */
    public static class Received {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        Received(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, Function<Received, String>> routes = new LinkedHashMap<>();

    public RecordingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Answers requests to the path with the body the function returns for them. */
    public synchronized void answer(String path, Function<Received, String> body) {
        routes.put(path, body);
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** Waits until at least count requests have come (or the timeout passes). */
    public List<Received> await(int count, long timeoutMillis) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        synchronized (this) {
            while (received.size() < count && System.nanoTime() < end) {
                wait(50);
            }
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        Function<Received, String> route;
        synchronized (this) {
            received.add(request);
            notifyAll();
            route = routes.get(request.path);
        }
        String answer = route != null ? route.apply(request) : null;
        byte[] out = (answer != null ? answer : "not found").getBytes(StandardCharsets.UTF_8);
        String type = answer == null ? "text/plain" : request.path.endsWith(".png") ? "image/png" : answer.startsWith("{") || answer.startsWith("[") ? "application/json"
                : answer.startsWith("<") ? "text/xml" : "text/plain";
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
