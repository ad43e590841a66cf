/*
 * Static helpers for the JSON-RPC client. They fill an RpcGmRequestParams with user, session and
 * playback values, produce a UTC ISO 8601 timestamp, build the id/timestamp and session-token
 * maps, and create a JSONRPC2Session for a service URL. buildRequestParams and
 * buildRequestParamsWithIds share createBaseRequestParams, and the second adds key and source ids.
 * The session token is uuidSessionKey, timestamp, userId and sessionId joined by pipes, followed
 * by an HMAC-SHA256 signature of that text keyed with the Base64-decoded sessionKey. No state is
 * kept between calls.
 */
package pl.prinodex.gmapi.utils;

import android.util.Base64;

import com.thetransactioncompany.jsonrpc2.client.JSONRPC2Session;
import com.thetransactioncompany.jsonrpc2.client.ConnectionConfigurator;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import pl.prinodex.gmapi.requests.RpcGmRequestParams;

public class RpcUtils {

    /**
     * Public keys under which session and service values are stored in RequestParams, so callers
     * can read them back with getParam.
     */
    public static final String SESSION_ID = "session_id";
    public static final String SESSION_KEY = "session_key";
    public static final String SESSION_KEY_EXPIRATION_TIME = "session_key_expiration_time";
    public static final String UUID_SESSION_KEY = "uuid_session_key";
    public static final String SERVICE_URL = "service_url";
    public static final String KEY_ID = "key_id";
    public static final String SOURCE_ID = "source_id";

    /**
     * Key of the single entry in the map returned by createSessionTokenMap.
     */
    private static final String SESSION_TOKEN = "sessionToken";
    /**
     * Used both as the user id key in the request params and in the id/timestamp map.
     */
    private static final String ID_KEY = "id";
    private static final String TIMESTAMP_KEY = "timestamp";

    /**
     * T and Z are quoted literals, so the trailing Z is correct only because getTimestampISO8601
     * sets the formatter to UTC; there are no milliseconds.
     */
    public static final String ISO8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Delegates unchanged, so the result holds exactly the ten base keys.
     */
    public static RequestParams buildRequestParams(final String userId, final int cpid, final String sessionId,
                                                   final String sessionKey, final int sessionKeyExpirationTime,
                                                   final String uuidSessionKey, final String serviceUrl,
                                                   final String quality, final String subscriberId,
                                                   final int download) {
        return createBaseRequestParams(userId, cpid, sessionId, sessionKey, sessionKeyExpirationTime,
                uuidSessionKey, serviceUrl, quality, subscriberId, download);
    }

    /**
     * Returns basic {@link RequestParams} object.
     *
     * @return basic @{@link RequestParams} object
     */
    private static RequestParams createBaseRequestParams(final String userId, final int cpid, final String sessionId,
                                                         final String sessionKey, final int sessionKeyExpirationTime,
                                                         final String uuidSessionKey, final String serviceUrl,
                                                         final String quality, final String subscriberId,
                                                         final int download) {
        // putParam stores into a HashMap, so null arguments stay as entries with null values and a
        // repeated key overwrites.
        RequestParams params = new RpcGmRequestParams();

        params.putParam(ID_KEY, userId);
        params.putParam("cpid", cpid);
        params.putParam(SESSION_ID, sessionId);
        params.putParam(SESSION_KEY, sessionKey);
        params.putParam(SESSION_KEY_EXPIRATION_TIME, sessionKeyExpirationTime);
        params.putParam(UUID_SESSION_KEY, uuidSessionKey);
        params.putParam(SERVICE_URL, serviceUrl);
        params.putParam("quality", quality);
        // subscriberId is stored under the key login.
        params.putParam("login", subscriberId);
        params.putParam("download", download);

        return params;
    }

