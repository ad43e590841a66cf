/*
 * Builds license request parameters from a positional argument list, choosing one of two builders
 * by the type of the fourth argument.
 */
package pl.prinodex.wvdrmcallback;

import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.gmapi.DrmRequestFactory;
import pl.prinodex.gmapi.httprequests.HttpRequestUtils;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.gmapi.utils.RpcUtils;

public class WidevineDrmRequestFactory implements DrmRequestFactory {

    @Override
    public RequestParams createRequestParams(Object... params) {

        // A null array or any count other than twelve yields null.
        if (params != null && params.length == 12) {

            // a String (or null) at index 3 selects the RPC variant, an Integer the HTTP one
            if (params[3] != null && params[3] instanceof String || params[3] == null) {
                // Arguments are cast by fixed position, so a null at index 1, 4 or 9 or a value of
                // the wrong type throws here; Gm20WidevineDrmCallback reaches this branch with its
                // origin String at index 3.
                return RpcUtils.buildRequestParamsWithIds((String) params[0],
                        ((Integer) params[1]).intValue(),
                        (String) params[2],
                        (String) params[3],
                        ((Integer) params[4]).intValue(),
                        (String) params[5],
                        (String) params[6],
                        (String) params[7],
                        (String) params[8],
                        ((Integer) params[9]).intValue(),
                        (String) params[10],
                        (String) params[11]);
            }

            // Reached when index 3 is non-null and not a String, as with the Integer 2 from
            // GmWidevineDrmCallback; index 10 must then be the key request bytes.
            return HttpRequestUtils.buildLicenseParams((String) params[0],
                    ((Integer) params[1]).intValue(),
                    (String) params[2],
                    ((Integer) params[3]).intValue(),
                    (String) params[4],
                    ((Integer) params[5]).intValue(),
                    (String) params[6],
                    (String) params[7],
                    ((Integer) params[8]).intValue(),
                    (String) params[9],
                    (byte[]) params[10],
                    (String) params[11]);
        }
        return null;
    }

    @Override
    public DrmRequest createDrmRequest(Object... params) {
        return null;
    }


}
