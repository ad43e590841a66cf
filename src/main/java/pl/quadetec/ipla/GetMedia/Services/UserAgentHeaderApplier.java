/*
 * Holds one user agent string and applies it through HttpClientProvider.setUserAgent each time a
 * connection is configured; MediaRequestFactory.createRequestWithUserAgent attaches it to a
 * request.
 */
package pl.quadetec.ipla.GetMedia.Services;

import com.thetransactioncompany.jsonrpc2.client.ConnectionConfigurator;

import java.net.HttpURLConnection;

import pl.quadetec.ipla.HTTP.HttpClientProvider;

final class UserAgentHeaderApplier implements ConnectionConfigurator {
    final String userAgent;

    UserAgentHeaderApplier(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void configure(HttpURLConnection connection) {
        HttpClientProvider.setUserAgent(connection, userAgent);
    }
}
