package pl.prinodex.licensemanager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexiplayercore.player.players.PseudoDrmRequest;
import pl.prinodex.gmapi.httprequests.HttpGmRequest;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.gmapi.utils.RpcUtils;

/**
 * Asks licence servers for licences and keeps the active ones (per material and quality) so a
 * licence still valid is not asked for again. Every answer goes through the licence's own parser,
 * and only a licence the server granted and whose validity window holds counts as active.
 */
public class LicenseManager {

    private static final String PREFS = "license_manager";
    private static LicenseManager instance;

    private final SharedPreferences preferences;
    private final Map<String, String> responses = new HashMap<>();

    private LicenseManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LicenseManager getInstance(Context context) {
        if (instance == null) {
            instance = new LicenseManager(context);
        }
        return instance;
    }

    /**
     * A licence for the request: the cached one while it is active (when useCache), else the
     * server's answer. The server address is the request's service URL; the third argument is
     * the address when the parameters carry none, otherwise the user agent.
     */
    public BaseLicense getLicense(DrmRequest drmRequest, RequestParams params, String agentOrUrl, LicenseParser parser, boolean useCache) throws Exception {
        String key = keyOf(params);
        if (useCache && key != null) {
            BaseLicense cached = parseStored(key, parser);
            if (cached != null && cached.isActive()) {
                return cached;
            }
        }
        String url = params != null && params.getParam(RpcUtils.SERVICE_URL) instanceof String
                ? (String) params.getParam(RpcUtils.SERVICE_URL) : null;
        String userAgent = agentOrUrl;
        // A pseudo-DRM request carries its licence server address itself (stored downloads).
        if (url == null && drmRequest instanceof PseudoDrmRequest && ((PseudoDrmRequest) drmRequest).getData() != null) {
            url = ((PseudoDrmRequest) drmRequest).getData().getUrl();
        }
        if (url == null && agentOrUrl != null && agentOrUrl.startsWith("http")) {
            url = agentOrUrl;
            userAgent = null;
        }
        if (url == null) {
            throw new IllegalArgumentException("no licence server address");
        }
        Object body = new HttpGmRequest(url, userAgent, params != null ? params.getRequestParams() : null).execute2();
        if (body == null) {
            throw new IllegalStateException("licence server gave no answer");
        }
        String text = body instanceof ResponseBody ? ((ResponseBody) body).string() : body.toString();
        BaseLicense license = processLicenseResponse(text, drmRequest, params, parser);
        if (useCache && key != null && license != null && license.isActive()) {
            store(key, text);
        }
        return license;
    }

    public BaseLicense getLicenseForRequest(DrmRequest drmRequest, RequestParams params, String url, LicenseParser parser) throws Exception {
        return getLicense(drmRequest, params, url, parser, true);
    }

    /**
     * Parses an answer got elsewhere (e.g. stored with a download).
     */
    public BaseLicense processLicenseResponse(String response, DrmRequest drmRequest, RequestParams params, LicenseParser parser) throws Exception {
        if (response == null || parser == null) {
            return null;
        }
        return parser.parse(response);
    }

    /**
     * The stored licence of a material, or null when none was kept.
     */
    public BaseLicense getCachedLicense(BaseLicense.MediaIdentifier identifier, LicenseParser parser) {
        if (identifier == null) {
            return null;
        }
        return parseStored(identifier.getKey(), parser);
    }

    /**
     * Forgets the licences held in memory; stored ones stay.
     */
    public void close() {
        synchronized (responses) {
            responses.clear();
        }
    }

    private BaseLicense parseStored(String key, LicenseParser parser) {
        String text;
        synchronized (responses) {
            text = responses.get(key);
        }
        if (text == null) {
            text = preferences.getString(key, null);
        }
        if (text == null || parser == null) {
            return null;
        }
        try {
            return parser.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    private void store(String key, String text) {
        synchronized (responses) {
            responses.put(key, text);
        }
        preferences.edit().putString(key, text).apply();
    }

    private static String keyOf(RequestParams params) {
        if (params == null || params.getParam("id") == null) {
            return null;
        }
        Object cpid = params.getParam("cpid");
        Object quality = params.getParam("quality");
        return new BaseLicense.MediaIdentifier(String.valueOf(params.getParam("id")),
                cpid instanceof Integer ? (Integer) cpid : 0,
                quality != null ? quality.toString() : null).getKey();
    }
}
