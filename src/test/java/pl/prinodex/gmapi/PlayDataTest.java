/*
 * Tests the play-data request against a local recording server and a hand-built socket backend.
 * Each case points a PrePlayDataRequest at a server, calls getPrePlayData, then checks one of four
 * things: the parsed PlaybackItem, the JSON-RPC body that was sent, the GmException raised, or how
 * many requests reached the backend. Before each case, setUp builds a fresh RecordingServer and
 * sets the retry count in the shared GmApiConfig singleton to 1; tearDown closes that server.
 * Answers are built by reply, which echoes the incoming request's id, so each answer matches the
 * call it replies to.
 */
package pl.prinodex.gmapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.parsers.PlaybackItemParser;
import pl.prinodex.gmapi.errors.Errors;
import pl.prinodex.gmapi.errors.GmException;
import pl.prinodex.gmapi.requests.PrePlayDataRequest;
import pl.prinodex.stubs.RecordingServer;

@RunWith(RobolectricTestRunner.class)
public class PlayDataTest {

    /**
     * The "result" member of every play-data answer here: one movie with a single Widevine source,
     * a default subtitle, head and tail timeline segments, an ads block and a reporting block.
     * Assertions compare parsed fields against these literal values, so a changed value here needs
     * the matching assertion changed too.
     */
    static final String ITEM = "{\"mediaItem\":{\"id\":\"m42\",\"cpid\":1,"
            + "\"displayInfo\":{\"title\":\"Film\",\"subtitles\":[{\"src\":\"http://127.0.0.1/s.vtt\",\"name\":\"pl\",\"isDefault\":true,\"format\":\"vtt\"}]},"
            + "\"playback\":{\"duration\":5400,\"mediaType\":\"movie\",\"mediaSources\":["
            + "{\"id\":\"s1\",\"quality\":\"720p\",\"url\":\"http://127.0.0.1/v720.mp4\",\"fileFormat\":\"mp4\",\"allowDownload\":true,\"drmTypes\":[\"widevine\"],"
            + "\"authorizationServices\":{\"widevine\":{\"url\":\"http://127.0.0.1/lic\",\"version\":\"2\"}}}],"
            + "\"timeline\":[{\"type\":\"head\",\"start\":0,\"stop\":90},{\"type\":\"tail\",\"start\":5300,\"stop\":5400}]}},"
            + "\"ads\":{\"adserver\":\"http://127.0.0.1/ad/\",\"placements\":[{\"position\":\"video\",\"id\":\"pre1\"}],\"tags\":[\"k1\"],\"extraData\":[{\"name\":\"age\",\"value\":\"30\"}]},"
            + "\"reporting\":{\"redevents\":{\"service\":\"http://127.0.0.1/re\",\"interval\":30,\"duration\":5400,\"mediaId\":{\"id\":\"m42\",\"cpid\":1}}}}";

    /**
     * Rebuilt for each case, so received() holds only that case's requests.
     */
    private RecordingServer server;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        // GmApiConfig is a singleton shared by all cases; under this setting the refusal case
        // expects exactly one request to reach the server.
        GmApiConfig.getInstance().setAllowedRetriesCount(1);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A JSON-RPC answer carrying the request's id. */
    static String reply(RecordingServer.Received r, String member) {
        try {
            // The request's "id" node is copied as JSON text (a number stays bare, a string keeps
            // its quotes), and the caller's member follows it; e.g. id 5 with "\"result\":{}"
            // gives {"jsonrpc":"2.0","id":5,"result":{}}. A body without "id" yields "id":null.
            return "{\"jsonrpc\":\"2.0\",\"id\":" + new ObjectMapper().readTree(r.body).get("id") + "," + member + "}";
        } catch (Exception e) {
            // Parse failures are rethrown unchecked, so callers need no checked-exception
            // handling.
            throw new RuntimeException(e);
        }
    }

    private PrePlayDataRequest request() {
        // A fresh request bound to the Robolectric application and the recording server's
        // /navigation path; the caching cases replace the service URL afterwards.
        PrePlayDataRequest request = new PrePlayDataRequest();
        request.setContext(RuntimeEnvironment.getApplication());
        request.setServiceUrl(server.url("/navigation"));
        return request;
    }

