/*
 * Fetches the content related to one media item through the getMediaRelatedContent RPC and returns
 * the result as JSON text. The call goes through RpcRequest.buildRequest and sendRequest, and each
 * failure comes back as a GmException with a code for this method.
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

public class GetMediaRelatedContentRequest extends RpcRequest {
    final static String OFFSET_PARAM = "offset";
    final static String LIMIT_PARAM = "limit";

    public String getMediaRelatedContent(String mediaId, int cpid, int offset, int limit) throws GmException {
        String result = null;
        // Only null skips the call, so an empty mediaId is still sent, unlike in GetMediaRequest.
        if(mediaId != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(CPID_KEY, cpid);
            params.put(MEDIA_ID_KEY, mediaId);
            // A negative offset or limit is left out of the request, while 0 is still sent.
            if (offset >= 0) {
                params.put(OFFSET_PARAM, offset);
            }
            if (limit >= 0) {
                params.put(LIMIT_PARAM, limit);
            }
            RpcRequestParams rpcRequestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withMethod("getMediaRelatedContent")
                    .withParams(params)
                    .withGmException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Request request = buildRequest(rpcRequestParams);
            JSONRPC2Response response;
            try {
                response = sendRequest(request, rpcRequestParams);
                // A null response or a null getResult() leaves result null instead of raising an error.
                if (response == null || response.getResult() == null) {
                } else
                    result = response.getResult().toString();
            } catch (JSONRPC2SessionException e) {
                // A JSONRPC2SessionException raised while sending is not retried by sendRequest.
                // It gets its own code here, with Integer.MAX_VALUE in place of a server error
                // code.
                throw new GmException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_JSONRPC2_ERROR, Integer.MAX_VALUE,
                        null, "getMediaRelatedContent", request.toString(), null, e.getMessage(), null, e);
            } catch (Exception e) {
                // A GmException built by sendRequest keeps its own code. Any other exception, such
                // as a MalformedURLException from the service address, is printed and wrapped as
                // UNKNOWN_EXCEPTION.
                if (e instanceof GmException) {
                    throw (GmException) e;
                } else {
                    e.printStackTrace();
                    throw new GmException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_UNKNOWN_EXCEPTION,
                            Integer.MAX_VALUE, null, "getMediaRelatedContent", request.toString(), null, e.getMessage(), null, e);
                }
            }

        }
        return result;
    }
}
