/*
 * Builds HttpRequest2 objects for a URL with a configurator that sets either the User-Agent or a
 * cookie when the connection is prepared, and shares one Jackson mapper.
 */
package pl.quadetec.ipla.GetMedia.Services;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;

import pl.quadetec.ipla.HTTP.core.HttpRequest2;

public class MediaRequestFactory {

    public static final ObjectMapper objectMapper;

    static {
        objectMapper = new ObjectMapper();
        // Unknown JSON fields are ignored instead of failing deserialisation.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }



    public static HttpRequest2 createRequestWithUserAgent(URL url, String userAgent) {
        HttpRequest2 request = new HttpRequest2(url);
        request.setConnectionConfigurator(new UserAgentHeaderApplier(userAgent));
        return request;
    }

    public static HttpRequest2 createRequestWithCookie(URL url, String cookie) {
        HttpRequest2 request = new HttpRequest2(url);
        request.setConnectionConfigurator(new CookieHeaderApplier(cookie));
        return request;
    }
}
