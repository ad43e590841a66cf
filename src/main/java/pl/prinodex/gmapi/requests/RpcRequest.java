/*
 * Base class for the JSON-RPC 2.0 requests. It holds connection, credential and client settings,
 * builds each request with a random id and sends it through sendRequest. sendRequest adds message,
 * identity, client and user-agent fields to the caller's parameter map. It then answers from
 * CacheManager when a matching entry exists, or else sends the request up to the configured number
 * of times with growing waits. Success returns the response, while a server error or an empty
 * reply becomes a GmException carrying the codes chosen by the subclass. The setters only store
 * fields, which sendRequest reads at call time.
 */
package pl.prinodex.gmapi.requests;

import android.content.Context;
import android.util.Log;

import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2Session;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import pl.prinodex.commonutils.PersonalizationUtils;
import pl.quadetec.ipla.Media.ErrorData;
import pl.prinodex.flexidataadapter.media.parsers.CommonParsers;
import pl.prinodex.gmapi.CacheManager;
import pl.prinodex.gmapi.GmApiConfig;
import pl.prinodex.gmapi.RpcRequestParams;
import pl.prinodex.gmapi.errors.Errors;
import pl.prinodex.gmapi.errors.GmException;
import pl.prinodex.gmapi.utils.RpcUtils;

public class RpcRequest {

    // request parameter keys
    private static final String MESSAGE_KEY = "message";
    /**
     * Used to read the id from the message map, and every GmException thrown later carries that id
     * as messageId.
     */
    private static final String ID_KEY = "id";
    private static final String AUTH_DATA_KEY = "authData";
    private static final String DEVICE_ID_KEY = "deviceId";
    private static final String CLIENT_ID_KEY = "clientId";
    private static final String TYPE_KEY = "type";
    private static final String OTHER_TYPE = "other";
    private static final String VALUE_KEY = "value";
    static final String CPID_KEY = "cpid";
    static final String MEDIA_ID_KEY = "mediaId";
    static final String SOURCE_ID_KEY = "sourceId";
    static final String USER_AGENT_DATA_KEY = "userAgentData";
    protected static final String DRM_VALUE = "drm";
    protected static final String NAVIGATION_VALUE = "navigation";

    /**
     * When non-null, each call adds a fresh message map built from it by RpcUtils.
     */
    private String messageSource;
    /**
     * Filled from GmApiConfig on the first call when null, and kept afterwards. Later calls on the
     * same object then reuse that URL, even for another method.
     */
    private String serviceUrl;
    private String login;
    private String password;
    /**
     * Passed with the login and password to RpcUtils when the auth data is built.
     */
    private int authMode;
    private String clientId;
    /**
     * Only used to look up the installation id for the deviceId field.
     */
    private Context context;

    /**
     * Gives a random id from 10 to 10009 as a String. Ids are not checked for uniqueness, so two
     * requests can share one.
     */
    private String generateRequestId() {
        return String.valueOf(
                new Random().nextInt(10000) + 10
        );
    }

    /**
     * nextInt(3001) + 2000 gives a value from 2000 to 5000 ms, both ends included.
     */
    public static long getRandomIntervalForRetry() {
        return
                new Random().nextInt((5000 + 1) - 2000) + 2000;
    }

