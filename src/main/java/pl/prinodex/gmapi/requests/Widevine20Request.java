/*
 * Requests a DRM license over JSON-RPC. requestWidevineLicense checks its three string arguments
 * and packs them with cpid, the offline flag and the Base64-encoded license request into a params
 * map. It builds an RpcRequestParams for method getWidevineLicense in namespace drm and hands it
 * to the inherited buildRequest and sendRequest. The result's text form is returned, and failures
 * caught around the send become GmException with codes specific to this request.
 */
package pl.prinodex.gmapi.requests;

import android.util.Base64;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import pl.prinodex.gmapi.RpcRequestParams;
import pl.prinodex.gmapi.errors.Errors;
import pl.prinodex.gmapi.errors.GmException;

public class Widevine20Request extends RpcRequest {
    private static final String KEY_ID = "keyId";
    private static final String OFFLINE = "offline";
    private static final String OBJECT = "object";

    private static final String GET_WIDEVINE_LICENSE = "getWidevineLicense";

    public String requestWidevineLicense(int cpid, String mediaId,
                                         String sourceId, String keyId,
                                         boolean isOffline, byte[] request) throws GmException {

        // Only these three strings are checked, and before any request is built, so a missing one
        // gives GET_WIDEVINE_LICENSE_MISSING_PARAMETER without network work.
        if (mediaId == null || sourceId == null || keyId == null) {
            throw new GmException(Errors.CODES.GET_WIDEVINE_LICENSE_MISSING_PARAMETER,
                    Integer.MAX_VALUE, null, GET_WIDEVINE_LICENSE, null, null, "MISSING_PARAM", null, new Exception());
        }

        // cpid, mediaId and sourceId use literal keys while keyId, offline and object use the
        // class constants; the map holds six entries either way.
        Map<String, Object> params = new HashMap<>();
        params.put("cpid", cpid);
        params.put("mediaId", mediaId);
        params.put("sourceId", sourceId);
        params.put(KEY_ID, keyId);
        params.put(OFFLINE, isOffline);
        // URL_SAFE | NO_WRAP keeps the payload on one line, like the encoding used for
        // the session token.
        params.put(OBJECT, Base64.encodeToString(request, Base64.URL_SAFE | Base64.NO_WRAP));

        // The same requestParams object goes to both buildRequest and sendRequest, so the method,
        // namespace and the two request-specific error codes set here travel with the call.
        RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                .withMethod(GET_WIDEVINE_LICENSE)
                .withMethodNameSpace("drm")
                .withParams(params)
                .withGmException(Errors.CODES.GET_WIDEVINE_LICENSE_GM_EXCEPTION)
                .withEmptyException(Errors.CODES.GET_WIDEVINE_LICENSE_EMPTY_RESPONSE)
                .build();

        // Built outside the try so that each catch block can put jsonRpcRequest.toString() into
        // its exception.
        JSONRPC2Request jsonRpcRequest = buildRequest(requestParams);

        try {
            JSONRPC2Response jsonRpcRspons = sendRequest(jsonRpcRequest, requestParams);
            // A null response or a null result does not return here and falls through to the throw
            // after the try block.
            if (jsonRpcRspons != null && jsonRpcRspons.getResult() != null) {
                // The result object's toString() is returned, so a non-string result comes back as
                // its text form.
                return jsonRpcRspons.getResult().toString();
            }
        } catch (JSONRPC2SessionException e) {
            throw new GmException(Errors.CODES.GET_WIDEVINE_LICENSE_JSONRPC2_ERROR, Integer.MAX_VALUE, null, GET_WIDEVINE_LICENSE, jsonRpcRequest.toString(), null, e.getMessage(), null, e);
        } catch (MalformedURLException e){
            throw new GmException(Errors.CODES.GET_WIDEVINE_LICENSE_MALFORMED_URL, Integer.MAX_VALUE, null, GET_WIDEVINE_LICENSE, jsonRpcRequest.toString(), null, e.getMessage(), null, e);
        }catch (Exception e) {
            if (e instanceof GmException) {
                throw  (GmException)e;
            }
            else {
                e.printStackTrace();
                throw new GmException(Errors.CODES.GET_WIDEVINE_LICENSE_UNKNOWN_EXCEPTION, Integer.MAX_VALUE, null, GET_WIDEVINE_LICENSE, jsonRpcRequest.toString(), null, e.getMessage(), null, e);
            }
        }
        // A response without a result ends with the missing-parameter error
        throw new GmException(Errors.CODES.GET_WIDEVINE_LICENSE_MISSING_PARAMETER,
                Integer.MAX_VALUE, null, GET_WIDEVINE_LICENSE, null, null, "MISSING_PARAM", null, new Exception());
    }



}
