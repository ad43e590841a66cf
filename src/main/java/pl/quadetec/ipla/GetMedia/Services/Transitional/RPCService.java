/*
 * Base for JSON-RPC service calls. Subclasses build an RpcRequestParams and pass it to
 * sendRequest, which adds the client id, an auth message and user-agent data to the parameter map,
 * answers from the cache when a matching entry exists, and otherwise sends over HTTP. A result is
 * returned and possibly cached; a missing result or a server error becomes a GetMediaException,
 * and HTTP-level failures become a CustomException. Error codes go to the shared
 * MaintenanceTrigger, which decides when a maintenance event is posted on the EventBus, and
 * session-token errors are posted as a TextModel. Helpers build the device map, login parameters
 * and an HMAC-signed session token.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.util.Base64;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionOptions;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.MaintenanceMode.MaintenanceModes;
import pl.quadetec.ipla.GUI.Activities.MaintenanceMode.MaintenanceTrigger;
import pl.quadetec.ipla.GUI.models.MaintenanceState;
import pl.quadetec.ipla.GUI.models.TextModel;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.GetMedia.Services.Cache.CacheManager;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Errors.GetMediaException;
import pl.quadetec.ipla.GetMedia.Services.Errors.HttpConnectionException;
import pl.quadetec.ipla.GetMedia.Services.MediaRequestFactory;
import pl.quadetec.ipla.GetMedia.Services.parsers.ResponseParser;
import pl.quadetec.ipla.HTTP.core.HttpRequest2;
import pl.quadetec.ipla.Media.ErrorData;
import pl.prinodex.gmapi.errors.Errors;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.DateUtils;

/**
 * Service calls communication handler
 */
public abstract class RPCService {

    /**
     * Shared by all subclasses; when set, URLs, requests, responses and a curl equivalent are
     * logged at verbose level.
     */
    protected static boolean debug;
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name.
     */
    protected String tag = getClass().getSimpleName();
    /**
     * Kept per instance. Once a session error has been posted, this service stays silent for later
     * ones until a request succeeds again.
     */
    private boolean sessionInvalid = false;

    public abstract String getTag();

    /**
     * Builds a plain request whose headers are set by RequestHeaderConfigurator from this service
     * and the configured user agent; sendRequest uses MediaRequestFactory instead.
     */
    protected HttpRequest2 createHttpRequest(URL url) {
        if (debug) {
            DebugLog.verbose(tag, "RPC Url: " + url.toString());
        }

        HttpRequest2 httpRequest = new HttpRequest2(url);

        String userAgent = ConfigurationManager.getInstance()
                .getUserAgent();

        httpRequest.setHeaderConfigurator(new RequestHeaderConfigurator(this, userAgent));
        return httpRequest;
    }

    /**
     * Reports an HTTP status to the maintenance trigger and posts a time-locked maintenance event
     * only when the trigger returns true.
     */
    public void handleTimeLock(int errorCode) {
        MaintenanceTrigger trigger = MaintenanceTrigger.getInstance();
        if (trigger.reportHttpErrorCode(errorCode)) {
            postMaintenanceEvent(errorCode);
        }
    }

    private void postMaintenanceEvent(int errorCode) {
        EventBus.getDefault()
                .post(new MaintenanceState(true, errorCode, MaintenanceModes.MODE.TIME_LOCKED));
    }

    /**
     * Stored client id, or null when none was saved; sendRequest adds it to params only if it is
     * present.
     */
    protected String getClientId() {
        return SharedPreferencesUtils.getString("client_id", (String) null);

    }

    /**
     * Counts a connection timeout; any resulting maintenance event carries code 0, since a timeout
     * has no HTTP status.
     */
    public void checkMaintenanceMode() {
        MaintenanceTrigger trigger = MaintenanceTrigger.getInstance();
        if (trigger.reportConnectionTimeout()) {
            postMaintenanceEvent(0);
        }

    }

