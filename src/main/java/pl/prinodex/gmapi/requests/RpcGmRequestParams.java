package pl.prinodex.gmapi.requests;

import pl.prinodex.gmapi.utils.RequestParams;

/**
 * Parameters of a JSON-RPC request to the backend.
 */
public class RpcGmRequestParams extends RequestParams {
}
