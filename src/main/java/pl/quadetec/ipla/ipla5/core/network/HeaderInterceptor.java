/*
 * Copies each outgoing OkHttp request and sets its User-Agent from the shared configuration
 * singleton, then forwards the rebuilt request down the chain.
 */
package pl.quadetec.ipla.ipla5.core.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import pl.quadetec.ipla.General.session.ConfigurationManager;

public class HeaderInterceptor implements Interceptor {

    private static final String USER_AGENT_HEADER = "User-Agent";

    @Override
    public Response intercept(Chain chain) throws IOException {

        String userAgent = ConfigurationManager.getInstance().getUserAgent();

        Request.Builder builder = chain.request().newBuilder();

        // With a null agent the request keeps any User-Agent it already had; header() replaces
        // existing values rather than appending another.
        if (userAgent != null) {
            builder.header(USER_AGENT_HEADER, userAgent);
        }

        Request request = builder.build();

        return chain.proceed(request);
    }
}