    /**
     * Map of the unique device id tagged with the OTHER type; buildLoginParams builds the same
     * shape inline.
     */
    protected Map<String, String> createDeviceMap() {
        Map<String, String> deviceMap = new HashMap<>();

        String uniqueDeviceId = IplaProcess.getUniqueDeviceId();
        deviceMap.put(RPCServiceParam.VALUE, uniqueDeviceId);
        deviceMap.put(RPCServiceParam.TYPE, RPCServiceParam.OTHER);

        return deviceMap;
    }

    /**
     * nextInt(10000) yields 0 to 9999, so ids range from 10 to 10009; repeats between calls are
     * possible.
     */
    protected String randomRequestId() {
        Random random = new Random();
        return String.valueOf(random.nextInt(10000) + 10);
    }

    /**
     * Builds diagnostic text for an error report by rebuilding the request. Each failure stage
     * gets its own marker prefix, and any Throwable is folded into the text so the caller's own
     * throw goes ahead.
     */
    private String describeRequest(RpcRequestParams requestParams) {

        if (requestParams == null) {
            return "null_request_params_empty";
        }

        try {

            Map params = requestParams.getParams();

            if (params == null) {
                return "null_request_params_null";
            }

            JSONRPC2Request jsonRequest = new JSONRPC2Request(requestParams.getMethod(), params, randomRequestId());

            String requestJson = jsonRequest.toString();

            return "null_request_remade:" + requestJson;


        } catch (Throwable t) {
            return "null_request_remade_exception_" + DebugLog.getStackTraceString(t);
        }
    }

    /**
     * Returns only a response that has a result; otherwise it throws. The caller's params map is
     * changed in place by the additions below.
     */
    protected JSONRPC2Response sendRequest(RpcRequestParams requestParams) throws JSONRPC2SessionException, IOException, GetMediaException {

        String requestId = randomRequestId();
        String url = requestParams.getUrl();
        String method = requestParams.getMethod();
        Map params = requestParams.getParams();
        Errors.CODES gmError = requestParams.getGmException();
        Errors.CODES emptyError = requestParams.getEmptyException();
        String userAgent = ConfigurationManager.getInstance()
                .getUserAgent();
        String clientId = getClientId();
        // Adding to params requires the caller's map to be mutable.
        if (clientId != null) {
            params.put(RPCServiceParam.CLIENT_ID, clientId);
        }
        HttpRequest2 connection = MediaRequestFactory.createRequestWithCookie(new URL(url), userAgent);

        JSONRPC2Request jsonRequest = new JSONRPC2Request(requestParams.getMethod(), params, randomRequestId());
        connection.setMethodAndBody(method, jsonRequest.toString());

        applyTimeouts(connection);


        // The auth message holds the next request id from AccountManager and a UTC timestamp; its
        // id is kept to tag any thrown exception.
        Map<String, String> message = createAuthMessage();
        params.put(RPCServiceParam.MESSAGE, message);
        String userId = message.get(RPCServiceParam.ID);
        params.put(RPCServiceParam.USER_AGENT_DATA, RpcRequestParams.getUserAgentData().toMap());
        // The inspector is chosen by method and by params without the message entry.
        connection.setInspector(CacheManager.getInstance()
                .getInspector(method, stripMessage(params)));

        JSONRPC2Response jsonResponse = null;
        // Example: params {limit=10} plus a message, for method getX, give the key
        // "{limit=10}:getX". The message is stripped because its id and timestamp change on every
        // call and would make every key unique.
        String cacheKey = new StringBuilder().append(stripMessage(params).toString())
                .append(":")
                .append(method)
                .toString();

        // A cache hit skips the network; the cached JSON is wrapped as a response tagged with
        // requestId.
        if (CacheManager.getInstance()
                .isInCache(cacheKey)) {
            if (debug)
                DebugLog.info(tag, "response from cache: " + method + " validTime: " + CacheManager.getInstance()
                        .validTime(cacheKey) + " seconds");
            jsonResponse = new JSONRPC2Response(CacheManager.getInstance()
                    .jsonFromCache(cacheKey), requestId);
        } else {
            try {
                try {
                    jsonResponse = connection.send(jsonRequest);

                    // Any non-null response clears the maintenance trigger's critical error count,
                    // even one that carries an error object.
                    if (jsonResponse != null) {
                        MaintenanceTrigger.getInstance()
                                .resetCriticalErrors();
                    }
                } catch (JSONRPC2SessionException e) {
                    e.printStackTrace();
                    AppUtils.sendCrashReport("JSPONRPC2Session Exception!", e, "JSONRPC2");
                    // Only handshake or hostname-verification failures get one retry, on a request
                    // from createRequestWithUserAgent. Other session errors leave jsonResponse
                    // null, which ends in the null_response GetMediaException below.
                    if (isHandshakeError(e)) {
                        connection = MediaRequestFactory.createRequestWithUserAgent(new URL(url), userAgent);
                        connection.setInspector(CacheManager.getInstance()
                                .getInspector(method, params));
                        jsonResponse = connection.send(jsonRequest);
                    }
                }
            } catch (HttpConnectionException e) {
                handleTimeLock(e.statusCode);
                throw new CustomException(emptyError, -1, userId, method, jsonRequest.toString(), "http_conn_err: " + e.statusCode, e.getMessage(), null, e);
            }

        }
        logRequestResponse(jsonRequest, jsonResponse, url);

        // Caching happens only for a fresh network result that the inspector marks as cacheable; a
        // response taken from the cache is not stored again.
        if (jsonResponse != null && jsonResponse.getResult() != null) {
            // An answer again (new session or none): a later session error is reported anew.
            sessionInvalid = false;
            if (!CacheManager.getInstance()
                    .isInCache(cacheKey) && ((CacheManager.InspectorGadget) connection.getInspector()).shouldBeCached()) {
                ((CacheManager.InspectorGadget) connection.getInspector()).setContent(jsonResponse.getResult()
                        .toString(), cacheKey);
            }

            return jsonResponse;
        } else if (jsonResponse == null || jsonResponse.getError() == null) {
            String response = jsonResponse == null ? "null_response" : jsonResponse.toString();
            String request = jsonRequest.toString() == null ? describeRequest(requestParams) : jsonRequest.toString();
            throw new GetMediaException(emptyError, -1, userId, method, request, response, "null_error", "null_error");
        } else {
            // Server error: the code goes to maintenance handling, and also to session handling
            // when error data is present, before the gm-error code is thrown with the server's
            // code and user message.
            ErrorData errorData = ResponseParser.parseError(jsonResponse.getError()
                    .toString());

            handleMaintenance(errorData.getCode());
            if (errorData.getData() != null) {
                handleSessionError(errorData.getCode(), errorData.getData()
                        .getMessage());
            }

            throw new GetMediaException(gmError, errorData.getCode(), userId, method, jsonRequest.toString(), jsonResponse.getError()
                    .toString(), errorData.getMessage(), errorData.getData() != null ? errorData.getData()
                    .getUserMessage() : null);
        }
    }

