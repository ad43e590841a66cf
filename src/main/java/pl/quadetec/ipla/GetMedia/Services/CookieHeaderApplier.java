/*
 * Holds one cookie string and, each time the JSON-RPC client configures a connection, sets it
 * through HttpClientProvider.setCookie; MediaRequestFactory.createRequestWithCookie attaches it to
 * a request.
 */
package pl.quadetec.ipla.GetMedia.Services;

import com.thetransactioncompany.jsonrpc2.client.ConnectionConfigurator;

import java.net.HttpURLConnection;

import pl.quadetec.ipla.HTTP.HttpClientProvider;

final class CookieHeaderApplier implements ConnectionConfigurator {
    final String cookie;

    CookieHeaderApplier(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public void configure(HttpURLConnection connection) {

        HttpClientProvider.setCookie(connection, cookie);
    }
}
