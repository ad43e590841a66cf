package pl.prinodex.gmapi.httprequests;

import pl.prinodex.gmapi.utils.RequestParams;

/**
 * Parameters of a plain HTTP request to the backend (sent as query parameters).
 */
public class HttpGmRequestParams extends RequestParams {
}