    /**
     * Each call draws the next id from AccountManager and stamps the current UTC time.
     */
    protected Map<String, String> createAuthMessage() {
        String timestamp = DateUtils.getUtcTimestamp();
        String userId = AccountManager.getInstance()
                .nextRequestId();

        Map<String, String> message = new HashMap<String, String>();
        message.put(RPCServiceParam.ID, userId);
        message.put(RPCServiceParam.TIMESTAMP, timestamp);

        return message;
    }

    /**
     * Returns null when there is no session, so callers must check before adding the map.
     */
    protected Map<String, String> getSessionParams(String startDate, String endDate) {
        if (AccountManager.getInstance()
                .getSession() == null) {
            return null;
        }

        return buildSessionMap(startDate, endDate);
    }

    protected Map<String, String> buildSessionMap(String startDate, String endDate) {
        String sessionToken = createSessionToken(startDate, endDate);

        Map<String, String> sessionParams = new HashMap<>();
        sessionParams.put(RPCServiceParam.SESSION_TOKEN, sessionToken);
        return sessionParams;
    }

    /**
     * The token format is id|keyExpiry|start|end|signature. The signature is HMAC-SHA256 over the
     * first four fields, keyed with the URL-safe Base64-decoded session key and encoded URL-safe
     * without wrapping. Example: id abc, expiry 3600 and dates s and e sign "abc|3600|s|e".
     * Returns an empty string when there is no session or any step throws an exception.
     */
    protected String createSessionToken(String startDate, String endDate) {
        String sessionToken = "";
        String sessionId = "";
        String sessionKey = "";
        String rpcMethodString = "";

        try {
            if (AccountManager.getInstance()
                    .getSession() == null) {
                return sessionToken;
            }

            sessionId = AccountManager.getInstance()
                    .getSession()
                    .getId();

            sessionKey = AccountManager.getInstance()
                    .getSession()
                    .getKey();

            // startDate and endDate are joined as given; a null becomes the text "null".
            rpcMethodString = sessionId + "|" + Integer.toString(AccountManager.getInstance()
                    .getSession()
                    .getKeyExpirationTime()) + "|" + startDate + "|" + endDate;

            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.decode(sessionKey, Base64.URL_SAFE | Base64.NO_WRAP), "HmacSHA256"));

