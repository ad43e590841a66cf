/*
 * Fetches one media item's data with the getMedia RPC and returns the result as JSON text, or null
 * when mediaId is null or empty. Building, sending and error mapping follow the same steps as the
 * other requests based on RpcRequest.
 */
package pl.prinodex.gmapi.requests;

import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.util.HashMap;
import java.util.Map;

import pl.prinodex.gmapi.RpcRequestParams;
import pl.prinodex.gmapi.errors.Errors;
import pl.prinodex.gmapi.errors.GmException;

public class GetMediaRequest extends RpcRequest {
    public String getMedia(String mediaId, int cpid) throws GmException {
        String result = null;
        if(mediaId != null && mediaId.length() > 0) {
            Map<String, Object> params = new HashMap<>();
            // cpid is always sent, negative values included.
            params.put(CPID_KEY, cpid);
            params.put(MEDIA_ID_KEY, mediaId);
            RpcRequestParams rpcRequestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withMethod("getMedia")
                    .withParams(params)
                    .withGmException(Errors.CODES.GET_MEDIA_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_MEDIA_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Request request = buildRequest(rpcRequestParams);
            JSONRPC2Response response;
            try {
                response = sendRequest(request, rpcRequestParams);
                // A missing getResult() returns null rather than an error.
                if (response == null || response.getResult() == null) {
                } else
                    result = response.getResult().toString();
            } catch (JSONRPC2SessionException e) {
                // Session failures thrown while sending are not retried. They get the
                // JSONRPC2_ERROR code, with Integer.MAX_VALUE as the numeric code.
                throw new GmException(Errors.CODES.GET_MEDIA_JSONRPC2_ERROR, Integer.MAX_VALUE,
                        null, "getMedia", request.toString(), null, e.getMessage(), null, e);
            } catch (Exception e) {
                // A GmException from sendRequest keeps its code. Everything else is printed and
                // wrapped as UNKNOWN_EXCEPTION.
                if (e instanceof GmException) {
                    throw (GmException) e;
                } else {
                    e.printStackTrace();
                    throw new GmException(Errors.CODES.GET_MEDIA_UNKNOWN_EXCEPTION,
                            Integer.MAX_VALUE, null, "getMedia", request.toString(), null, e.getMessage(), null, e);
                }
            }

        }
        return result;
    }
}
