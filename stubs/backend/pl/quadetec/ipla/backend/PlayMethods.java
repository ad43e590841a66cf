/*
 * Stand-in for the app's backend server: play data (prePlayData) for the media of the data file,
 * and the stream host the play data points at (/streams/ID.mp4, its copy for download
 * /streams/ID-dl.mp4 in 720p and with ?quality=480p, and /streams/ID.mpd), whose files are made from each media's duration and
 * texts; it answers HEAD and byte ranges as a CDN does. A media marked "_drm" plays as Widevine-protected DASH whose
 * licence server (/drm/) always refuses.
 */
package pl.quadetec.ipla.backend;

import com.sun.net.httpserver.HttpExchange;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import pl.quadetec.ipla.backend.BackendStub.Call;
import pl.quadetec.ipla.backend.BackendStub.RpcError;

final class PlayMethods {

    private PlayMethods() {
    }

    static void registerAll() {
        BackendStub.register("prePlayData", PlayMethods::prePlayData);
    }

    static int duration(JSONObject media) {
        Object duration = media.get("duration");
        return duration instanceof Number ? ((Number) duration).intValue() : 60;
    }

    static boolean drm(JSONObject media) {
        return Boolean.TRUE.equals(media.get("_drm"));
    }

    static boolean live(JSONObject media) {
        return "tv".equals(media.get("mediaType")) || "live".equals(media.get("mediaType"));
    }

