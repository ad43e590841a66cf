/*
 * Obtains a pseudo license for a media item and source through the getPseudoLicense RPC in the drm
 * namespace, and returns the result as JSON text. It never returns null. Every other failure is
 * mapped to a GmException with a code for this method.
 */
package pl.prinodex.gmapi.requests;

import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import pl.prinodex.gmapi.RpcRequestParams;
import pl.prinodex.gmapi.errors.Errors;
import pl.prinodex.gmapi.errors.GmException;

public class Pseudo20Request extends RpcRequest {

    /**
     * Needs both mediaId and sourceId. A null in either one, or a response without getResult(), ends in
     * the MISSING_PARAMETER error below. The DRM namespace goes into the session token when
     * credentials are set.
     */
    public String getPseudoLicense(int cpid, String mediaId, String sourceId) throws GmException {
        if (mediaId != null && sourceId != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(CPID_KEY, cpid);
            params.put(MEDIA_ID_KEY, mediaId);
            // All three values go into the same map, and cpid is sent even when negative.
            params.put(SOURCE_ID_KEY, sourceId);
            RpcRequestParams rpcRequestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withMethod("getPseudoLicense")
                    .withMethodNameSpace(DRM_VALUE)
                    .withParams(params)
                    .withGmException(Errors.CODES.GET_PSEUDO_LICENSE_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_PSEUDO_LICENSE_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Request request = buildRequest(rpcRequestParams);

            JSONRPC2Response response;
            try {
                response = sendRequest(request, rpcRequestParams);
                if (response != null && response.getResult() != null) {
                    return response.getResult().toString();
                }
            } catch (JSONRPC2SessionException e) {
                throw new GmException(Errors.CODES.GET_PSEUDO_LICENSE_JSONRPC2_ERROR, Integer.MAX_VALUE,
                        null, "getPseudoLicense", request.toString(), null, e.getMessage(), null, e);
            } catch (MalformedURLException e) {
                throw new GmException(Errors.CODES.GET_PSEUDO_LICENSE_MALFORMED_URL, Integer.MAX_VALUE,
                        null, "getPseudoLicense", request.toString(), null, e.getMessage(), null, e);
            } catch (Exception e) {
                // GmExceptions from sendRequest, such as the empty-response or server-error ones,
                // keep their own codes.
                if (e instanceof GmException) {
                    throw (GmException)e;
                } else {
                    e.printStackTrace();
                    throw new GmException(Errors.CODES.GET_PSEUDO_LICENSE_UNKNOWN_EXCEPTION,
                            Integer.MAX_VALUE, null, "getPseudoLicense", request.toString(), null, e.getMessage(), null, e);
                }
            }

        }
        // No request string is attached, since this path can run without a request having been
        // built.
        throw new GmException(Errors.CODES.GET_PSEUDO_LICENSE_MISSING_PARAMETER,
                Integer.MAX_VALUE, null, "getPseudoLicense", null, null, "MISSING_PARAM", null, new Exception());
    }
}
