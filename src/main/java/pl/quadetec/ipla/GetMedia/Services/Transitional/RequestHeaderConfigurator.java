/*
 * Adapts the JSON-RPC client's connection hook: before each request is sent, configure hands the
 * HttpURLConnection and the url given at construction to HttpClientProvider.configureConnection.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import java.net.HttpURLConnection;

import com.thetransactioncompany.jsonrpc2.client.ConnectionConfigurator;

import pl.quadetec.ipla.HTTP.HttpClientProvider;

class RequestHeaderConfigurator implements ConnectionConfigurator
{
  final RPCService service;
  final String     url;

  RequestHeaderConfigurator(RPCService service, String url)
  {
    this.service = service;
    this.url = url;
  }

  @Override
  public void configure(HttpURLConnection httpURLConnection)
  {
    HttpClientProvider.configureConnection(httpURLConnection, url);
  }
}