    /** The play item of a media: its title, duration and one source on the stream host. */
    static Object prePlayData(Call call) throws RpcError {
        String id = call.string("mediaId");
        JSONObject media = Methods.findMedia(id);
        if (media == null) {
            throw new RpcError(Methods.NOT_FOUND, "media not found");
        }
        String base = BackendStub.baseUrl();
        JSONObject source = new JSONObject();
        source.put("id", id + "-720p");
        source.put("quality", "720p");
        if (drm(media)) {
            source.put("url", base + "streams/" + id + ".mpd");
            source.put("fileFormat", "dash");
            JSONArray drmTypes = new JSONArray();
            drmTypes.add("widevine");
            source.put("drmTypes", drmTypes);
            source.put("allowDownload", true);
            JSONObject widevine = new JSONObject();
            widevine.put("url", base + "drm/widevine?mediaId=" + id);
            widevine.put("version", "2");
            JSONObject services = new JSONObject();
            services.put("widevine", widevine);
            source.put("authorizationServices", services);
        } else if (live(media)) {
            // a channel is a live stream: a DASH manifest with no end
            source.put("url", base + "streams/" + id + ".mpd");
            source.put("fileFormat", "dash");
        } else {
            source.put("url", base + "streams/" + id + ".mp4");
            source.put("fileFormat", "mp4");
        }
        JSONArray sources = new JSONArray();
        sources.add(source);
        if (!drm(media)) {
            // A smaller copy for download (480p frames), offered as the other quality.
            JSONObject small = new JSONObject();
            small.put("id", id + "-480p-dl");
            small.put("quality", "480p");
            small.put("url", base + "streams/" + id + "-dl.mp4?quality=480p");
            small.put("fileFormat", "mp4");
            small.put("allowDownload", true);
            try {
                small.put("size", download(duration(media), 854, 480).length);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sources.add(small);
            // The copy for download: the same film, kept scrambled at rest (see download()).
            JSONObject copy = new JSONObject();
            copy.put("id", id + "-720p-dl");
            copy.put("quality", "720p");
            copy.put("url", base + "streams/" + id + "-dl.mp4");
            copy.put("fileFormat", "mp4");
            copy.put("allowDownload", true);
            try {
                copy.put("size", download(duration(media)).length);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sources.add(copy);
        }
        JSONObject playback = new JSONObject();
        playback.put("duration", duration(media));
        playback.put("mediaType", media.get("mediaType"));
        playback.put("mediaSources", sources);
        if (media.get("_timeline") != null) {
            // the media's parts in ms: its opening (head) and its credits (tail)
            playback.put("timeline", media.get("_timeline"));
        }
        JSONObject displayInfo = new JSONObject();
        displayInfo.put("title", media.get("title"));
        JSONObject subtitle = new JSONObject();
        subtitle.put("src", base + "streams/" + id + ".srt");
        subtitle.put("name", "en");
        subtitle.put("isDefault", true);
        subtitle.put("format", "srt");
        JSONArray subtitles = new JSONArray();
        subtitles.add(subtitle);
        if (!Boolean.FALSE.equals(media.get("_subtitles"))) {
            // A media marked "_subtitles": false has none.
            displayInfo.put("subtitles", subtitles);
        }
        JSONObject mediaId = new JSONObject();
        mediaId.put("id", id);
        mediaId.put("cpid", media.get("cpid"));
        playback.put("mediaId", mediaId);
        JSONObject mediaItem = new JSONObject();
        mediaItem.put("id", id);
        mediaItem.put("mediaId", mediaId);
        mediaItem.put("cpid", media.get("cpid"));
        mediaItem.put("displayInfo", displayInfo);
        mediaItem.put("playback", playback);
        JSONObject item = new JSONObject();
        item.put("mediaItem", mediaItem);
        if (media.get("_successors") != null) {
            // what plays next (the next episode)
            JSONObject queue = new JSONObject();
            queue.put("successors", media.get("_successors"));
            item.put("playbackQueue", queue);
        }
        item.put("reporting", reporting(media, mediaId, base));
        if (media.get("_adverts") instanceof java.util.Map) {
            item.put("ads", ads((java.util.Map<?, ?>) media.get("_adverts"), base));
        }
        JSONObject watched = watched(call, id, mediaId);
        if (watched != null) {
            item.put("watchedContentData", watched);
        }
        return item;
    }

    /** The advert block of a play item: the stand-in's ad server and the media's placements by position. */
    static JSONObject ads(java.util.Map<?, ?> placements, String base) {
        JSONArray list = new JSONArray();
        for (java.util.Map.Entry<?, ?> entry : placements.entrySet()) {
            JSONObject placement = new JSONObject();
            placement.put("position", String.valueOf(entry.getKey()));
            placement.put("id", String.valueOf(entry.getValue()));
            list.add(placement);
        }
        JSONObject ads = new JSONObject();
        ads.put("adserver", base + "ads/video/");
        ads.put("placements", list);
        ads.put("tags", new JSONArray());
        return ads;
    }

    /** Where the session's account stopped watching the media (the data file's "watched"), or null for a guest. */
    static JSONObject watched(Call call, String id, JSONObject mediaId) {
        try {
            Object history = BackendStub.data().object("watched").get(String.valueOf(AccountMethods.sessionAccount(call).get("id")));
            if (history instanceof java.util.List) {
                for (Object item : (java.util.List<?>) history) {
                    JSONObject entry = (JSONObject) item;
                    if (id.equals(entry.get("mediaId"))) {
                        JSONObject answer = new JSONObject(entry);
                        answer.put("mediaId", mediaId);
                        return answer;
                    }
                }
            }
        } catch (RpcError guest) {
            // no session: nothing watched
        }
        return null;
    }

    /**
     * The statistics block of a play item: RedEvents, Gemius Prism and Gemius Stream post to the
     * stand-in's /stats/ collectors; the Gemius Audience block goes to the Gemius SDK stand-in.
     */
    static JSONObject reporting(JSONObject media, JSONObject mediaId, String base) {
        JSONArray accounts = new JSONArray();
        accounts.add("stats-" + media.get("cpid"));
        JSONObject redevents = new JSONObject();
        redevents.put("service", base + "stats/re");
        redevents.put("mediaId", mediaId);
        redevents.put("duration", duration(media));
        redevents.put("interval", 30);
        JSONObject gprism = new JSONObject();
        gprism.put("service", base + "stats/prism");
        gprism.put("accounts", accounts);
        gprism.put("title", media.get("title"));
        gprism.put("duration", duration(media));
        gprism.put("mediaType", media.get("mediaType"));
        gprism.put("categoryPath", media.get("_categoryId"));
        JSONObject gstream = new JSONObject();
        gstream.put("service", base + "stats/gs");
        gstream.put("accounts", accounts);
        gstream.put("mediaId", mediaId);
        gstream.put("title", media.get("title"));
        gstream.put("duration", duration(media));
        gstream.put("mediaType", media.get("mediaType"));
        JSONObject gastream = new JSONObject();
        gastream.put("service", "127.0.0.1");
        gastream.put("accounts", accounts);
        gastream.put("title", media.get("title"));
        gastream.put("duration", duration(media));
        gastream.put("mediaType", media.get("mediaType"));
        JSONObject reporting = new JSONObject();
        reporting.put("redevents", redevents);
        reporting.put("gprism", gprism);
        reporting.put("gstream", gstream);
        reporting.put("gastream", gastream);
        return reporting;
    }

    /** The statistics collectors: every hit is kept (path, query and body) and answered OK. */
    static void serveStats(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        java.util.Map<String, Object> hit = new java.util.HashMap<>();
        hit.put("query", exchange.getRequestURI().getRawQuery());
        hit.put("body", new String(body.toByteArray(), StandardCharsets.UTF_8));
        BackendStub.record(new Call(exchange.getRequestURI().getPath(), "stats", hit, exchange.getRequestHeaders()));
        byte[] ok = "OK".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, ok.length);
        OutputStream out = exchange.getResponseBody();
        out.write(ok);
        out.close();
    }

    /** The stream host: a progressive file's header (movie and track headers) or a DASH manifest. */
    static void serveStream(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        boolean download = name.endsWith("-dl.mp4");
        String id = download ? name.substring(0, name.length() - 7) : dot < 0 ? name : name.substring(0, dot);
        BackendStub.record(new Call(path, "stream", null, exchange.getRequestHeaders()));
        JSONObject media;
        synchronized (BackendStub.data()) {
            media = Methods.findMedia(id);
        }
        byte[] body;
        String type;
        if (media == null) {
            body = "no such stream".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
            return;
        } else if (name.endsWith(".srt")) {
            body = subtitles(media).getBytes(StandardCharsets.UTF_8);
            type = "application/x-subrip";
        } else if (name.endsWith(".mpd")) {
            body = manifest(media, BackendStub.baseUrl()).getBytes(StandardCharsets.UTF_8);
            type = "application/dash+xml";
        } else {
            boolean small = "quality=480p".equals(exchange.getRequestURI().getQuery());
            body = download ? download(duration(media), small ? 854 : 1280, small ? 480 : 720) : movie(duration(media), 1280, 720);
            type = "video/mp4";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // A downloader asks for the size first.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        // A download that already holds the start of the file asks only for the rest.
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from > 0 && from < body.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            body = java.util.Arrays.copyOfRange(body, from, body.length);
            exchange.sendResponseHeaders(206, body.length);
        } else {
            exchange.sendResponseHeaders(200, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        if (type.equals("video/mp4")) {
            // Media data arrives at a network's pace (about 300 KB a second), so a download runs a while.
            try {
                for (int at = 0; at < body.length; at += 16 * 1024) {
                    out.write(body, at, Math.min(16 * 1024, body.length - at));
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (IOException | InterruptedException e) {
                // the client stopped reading (a player that read the head, a paused download)
            }
        } else {
            out.write(body);
        }
        out.close();
    }

    /** English subtitles: the title at the start, the description a little later. */
    static String subtitles(JSONObject media) {
        return "1\n00:00:01,000 --> 00:00:04,000\n" + media.get("title") + "\n\n"
                + "2\n00:00:05,000 --> 00:00:09,000\n" + media.get("description") + "\n\n";
    }

    static String manifest(JSONObject media, String base) {
        String id = String.valueOf(media.get("id"));
        String protection = drm(media)
                ? "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
                + "<ms:laurl licenseUrl=\"" + base + "drm/widevine?mediaId=" + id + "\"/>"
                + "<cenc:pssh>AAAAMnBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAABIiCmRybTFhc3NldEjj3JWbBg==</cenc:pssh></ContentProtection>"
                : "";
        return "<?xml version=\"1.0\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" xmlns:ms=\"urn:microsoft\" type=\"" + (live(media) ? "dynamic" : "static") + "\" mediaPresentationDuration=\"PT" + duration(media) + "S\" minBufferTime=\"PT2S\">\n"
                + "<Period id=\"p0\">\n"
                + "<AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\">" + protection + "\n"
                + "<Representation id=\"v720\" bandwidth=\"2000000\" width=\"1280\" height=\"720\" codecs=\"avc1.4d401f\"><BaseURL>" + id + "-720.mp4</BaseURL></Representation>\n"
                + "</AdaptationSet>\n"
                + "<AdaptationSet id=\"2\" contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"en\">\n"
                + "<Representation id=\"a1\" bandwidth=\"128000\" audioSamplingRate=\"48000\" codecs=\"mp4a.40.2\"><BaseURL>" + id + "-audio.mp4</BaseURL></Representation>\n"
                + "</AdaptationSet>\n"
                + "</Period></MPD>\n";
    }

    /**
     * An MP4 file: ftyp, then moov with the movie header (duration) and one track header (size),
     * then the media data (64 bytes a second, which a device would decode).
     */
    static byte[] movie(int seconds, int width, int height) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(mvhd);
        m.writeInt(0);                 // version 0, flags
        m.writeInt(0);                 // creation time
        m.writeInt(0);                 // modification time
        m.writeInt(1000);              // timescale
        m.writeInt(seconds * 1000);    // duration
        m.write(new byte[80]);         // rate, volume, matrix, next track id
        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(tkhd);
        t.write(new byte[76]);         // version, flags, times, track id, duration, layer, matrix
        t.writeInt(width << 16);       // 16.16 fixed point
        t.writeInt(height << 16);
        byte[] trak = box("trak", box("tkhd", tkhd.toByteArray()));
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        moov.write(box("mvhd", mvhd.toByteArray()));
        moov.write(trak);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(box("ftyp", "isom\0\0\2\0isomavc1".getBytes(StandardCharsets.ISO_8859_1)));
        file.write(box("moov", moov.toByteArray()));
        byte[] data = new byte[seconds * 64];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + seconds);
        }
        file.write(box("mdat", data));
        return file.toByteArray();
    }

    /**
     * A film's copy for download as the app stores it: the film behind a leading key box (which
     * players skip), its first 500000 bytes XOR-ed with the app's key, so bytes 4..7 read zero
     * (the mark of a scrambled file). The app unscrambles it before offline playback.
     */
    static byte[] download(int seconds) throws IOException {
        return download(seconds, 1280, 720);
    }

    static byte[] download(int seconds, int width, int height) throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(new byte[]{0, 0, 0, 8, 0x5d, 0x5d, 0x5d, 0x5d});
        file.write(movie(seconds, width, height));
        byte[] bytes = file.toByteArray();
        for (int i = 0; i < Math.min(500000, bytes.length); i++) {
            bytes[i] ^= 0x5d;
        }
        return bytes;
    }

    static byte[] box(String type, byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + body.length);
        d.write(type.getBytes(StandardCharsets.ISO_8859_1));
        d.write(body);
        return out.toByteArray();
    }
}
