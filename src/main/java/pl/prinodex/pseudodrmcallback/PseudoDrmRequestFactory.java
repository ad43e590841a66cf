/*
 * Implements DrmRequestFactory by choosing a builder from the argument count: ten arguments go to
 * RpcUtils.buildRequestParams and eleven to HttpRequestUtils.buildDrmParams, each argument cast by
 * position to String or int. A null array or any other count returns null, and createDrmRequest
 * always returns null.
 */
package pl.prinodex.pseudodrmcallback;

import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.gmapi.DrmRequestFactory;
import pl.prinodex.gmapi.httprequests.HttpRequestUtils;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.gmapi.utils.RpcUtils;

public class PseudoDrmRequestFactory implements DrmRequestFactory {

    @Override
    public RequestParams createRequestParams(final Object... params) {
        if (null != params) {
            // Casts are positional, so a wrong type throws ClassCastException and a null in an int
            // slot throws NullPointerException when unboxed.
            if (10 == params.length) {
                return (RpcUtils.buildRequestParams((String) params[0],
                        (int) params[1], (String) params[2], (String) params[3],
                        (int) params[4], (String) params[5], (String) params[6],
                        (String) params[7], (String) params[8], (int) params[9]));
            } else if (11 == params.length) {
                return HttpRequestUtils.buildDrmParams((String) params[0],
                        (String) params[1], (int) params[2], (String) params[3],
                        (int) params[4], (String) params[5], (String) params[6],
                        (int) params[7], (String) params[8], (String) params[9],
                        (String) params[10]);
            }
        }
        return null;
    }

    @Override
    public DrmRequest createDrmRequest(Object... objects) {
        return null;
    }
}
