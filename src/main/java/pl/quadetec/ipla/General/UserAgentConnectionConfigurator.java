/*
 * Registered with the JSON-RPC client configuration in IplaProcess.onCreate; each connection it
 * receives is passed to HttpClientProvider with the user agent read fresh from
 * ConfigurationManager.
 */
package pl.quadetec.ipla.General;

import com.thetransactioncompany.jsonrpc2.client.ConnectionConfigurator;

import java.net.HttpURLConnection;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.HTTP.HttpClientProvider;

/**
 * Configures HTTP or HTTPS connections with the app's user agent string.
 */
class UserAgentConnectionConfigurator implements ConnectionConfigurator {
    final IplaProcess process;

    UserAgentConnectionConfigurator(IplaProcess process) {
        this.process = process;
    }

    @Override
    public void configure(HttpURLConnection connection) {
        HttpClientProvider.configureConnection(connection, ConfigurationManager.getInstance().getUserAgent());
    }
}