    /**
     * A new SimpleDateFormat is made per call, so no formatter instance is shared between threads.
     */
    public static String getTimestampISO8601() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat(ISO8601_DATE_FORMAT, new Locale("pl_PL"));
        df.setTimeZone(tz);
        return df.format(new Date());
    }

    /**
     * Returns {@code RequestParams} object with provided parameters.
     */
    public static RequestParams buildRequestParamsWithIds(final String userId, final int cpid, final String sessionId,
                                                          final String sessionKey, final int sessionKeyExpirationTime,
                                                          final String uuidSessionKey, final String serviceUrl,
                                                          final String keyId, final String sourceId,
                                                          final int download, final String quality,
                                                          final String subscriberId) {
        RequestParams params = createBaseRequestParams(userId, cpid, sessionId, sessionKey, sessionKeyExpirationTime,
                uuidSessionKey, serviceUrl, quality, subscriberId, download);

        // Added on top of the ten base entries, giving twelve.
        params.putParam(KEY_ID, keyId);
        params.putParam(SOURCE_ID, sourceId);

        return params;
    }

    /**
     * Creates session token and returns map object with it.
     */
    public static Map<String, String> createSessionTokenMap(final String userId, final String sessionId,
                                                         final String uuidSessionKey, final String sessionKey,
                                                         final int timestamp) {
        // A failed signing still yields an entry, with sessionToken mapped to an empty string
        // rather than absent.
        String sessionToken = signRequest(userId, sessionId, uuidSessionKey, sessionKey, timestamp);
        Map<String, String> sessionTokenMap = new HashMap<>();
        sessionTokenMap.put(SESSION_TOKEN, sessionToken);

        return sessionTokenMap;
    }

    /**
     * Returns map object with provided {@code userId} and current timestamp.
     *
     * @param userId id of logged user
     * @return map object with user id and timestamp
     */
    public static Map<String, String> createIdTimestampMap(final String userId) {
        // This timestamp is the formatted ISO 8601 string, unlike the int timestamp used for
        // session tokens.
        String timestamp = getTimestampISO8601();
        Map<String, String> idTimestampMap = new HashMap<>();
        idTimestampMap.put(ID_KEY, userId);
        idTimestampMap.put(TIMESTAMP_KEY, timestamp);

        return idTimestampMap;
    }

    /**
     * Returns client for the provided {@code serviceUrl} that will be used to make JSON-RPC api requests.
     * @return client that will be used to make JSON-RPC api requests
     */
    public static JSONRPC2Session createRpcClient(final URL serviceUrl, final ConnectionConfigurator requestListener) {
        // The configurator is attached to the session, so it is applied to each connection the
        // session opens.
        JSONRPC2Session client = new JSONRPC2Session(serviceUrl);
        client.setConnectionConfigurator(requestListener);

        return client;
    }

    /**
     * Creates session token.
     *
     * @return session token, or an empty string if signing fails
     */
    private static String signRequest(final String userId, final String sessionId,
                                      final String uuidSessionKey, final String sessionKey,
                                      final int timestamp) {
        String signatureKey = "";

        try {
            // Example: uuidSessionKey u, timestamp 100, userId 7 and sessionId s give the signed
            // text u|100|7|s, and the token becomes u|100|7|s|<signature>.
            signatureKey = uuidSessionKey + "|" +
                    Integer.toString(timestamp) + "|" +
                    userId + "|" +
                    sessionId;
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // sessionKey must decode as URL-safe Base64; a decoding error throws
            // IllegalArgumentException, which the catch turns into an empty token.
            SecretKeySpec secret_key = new SecretKeySpec(Base64.decode(sessionKey, Base64.URL_SAFE | Base64.NO_WRAP), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] signature = sha256_HMAC.doFinal(signatureKey.getBytes("UTF-8"));

            // The signature uses the same URL_SAFE | NO_WRAP flags, so it contains - and _ instead
            // of + and / and has no line breaks.
            signatureKey += "|" + Base64.encodeToString(signature, Base64.URL_SAFE | Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
            // Resetting discards the already joined text when Mac, key or signing fails after the
            // join.
            signatureKey = "";
        }

        return signatureKey;
    }
}