    public void setCredentials(String login, String password, int authMode, String messageSource) {
        this.login = login;
        this.password = password;
        this.authMode = authMode;
        this.messageSource = messageSource;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setServiceUrl(String url) {
        this.serviceUrl = url;
    }

    JSONRPC2Request buildRequest(RpcRequestParams params) {
        String method = params.getMethod();
        Map<String, Object> requestParams = params.getParams();

        // A fresh random id is drawn for every request built.
        return new JSONRPC2Request(method,
                requestParams,
                generateRequestId());
    }

    /**
     * Adds message, deviceId or authData, clientId and userAgentData to the map from
     * rpcRequestParams, so the caller's map is changed. Returns only a response whose getResult() is
     * non-null. Otherwise it throws a GmException with gmExceptionCode or emptyException.
     */
    JSONRPC2Response sendRequest(JSONRPC2Request request, RpcRequestParams rpcRequestParams)
            throws JSONRPC2SessionException, IOException, GmException {

        String method = rpcRequestParams.getMethod();
        Map<String,Object> params = rpcRequestParams.getParams();
        Errors.CODES gmExceptionCode = rpcRequestParams.getGmException();
        Errors.CODES emptyException = rpcRequestParams.getEmptyException();

        String messageId = null;

        if (messageSource != null) {
            Map<String, String> messageMap = RpcUtils.createIdTimestampMap(messageSource);
            params.put(MESSAGE_KEY, messageMap);
            messageId = messageMap.get(ID_KEY);
        }

        if (serviceUrl == null) {
            // The header that GmApiConfig holds for the method name becomes the URL, and it is
            // written to the field.
            serviceUrl = GmApiConfig.getInstance().getHeader(method);
        }

        // Without a login, a password and a method name, the request identifies the device
        // instead: the installation id goes under deviceId with type "other". authData, built from
        // the namespace, method and credentials, is sent only when all three are present.
        if (login == null || password == null || method == null) {
            Map deviceIdMap = new LinkedHashMap();
            deviceIdMap.put(TYPE_KEY, OTHER_TYPE);
            deviceIdMap.put(VALUE_KEY, PersonalizationUtils.getInstallationId(this.context));

            params.put(DEVICE_ID_KEY, deviceIdMap);
        } else {
            Map sessionTokenMap = RpcUtils.createSessionTokenMap(
                    rpcRequestParams.getMethodNameSpace(),
                    method,
                    login,
                    password,
                    authMode);

            params.put(AUTH_DATA_KEY, sessionTokenMap);
        }

        if (clientId != null) {
            params.put(CLIENT_ID_KEY, clientId);
        }

        if (GmApiConfig.getInstance().getUserAgentData() != null) {
            params.put(USER_AGENT_DATA_KEY, GmApiConfig.getInstance().getUserAgentData());
        }

        // A new session is created on each call with the configurator from GmApiConfig. new URL
        // throws MalformedURLException for a bad address before anything is sent.
        JSONRPC2Session session = RpcUtils.createRpcClient(
                new URL(serviceUrl),
                GmApiConfig.getInstance().getConnectionConfigurator());

        JSONRPC2Response response = null;

        // The inspector sees the raw reply and decides whether it may be stored. It receives the
        // full params map, message included.
        session.setRawResponseInspector(CacheManager.getInstance().createInspector(method, params));

        // The key is built after all additions, so it includes the auth fields but not the
        // per-call message (fresh id and timestamp), so identical requests share one entry. A
        // field added after this line would not be part of the key.
        Map<String, Object> keyParams = new LinkedHashMap<>(params);
        keyParams.remove(MESSAGE_KEY);
        String responseKey = keyParams.toString() + ":" + method;

        if (CacheManager.getInstance().isCached(responseKey)) {
            // A cache hit returns without any network call or logging. The stored text becomes the
            // result, with a new random id instead of the request's id.
            response = new JSONRPC2Response(CacheManager.getInstance().getContent(responseKey), generateRequestId());
            return response;
        } else {

            // A count of 0 or less skips the loop, so response stays null and the empty-response
            // GmException is thrown.
            int retriesCount = GmApiConfig.getInstance().getAllowedRetriesCount();

            for (int i = 0; i < retriesCount; i++) {
                // A JSONRPC2SessionException from send leaves the method at once, so only replies
                // that actually arrive are retried.
                response = session.send(request);

                logExchange(request, response, serviceUrl);
                if (response != null && response.getResult() != null) {
                    // Stores a reply only when the InspectorGadget from getRawResponseInspector() reports it cacheable
                    // and no entry exists yet.
                    if (!CacheManager.getInstance().isCached(responseKey) &&
                            ((CacheManager.InspectorGadget) session.getRawResponseInspector()).isCacheable()) {
                        ((CacheManager.InspectorGadget) session.getRawResponseInspector()).storeResponse(response.getResult().toString(),
                                responseKey);
                    }
                    return response;
                } else if(response != null && response.getError() != null) {
                    ErrorData parsedError = CommonParsers.parseError(response.getError().toString());
                    if(parsedError != null) {
                        // A code equal to GmException.errorCodeBase stops retrying at once. Other
                        // error codes, and replies with neither getResult() nor getError(), are retried.
                        if(parsedError.getCode() == GmException.errorCodeBase) {
                            throw new GmException(gmExceptionCode, parsedError.getCode(), messageId, method, request.toString(),
                                    response.getError().toString(), parsedError.getMessage(),
                                    parsedError.getData().getUserMessage(), parsedError.getData().getMessageId(), parsedError.getData().getType(), new Exception());
                        }
                    }
                }

                try {
                    // The delay grows with the attempt: 0 ms after the first, 2000–5000 after the
                    // second, 4000–10000 after the third. An interrupt is printed, the flag is
                    // restored and the retries end.
                    Thread.sleep(getRetryDelay(i));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        // After the last attempt, a getError() payload supplies the code and messages. With no payload,
        // the empty-response code is used with Integer.MAX_VALUE.
        if(response != null && response.getError() != null)
        {
            ErrorData parsedError = CommonParsers.parseError(response.getError().toString());
            if (parsedError.getData() == null) {
                // With no data part, the user message, message id and type are left out, and the
                // shorter GmException constructor is used.
                throw new GmException(gmExceptionCode, parsedError.getCode(), messageId, method, request.toString(),
                        response.getError().toString(), parsedError.getMessage(), null, new Exception());
            }
            throw new GmException(gmExceptionCode, parsedError.getCode(), messageId, method, request.toString(),
                    response.getError().toString(), parsedError.getMessage(),
                    parsedError.getData().getUserMessage(), parsedError.getData().getMessageId(), parsedError.getData().getType(), new Exception());
        }

        // Reached when the last reply is null or holds neither result nor error, including when no
        // attempt ran.
        throw new GmException(emptyException, Integer.MAX_VALUE, messageId, method, request.toString(),
                null, null, "RESPONSE_IS_NULL", new Exception());
    }

    /**
     * The backoff is linear: attempt=3 gives 6000..15000 ms.
     */
    public static long getRetryDelay(int attempt) {
        return getRandomIntervalForRetry() * attempt;
    }

    private boolean isHandshakeError(JSONRPC2SessionException ex) {
        // True for messages containing "Handshake failed", or containing both "Hostname" and "was
        // not verified".
        return ex.getMessage().contains("Handshake failed") || (ex.getMessage().contains("Hostname") && ex.getMessage().contains("was not verified"));
    }

    /**
     * Each part is logged only when GmApiConfig enables logging. The curl line also needs a
     * service URL and a request; the request and the response are then logged on their own.
     */
    protected void logExchange(JSONRPC2Request request, JSONRPC2Response response, String serviceUrl) {
        if (GmApiConfig.getInstance().isLoggingEnabled() && serviceUrl != null && request != null) {
            logCurl(request, serviceUrl);
        }

        if (GmApiConfig.getInstance().isLoggingEnabled() && request != null) {
            Log.d(getTag(), "Request: " + request.toString());
        }

        if (GmApiConfig.getInstance().isLoggingEnabled() && response != null) {
            Log.d(getTag(), "Response: " + response.toString());
        }
    }

    String getTag() {
        // Uses the runtime class name, so a GetMediaRequest logs under the tag "GetMediaRequest".
        return this.getClass().getSimpleName();
    }

    private void logCurl(JSONRPC2Request request, String serviceUrl) {
        String headerOption = GmApiConfig.getInstance().getUserAgent();
        String dataOption = request.toString();

        // Prints a shell command that replays the request. The configured user agent goes in with
        // -A, the request JSON becomes the POST body, and the output is piped to python's
        // json.tool for formatting.
        Log.d(getTag(), "curl -A \"" + headerOption + "\" --data '" + dataOption + "' " + serviceUrl + " | python -m json.tool");
    }
}
