/*
 * Requests the pre-play data for a media item in the navigation namespace and returns it as JSON
 * text, never null. While the call runs, the objects given to addPending are unregistered from the
 * instance's EventBus. finishPending registers them again once the call ends, on success and on
 * every failure. Each failure is first reported through postError and then thrown as a
 * GmException.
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

public class PrePlayDataRequest extends ReportCompatRpcRequest {

    public String getPrePlayData(String mediaId, int cpid) throws GmException {
        // Unregistering comes before the null check, so both the normal path and the
        // missing-parameter path end with a matching finishPending.
        unregisterPending();

        if (mediaId != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(CPID_KEY, cpid);
            params.put(MEDIA_ID_KEY, mediaId);
            RpcRequestParams rpcRequestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withMethod("prePlayData")
                    .withMethodNameSpace("navigation")
                    .withParams(params)
                    .withGmException(Errors.CODES.PRE_PLAY_DATA_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.PRE_PLAY_DATA_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Request request = buildRequest(rpcRequestParams);

            JSONRPC2Response response;
            try {
                response = sendRequest(request, rpcRequestParams);
                if (response != null && response.getResult() != null) {
                    return response.getResult().toString();
                }
                // This throw is inside the try, so the GmException branch below posts it once and
                // rethrows it.
                throw new GmException(Errors.CODES.PRE_PLAY_DATA_EMPTY_RESPONSE, Integer.MAX_VALUE,
                        null, "prePlayData", request.toString(), null, "EMPTY_RESPONSE", null, new Exception());
            } catch (JSONRPC2SessionException e) {
                GmException ex = new GmException(Errors.CODES.PRE_PLAY_DATA_JSONRPC2_ERROR, Integer.MAX_VALUE,
                        null, "prePlayData", request.toString(), null, e.getMessage(), null, e);
                postError(ex);

                throw ex;
            } catch (Exception e) {
                // The GmExceptions rethrown here include those from sendRequest and the
                // empty-response one thrown just above.
                if (e instanceof GmException) {
                    GmException ex = (GmException) e;
                    postError(ex);
                    throw ex;
                } else {
                    e.printStackTrace();
                    GmException ex = new GmException(Errors.CODES.PRE_PLAY_DATA_UNKNOWN_EXCEPTION,
                            Integer.MAX_VALUE, null, "prePlayData", request.toString(), null, e.getMessage(), null, e);
                    postError(ex);
                    throw ex;
                }
            } finally {
                finishPending();
            }
        }
        // Reached only when mediaId is null. This path
        // lies outside the try, so it calls finishPending itself.
        GmException ex = new GmException(Errors.CODES.PRE_PLAY_DATA_MISSING_PARAMETER,
                Integer.MAX_VALUE, null, "prePlayData", null, null, "MISSING_PARAM_MEDIA_ID", null, new Exception());
        postError(ex);
        finishPending();
        throw ex;
    }
}
