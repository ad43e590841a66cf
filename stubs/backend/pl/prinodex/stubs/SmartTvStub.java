// Stand-in for a Samsung Smart TV on the local network, for tests and the run command only: a
// plain JDK HTTP server on 127.0.0.1 that describes itself to the MultiScreen search (GET /api/v2/)
// and runs the FastCast receiver: a session opened by POST /fastcast/connect, media loaded by
// /fastcast/load, player commands (MediaPlay, MediaPause, MediaStop) by /fastcast/command, and
// the player's state (position advancing while it plays, and the length of the loaded media, taken
// from the backend stand-in's data by the id in its url) answered to GET /fastcast/status. It
// keeps every request it receives. Turning it off makes it answer nothing, as a TV switched off.
package pl.prinodex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import pl.quadetec.ipla.backend.Methods;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SmartTvStub implements AutoCloseable {

    /** One request as received: its path and JSON body. */
    public static class Received {
        public final String path;
        public final JSONObject body;

        Received(String path, JSONObject body) {
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final String id;
    private final String name;
    private final List<Received> received = new ArrayList<>();
    private String session;
    private JSONObject media;
    private long durationMs;
    private String state = "";
    private long basePositionMs;
    private long playingSinceMs = -1;

    public SmartTvStub(String id, String name) throws IOException {
        this.id = id;
        this.name = name;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port, as the MultiScreen search is told it. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The player's state as the TV shows it: PLAYING, PAUSED, STOPPED or "" before anything was loaded. */
    public synchronized String state() {
        return state;
    }

    /** The media loaded last (the load request's args), or null. */
    public synchronized JSONObject media() {
        return media;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized long position() {
        return basePositionMs + (playingSinceMs >= 0 ? System.currentTimeMillis() - playingSinceMs : 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject body;
        try {
            String text = read(exchange.getRequestBody());
            body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            answer(exchange, 400, "{}");
            return;
        }
        String reply;
        synchronized (this) {
            if (!path.equals("/fastcast/status")) {
                received.add(new Received(path, body));
            }
            reply = serve(path, body, exchange.getRequestURI().getQuery());
        }
        answer(exchange, reply != null ? 200 : 404, reply != null ? reply : "{}");
    }

    private String serve(String path, JSONObject body, String query) {
        try {
            switch (path) {
                case "/api/v2/":
                    return new JSONObject().put("id", id).put("name", name).put("type", "Samsung SmartTV").toString();
                case "/fastcast/connect":
                    session = UUID.randomUUID().toString();
                    return new JSONObject().put("session", session).toString();
                case "/fastcast/disconnect":
                    if (session != null && session.equals(body.optString("session"))) {
                        session = null;
                    }
                    return "{}";
                case "/fastcast/status":
                    if (session == null || query == null || !query.equals("session=" + session)) {
                        return null;
                    }
                    JSONObject status = new JSONObject().put("state", state).put("volume", 50);
                    if (media != null) {
                        status.put("position", position()).put("duration", durationMs);
                    }
                    return status.toString();
                default:
                    break;
            }
            if (session == null || !session.equals(body.optString("session"))) {
                return null;
            }
            if (path.equals("/fastcast/load")) {
                media = body.getJSONObject("args");
                // A TV knows the length of what it plays: "!/vod/ID", "!/live/ID/play/true" ...
                String[] url = media.optString("url").split("/");
                net.minidev.json.JSONObject played = url.length > 2 ? Methods.findMedia(url[2]) : null;
                durationMs = played != null && played.get("duration") instanceof Number ? ((Number) played.get("duration")).longValue() * 1000 : 0;
                basePositionMs = Math.max(body.optLong("position"), 0);
                playingSinceMs = System.currentTimeMillis();
                state = "PLAYING";
                return "{}";
            }
            if (path.equals("/fastcast/command")) {
                String command = body.getString("command");
                long now = position();
                if (command.equals("MediaPause") && state.equals("PLAYING")) {
                    basePositionMs = now;
                    playingSinceMs = -1;
                    state = "PAUSED";
                } else if (command.equals("MediaPlay") && media != null && !state.equals("PLAYING")) {
                    playingSinceMs = System.currentTimeMillis();
                    state = "PLAYING";
                } else if (command.equals("MediaStop")) {
                    basePositionMs = 0;
                    playingSinceMs = -1;
                    state = media != null ? "STOPPED" : state;
                }
                return "{}";
            }
        } catch (org.json.JSONException e) {
            return null;
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