    /** The signed play-data request reaches the backend and its answer becomes the play item. */
    @Test
    public void signedPlayDataRequestIsParsedIntoThePlayItem() throws Exception {
        server.answer("/navigation", r -> reply(r, "\"result\":" + ITEM));
        // The raw 16 bytes are kept to recompute the signature below; the request itself only gets
        // them as URL-safe Base64 without line breaks.
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        String sessionKey = Base64.encodeToString(key, Base64.URL_SAFE | Base64.NO_WRAP);
        PrePlayDataRequest request = request();
        // The 3600 and "req-7" given here reappear below, inside the signed token text and as
        // params.message.id.
        request.setCredentials("session-1", sessionKey, 3600, "req-7");

        PlaybackItem item = PlaybackItemParser.parsePlaybackItem(request.getPrePlayData("m42", 1));

        assertEquals("m42", item.mediaItem.type);
        assertEquals(1, item.mediaItem.duration);
        assertEquals("Film", item.mediaItem.displayInfo.title);
        MediaSource source = item.mediaItem.playback.sources.get(0);
        assertEquals("http://127.0.0.1/v720.mp4", source.url);
        assertTrue(source.urls.contains("widevine"));
        assertTrue(source.downloadable);
        assertEquals("http://127.0.0.1/lic", source.authorizationServices.widevine.licenseUrl);
        assertEquals(90, item.mediaItem.playback.timelines.get("head").end);
        assertEquals("pre1", item.ads.placements.get("video").url);
        assertEquals("30", item.ads.getDemography().get("age"));
        assertEquals(30, item.reporting.redevents.interval);
        assertEquals(1, item.reporting.redevents.mediaId.index);
        assertEquals("pl", item.getDefaultSubtitles().name);

        // Only one request was made, so entry 0 is the play-data call.
        JsonNode sent = new ObjectMapper().readTree(server.received().get(0).body);
        assertEquals("prePlayData", sent.get("method").asText());
        JsonNode params = sent.get("params");
        assertEquals("m42", params.get("mediaId").asText());
        assertEquals(1, params.get("cpid").asInt());
        assertEquals("req-7", params.get("message").get("id").asText());
        String token = params.get("authData").get("sessionToken").asText();
        // The signature follows the last '|', so the '|' separators inside the signed text do not
        // split it; here that text is session id, 3600, the service path word and the method name.
        int cut = token.lastIndexOf('|');
        assertEquals("session-1|3600|navigation|prePlayData", token.substring(0, cut));
        // HMAC-SHA256 is recomputed with the raw key over the UTF-8 signed text and encoded the
        // same URL-safe, no-wrap way; it must equal the token's suffix.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        String expected = Base64.encodeToString(mac.doFinal(token.substring(0, cut).getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
        assertEquals(expected, token.substring(cut + 1));
    }

    /** Without a session the request identifies the device instead of carrying a signature. */
    @Test
    public void anonymousRequestSendsTheDeviceId() throws Exception {
        // No setCredentials call is made here, so the request has no session.
        server.answer("/navigation", r -> reply(r, "\"result\":" + ITEM));
        request().getPrePlayData("m42", 1);
        JsonNode params = new ObjectMapper().readTree(server.received().get(0).body).get("params");
        // Without a session there is no authData member; a device id of type "other" with a
        // non-empty value is sent instead.
        assertNull(params.get("authData"));
        assertEquals("other", params.get("deviceId").get("type").asText());
        assertTrue(params.get("deviceId").get("value").asText().length() > 0);
    }

    /** A refusal from the backend ends in the play-data error carrying the backend's code and message. */
    @Test
    public void backendRefusalGivesThePlayDataError() throws Exception {
        // A JSON-RPC error answer whose data carries the user-facing text that the exception must
        // expose.
        server.answer("/navigation", r -> reply(r, "\"error\":{\"code\":13441,\"message\":\"limit\","
                + "\"data\":{\"userMessage\":\"Too many devices\",\"messageId\":\"m-1\",\"type\":\"limit\"}}"));
        try {
            request().getPrePlayData("m42", 1);
            // Reached only if getPrePlayData returned normally instead of throwing.
            fail();
        } catch (GmException e) {
            assertEquals(Errors.CODES.PRE_PLAY_DATA_GM_EXCEPTION, e.getErrorCode());
            assertEquals(GmException.errorCodeBase, e.getGmCode());
            assertEquals("Too many devices", e.getUserMessage());
        }
        // Exactly one request arrived: the refusal was not sent again.
        assertEquals(1, server.received().size());
    }

