package pl.quadetec.ipla.ipla5.data.api.navigation.media.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

/**
 * Parameters of the navigation service's getMedia call: the common JSON-RPC parameters (auth
 * data, user agent, client id).
 */
public class GetMediaParams extends JsonRPCParams {
}
