/*
 * Classifies a stream URL before a player is built for it. The constructor takes the extension
 * type from the URL path. For a file: URL with no known extension, it falls back to sniffing the
 * file's box headers. For any supported type it then reads the start of the resource at once,
 * which sets reachability and whether the stream is live or on demand. All of this work is done
 * during construction, so the getters only return stored results, and constructing an instance can
 * block on disk or network.
 */
package pl.prinodex.flexiplayercore.player;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Locale;

/**
 * Looks at a stream url before a player is made for it: the kind of stream by its extension,
 * whether the url answers, and (from the manifest or playlist) whether it is live or on demand.
 * Runs on the player creation thread, so it may block on the network.
 */
public class MediaTypeExtractor {

    public enum ExtensionType {DASH, HLS, MP4, UNSUPPORTED}

    public enum MediaType {VOD, LIVE, UNSUPPORTED}

    /**
     * Used as both the connect timeout and the read timeout, so a slow server can hold
     * construction for about twice this long.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final int MAX_HEAD_BYTES = 256 * 1024;

    private final String url;
    private final String userAgent;
    private final ExtensionType extensionType;
    private boolean reachable;
    private MediaType mediaType = MediaType.UNSUPPORTED;

    public MediaTypeExtractor(String url, String userAgent) {
        this.url = url;
        this.userAgent = userAgent;
        ExtensionType type = extensionOf(url);
        // Only file: URLs are sniffed; a plain absolute path without an extension stays
        // UNSUPPORTED and is never inspected.
        if (type == ExtensionType.UNSUPPORTED && url != null && url.startsWith("file:") && isMp4File(url)) {
            // A downloaded film is stored under a name of the app's own (no extension).
            type = ExtensionType.MP4;
        }
        this.extensionType = type;
        if (extensionType != ExtensionType.UNSUPPORTED) {
            inspect();
        }
    }

    public ExtensionType getExtensionType() {
        return extensionType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public boolean isReachable() {
        return reachable;
    }

    public boolean isLive() {
        return mediaType == MediaType.LIVE;
    }

    public String getUrl() {
        return url;
    }

    static ExtensionType extensionOf(String url) {
        if (url == null) return ExtensionType.UNSUPPORTED;
        String path = url;
        try {
            String p = URI.create(url.replace(" ", "%20")).getPath();
            if (p != null) path = p;
        } catch (Exception e) {
            // When URI parsing fails, only the query is cut off by hand, and the fragment is left
            // in place.
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
        }
        path = path.toLowerCase(Locale.US);
        if (path.endsWith(".mpd")) return ExtensionType.DASH;
        if (path.endsWith(".m3u8") || path.endsWith(".m3u")) return ExtensionType.HLS;
        if (path.endsWith(".mp4") || path.endsWith(".m4v") || path.endsWith(".mov")) return ExtensionType.MP4;
        return ExtensionType.UNSUPPORTED;
    }

    private void inspect() {
        String head = readHead(url);
        // Null means the resource could not be opened, answered with an HTTP status outside
        // 200..399, or threw while being read; mediaType then stays UNSUPPORTED.
        if (head == null) {
            reachable = false;
            return;
        }
        reachable = true;
        switch (extensionType) {
            case DASH:
                if (head.contains("<MPD")) {
                    // The stream is marked live when type="dynamic" appears anywhere in the text
                    // read, and on demand otherwise; (?s) lets .* span line breaks.
                    mediaType = head.matches("(?s).*type\\s*=\\s*\"dynamic\".*") ? MediaType.LIVE : MediaType.VOD;
                }
                break;
            case HLS:
                if (head.startsWith("#EXTM3U")) {
                    String playlist = head;
                    // A master playlist: the first variant tells whether the stream ends.
                    if (head.contains("#EXT-X-STREAM-INF")) {
                        String variant = firstVariant(head);
                        // The variant is the first non-blank, non-comment line after a
                        // #EXT-X-STREAM-INF tag. If there is none, playlist is null, and mediaType
                        // stays UNSUPPORTED even though reachable is true.
                        playlist = variant != null ? readHead(resolve(url, variant)) : null;
                    }
                    if (playlist != null) {
                        // A media playlist with #EXT-X-ENDLIST is complete and so on demand;
                        // without that tag it counts as live.
                        mediaType = playlist.contains("#EXT-X-ENDLIST") ? MediaType.VOD : MediaType.LIVE;
                    }
                }
                break;
            case MP4:
                mediaType = MediaType.VOD;
                break;
            default:
        }
    }

    /** An MP4 file by its content: a "ftyp" or "moov" box among the first boxes. */
    static boolean isMp4File(String location) {
        try (java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(new File(URI.create(location))))) {
            for (int box = 0; box < 4; box++) {
                // The box size is an unsigned 32-bit big-endian value, masked into a long so that
                // sizes above 2^31 stay positive.
                long size = in.readInt() & 0xFFFFFFFFL;
                byte[] type = new byte[4];
                in.readFully(type);
                String name = new String(type, "ISO-8859-1");
                if (name.equals("ftyp") || name.equals("moov")) return true;
                // Sizes below 8, including 0 and 1, end the scan with false, since skipping size -
                // 8 bytes would go negative.
                if (size < 8) return false;
                // Skips the rest of the box so the next header can be read. For example, a leading
                // box of size 16 skips 8 bytes before the next type is checked, and at most four
                // boxes are examined.
                in.skipBytes((int) (size - 8));
            }
        } catch (Exception e) {
            // unreadable or too short
        }
        return false;
    }

    private static String firstVariant(String master) {
        String[] lines = master.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                for (int j = i + 1; j < lines.length; j++) {
                    String line = lines[j].trim();
                    if (line.length() > 0 && !line.startsWith("#")) return line;
                }
            }
        }
        return null;
    }

    private static String resolve(String base, String ref) {
        try {
            return new URL(new URL(base), ref).toString();
        } catch (Exception e) {
            return ref;
        }
    }

    /**
     * The first bytes of the resource (the whole of an HLS playlist) as text, or null when it can't be read.
     */
    private String readHead(String location) {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            // Absolute paths and file: URLs are read from disk. Anything else must open as an
            // HttpURLConnection, and a scheme that fails the cast ends in the catch and returns
            // null.
            if (location.startsWith("/") || location.startsWith("file:")) {
                File file = location.startsWith("file:") ? new File(URI.create(location)) : new File(location);
                if (!file.isFile()) return null;
                in = new java.io.FileInputStream(file);
            } else {
                connection = (HttpURLConnection) new URL(location).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
                // MP4 asks only for the first 1024 bytes, because any readable answer is enough to
                // mark it reachable.
                if (extensionType == ExtensionType.MP4) connection.setRequestProperty("Range", "bytes=0-1023");
                int code = connection.getResponseCode();
                if (code < 200 || code >= 400) return null;
                in = connection.getInputStream();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The 256 KiB limit is checked before each read, so DASH may keep up to one 8 KiB
            // buffer more than that. HLS reads to the end of the stream, and MP4 stops after its
            // first chunk.
            while ((out.size() < MAX_HEAD_BYTES || extensionType == ExtensionType.HLS) && (read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                if (extensionType == ExtensionType.MP4) break;
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            if (connection != null) connection.disconnect();
        }
    }
}