    /**
     * A backend that lets every play-data answer be cached for a minute, counting the requests. A plain
     * socket server: the JDK one changes the case of the Cache-Control header's name.
     */
    private static java.net.ServerSocket cachingBackend(final java.util.concurrent.atomic.AtomicInteger asked) throws Exception {
        // Port 0 lets the system pick a free port; the socket is bound to loopback with a backlog
        // of 5.
        final java.net.ServerSocket backend = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        // Serves one connection at a time, each fully handled before the next accept.
        new Thread(() -> {
            while (true) {
                // Try-with-resources closes each connection after one answer, matching the
                // Connection: close header sent.
                try (java.net.Socket socket = backend.accept()) {
                    java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
                    int length = 0;
                    // Header lines are read up to the blank line. substring(15) skips
                    // "content-length:", which is 15 characters, so "Content-Length: 87" gives 87.
                    for (String line; !(line = in.readLine()).isEmpty(); )
                        if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                    byte[] body = new byte[length];
                    // readFully blocks until exactly length body bytes have arrived; without a
                    // Content-Length header, length stays 0.
                    in.readFully(body);
                    // Counted only after a whole request was read, so the count equals the
                    // requests that reached the backend.
                    asked.incrementAndGet();
                    byte[] out = ("{\"jsonrpc\":\"2.0\",\"id\":" + new ObjectMapper().readTree(body).get("id") + ",\"result\":" + ITEM + "}").getBytes("UTF-8");
                    // max-age=60 allows the answer to be reused for 60 seconds; Content-Length
                    // tells the client where the body ends.
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nCache-Control: max-age=60\r\n"
                            + "Connection: close\r\nContent-Length: " + out.length + "\r\n\r\n").getBytes("UTF-8"));
                    socket.getOutputStream().write(out);
                } catch (java.io.IOException e) {
                    // Closing the ServerSocket makes accept throw a SocketException, an
                    // IOException, which ends this thread; any other I/O failure on a connection
                    // ends it too.
                    return;
                }
            }
        }).start();
        return backend;
    }

    /** A cached answer is given back as the play data, with no new request. */
    @Test
    public void cachedAnswerIsGivenBackAsThePlayData() throws Exception {
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        java.net.ServerSocket backend = cachingBackend(asked);
        try {
            // Two separate request objects ask for the same media item, with no credentials.
            for (int i = 0; i < 2; i++) {
                PrePlayDataRequest request = request();
                // Points the request at the socket backend instead of the recording server.
                request.setServiceUrl("http://127.0.0.1:" + backend.getLocalPort() + "/navigation");
                assertEquals("Film", PlaybackItemParser.parsePlaybackItem(request.getPrePlayData("m76", 1)).mediaItem.displayInfo.title);
            }
        } finally {
            // Closing in finally also stops the serving thread when an assertion fails.
            backend.close();
        }
        // Only one request reached the backend, so the second round's play data came from the
        // cached answer.
        assertEquals(1, asked.get());
    }

    /** The per-call message (a fresh request id) does not keep a signed request from its cached answer. */
    @Test
    public void signedRequestsOfOneItemShareTheCachedAnswer() throws Exception {
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        java.net.ServerSocket backend = cachingBackend(asked);
        try {
            for (String requestId : new String[] {"req-1", "req-2"}) {
                PrePlayDataRequest request = request();
                request.setServiceUrl("http://127.0.0.1:" + backend.getLocalPort() + "/navigation");
                // Both rounds use the same session and encoded key; only the request id differs.
                request.setCredentials("session-9", "MDOyRdD4Rri5LEIpX8ZkJn", 3600, requestId);
                assertEquals("Film", PlaybackItemParser.parsePlaybackItem(request.getPrePlayData("m77", 1)).mediaItem.displayInfo.title);
            }
        } finally {
            backend.close();
        }
        // One backend request for two signed calls: the differing request id did not force a
        // second fetch.
        assertEquals(1, asked.get());
    }

    @Test
    public void missingMediaIdIsRefusedWithoutARequest() {
        try {
            // Null media id; the expected error is the missing-parameter code.
            request().getPrePlayData(null, 1);
            fail();
        } catch (GmException e) {
            assertEquals(Errors.CODES.PRE_PLAY_DATA_MISSING_PARAMETER, e.getErrorCode());
        }
        // The refusal happened before anything was sent.
        assertTrue(server.received().isEmpty());
    }
}