            String sessionSignature = Base64.encodeToString(mac.doFinal(rpcMethodString.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);

            sessionToken = rpcMethodString + "|" + sessionSignature;
        } catch (NoSuchAlgorithmException e) {
            DebugLog.debug(tag, "NoSuchAlgorithmException: " + e.getMessage());
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            DebugLog.debug(tag, "UnsupportedEncodingException: " + e.getMessage());
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            DebugLog.debug(tag, "InvalidKeyException: " + e.getMessage());
            e.printStackTrace();
        } catch (NullPointerException e) {
            DebugLog.debug(tag, "NullPointerException: " + DebugLog.getStackTraceString(e));
            e.printStackTrace();
        } catch (Exception e) {
            DebugLog.debug(tag, "Exception: " + e.getMessage());
            // Only whether the key was set is logged, never the key itself.
            AppUtils.logException("createSessionToken error: " + "Session id: " + (sessionId == null ? "null" : sessionId) + "Session key: " + (sessionKey == null ? "null"
                    : "set") + "Rpc method string: " + (rpcMethodString == null ? "null" : rpcMethodString) + "Session token: " + sessionToken, e);
            e.printStackTrace();
        }

        return sessionToken;
    }

    /**
     * Key names differ per account type: ICOK uses its own login, password and device keys, FB
     * sends the access token in place of a login and no password, and PLUS sends the number as
     * msisdn. A type with no case yields an empty map.
     */
    protected Map<String, Object> buildLoginParams(String accountId, String accountPassword, ACCOUNT_TYPE accountType) {
        Map<String, Object> account = new HashMap<String, Object>();

        Map<String, String> device = new HashMap<String, String>();
        device.put(RPCServiceParam.VALUE, IplaProcess.getUniqueDeviceId());
        device.put(RPCServiceParam.TYPE, RPCServiceParam.OTHER);

        switch (accountType) {
            case NATIVE:
                account.put(RPCServiceParam.LOGIN, accountId);
                account.put(RPCServiceParam.PASSWORD, accountPassword);
                account.put(RPCServiceParam.DEVICE_ID, device);
                break;
            case ICOK:
                account.put(RPCServiceParam.LOGIN_ICOK, accountId);
                account.put(RPCServiceParam.PASSWORD_ICOK, accountPassword);
                account.put(RPCServiceParam.DEVICE_ID_ICOK, device);
                break;
            case FB:
                account.put(RPCServiceParam.FB_ACCESS_TOKEN, accountId);
                account.put(RPCServiceParam.DEVICE_ID, device);
                break;
            case PLUS:
                account.put(RPCServiceParam.MSISDN, accountId);
                account.put(RPCServiceParam.PASSWORD, accountPassword);
                account.put(RPCServiceParam.DEVICE_ID, device);
                break;
        }

        return account;
    }

    protected void logRequestResponse(JSONRPC2Request jsonRequest, JSONRPC2Response jsonResponse, String url) {
        if (debug && url != null && jsonRequest != null) {
            logCurlCommand(jsonRequest, url);
        }
        if (debug && jsonRequest != null) {
            DebugLog.verbose(getTag(), "Request: " + jsonRequest.toString());
        }
        if (debug && jsonResponse != null) {
            DebugLog.verbose(getTag(), "Response: " + jsonResponse.toString());
        }
    }

    /**
     * An in-memory login wins and is saved for later; the saved login is read only when loadSaved
     * is true. Returns null if no login is found, and adds the password hash only when
     * passwordRequired is true.
     */
    protected Map<String, String> getLoginCredentials(boolean passwordRequired, boolean loadSaved) {
        String login = AccountManager.getInstance()
                .getNativeAccount()
                .getLogin();

        if (login == null) {
            if (loadSaved) {
                login = SharedPreferencesUtils.getString("authDataLogin", (String) null);
            }
        } else {
            SharedPreferencesUtils.putString("authDataLogin", login);
        }


        if (login == null) {
            return null;
        }

        Map<String, String> loginMap = new HashMap<>();
        loginMap.put(RPCServiceParam.LOGIN, login);

        if (passwordRequired) {
            String passwordHash = AccountManager.getInstance()
                    .getNativeAccount()
                    .getPasswordHash();

            loginMap.put(RPCServiceParam.PASSWORD, passwordHash);
        }
        return loginMap;
    }

    /**
     * Logs a shell command that replays the request with the same user agent and body and pipes
     * the reply through a JSON pretty-printer.
     */
    private void logCurlCommand(JSONRPC2Request jsonRequest, String url) {
        String userAgent = ConfigurationManager.getInstance()
                .getUserAgent();

        String data = jsonRequest.toString();

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("curl -A \"")
                .append(userAgent)
                .append("\" --data '")
                .append(data)
                .append("' ")
                .append(url)
                .append(" | python -m json.tool");

        String curlCommand = stringBuilder.toString();

        DebugLog.verbose(tag, curlCommand);
    }


    /**
     * Works like handleTimeLock but for error codes from the JSON-RPC error object.
     */
    public void handleMaintenance(int errorCode) {
        MaintenanceTrigger trigger = MaintenanceTrigger.getInstance();
        if (trigger.reportGmErrorCode(errorCode)) {
            postMaintenanceEvent(errorCode);
        }
    }

    /**
     * Only code 13401 with the message "invalid sessionToken", compared ignoring case, is posted.
     */
    public void handleSessionError(int errorCode, String errorMessage) {
        if (sessionInvalid) {
            return;
        }

        if (errorCode == 13401 && "invalid sessionToken".equalsIgnoreCase(errorMessage)) {
            TextModel errorText = new TextModel(errorMessage);
            EventBus.getDefault()
                    .post(errorText);

            // Marked only once a screen (MainActivity) took the event and logs in again; at start
            // nothing listens yet, so a later 13401 is posted again.
            sessionInvalid = EventBus.getDefault().hasSubscriberForEvent(TextModel.class);
        }
    }

    /**
     * Connect timeout is 5000 ms and read timeout is 30000 ms.
     */
    private void applyTimeouts(HttpRequest2 connection) {
        if (connection == null) {
            return;
        }
        JSONRPC2SessionOptions timeouts = new JSONRPC2SessionOptions();
        timeouts.setConnectTimeout(5000);
        timeouts.setReadTimeout(30000);

        connection.setTimeouts(timeouts);
    }

    private String resolveLegacyId(String newId) {
        return null;
    }

    /**
     * && binds tighter than ||, so this is true for "Handshake failed", or for a message that
     * holds both "Hostname" and "was not verified".
     */
    private boolean isHandshakeError(JSONRPC2SessionException e) {
        return e != null && e.getMessage() != null && (e.getMessage()
                .contains("Handshake failed") || e.getMessage()
                .contains("Hostname") && e.getMessage()
                .contains("was not verified"));
    }

    /**
     * Copies the map so the caller's params keep their message entry.
     */
    private Map<String, Object> stripMessage(Map<String, Object> params) {
        Map<String, Object> stripped = new HashMap<>(params);
        stripped.remove("message");

        return stripped;
    }

    /**
     * Always throws a MalformedURLException without a message.
     */
    protected void throwInvalidUrl() throws JSONRPC2SessionException, MalformedURLException, IOException, CustomException {

        throw new MalformedURLException();
    }
}
