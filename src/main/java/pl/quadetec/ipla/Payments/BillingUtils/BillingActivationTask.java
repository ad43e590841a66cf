/*
 * Runs one activation request on the calling thread: a GET to the given URL with a 5 s connect
 * timeout and a 30 s read timeout, whose JSON body BillingActivationResponseParser turns into a
 * response. The listener then hears onConfirmRequired when status is ok and a confirm_url came
 * back, and onSuccess when status is ok without one. Any other status gets onError with its error
 * text, and transport, HTTP or parse failures get onError with nulls.
 */
package pl.quadetec.ipla.Payments.BillingUtils;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.HTTP.HttpClientProvider;

final class BillingActivationTask implements Runnable {
	
	final String url;
    final BillingActivator.BillingActivationListener listener;
    
	BillingActivationTask(String url, BillingActivator.BillingActivationListener listener){
        this.url = url;
        this.listener = listener;
	}
	
	public void run() {
		try {
			DefaultHttpClient httpclient = HttpClientProvider.createClient();
			final HttpGet httpGet = new HttpGet(url);
			HttpParams params = httpclient.getParams();
			httpGet.setHeader("User-Agent", ConfigurationManager.getInstance().getUserAgent());
			httpGet.setHeader("Accept-Encoding", "gzip");
			
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 30000); 
			httpclient.setParams(params);

			HttpResponse httpResponse;
			httpResponse = httpclient.execute(httpGet);

			// Any status other than 200, redirects included, is reported as onError(null, null)
			// without reading the body.
			if (httpResponse == null || httpResponse.getStatusLine() == null || httpResponse.getStatusLine()
					.getStatusCode() != HttpStatus.SC_OK) {
				listener.onError(null, null);
				return;
			}

			final HttpEntity entity = httpResponse.getEntity();
			final InputStream inputStream = entity
					.getContent();

			BillingActivationResponse aResponse = null;
			
			if (inputStream != null) {
				aResponse = BillingActivationResponseParser.parse(inputStream);
			}
			
			if (aResponse != null) {
				// A reply with no status makes this call throw, and the catch below turns that
				// into onError(null, null). The comparison ignores case, so OK also counts.
				if (aResponse.status.equalsIgnoreCase("ok")) {
					
					if (aResponse.confirmUrl != null) {
						listener.onConfirmRequired(aResponse.status,
								aResponse.confirmUrl);
					} else {
						listener.onSuccess(aResponse.status,
								aResponse.statusUrl);
					}

				} else {
					listener.onError(aResponse.status,
							aResponse.errorText);
				}
			} else {
				listener.onError(null, null);
			}
		} catch (Exception e) {
			listener.onError(null, null);
		}
	}

}
