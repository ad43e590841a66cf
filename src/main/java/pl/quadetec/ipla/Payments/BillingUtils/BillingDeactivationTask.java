/*
 * Runs one subscription cancellation on the calling thread. It POSTs the account's login, password
 * hash and subscription code as URL-encoded query parameters, parses the JSON reply with
 * BillingDeactivationResponseParser, and passes the result to onResult. A null result stands for a
 * non-200 status, a missing body or any thrown error.
 */
package pl.quadetec.ipla.Payments.BillingUtils;

import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.HTTP.HttpClientProvider;

final class BillingDeactivationTask implements Runnable {
	
	final String subscriptionCode;
    final BillingDeactivator.BillingDeactivationListener listener;
    
	BillingDeactivationTask(String subscriptionCode, BillingDeactivator.BillingDeactivationListener listener){
        this.subscriptionCode = subscriptionCode;
        this.listener = listener;
	}
	
	public void run() {
		try {
			// String.valueOf turns a null login, hash or code into the text null, so the request
			// still goes out. A missing native account throws instead, which ends in
			// onResult(null).
			String login = URLEncoder.encode(String.valueOf(AccountManager.getInstance().getNativeAccount().getLogin()), "UTF-8");
			String password = URLEncoder.encode(String.valueOf(AccountManager.getInstance().getNativeAccount().getPasswordHash()), "UTF-8");
			String sc = URLEncoder.encode(String.valueOf(subscriptionCode), "UTF-8");
			
			DefaultHttpClient httpclient = HttpClientProvider.createClient();
			final HttpPost httpPost = new HttpPost("http://getmedia.example/kup/page/unsubscribe_tv/?login=" + login + "&passwdmd5=" + password + "&sc=" + sc);
			HttpParams params = httpclient.getParams();
			httpPost.setHeader("User-Agent", ConfigurationManager.getInstance().getUserAgent());
			httpPost.setHeader("Accept-Encoding", "gzip");
			
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 30000); 
			httpclient.setParams(params);

			HttpResponse httpResponse;
			httpResponse = httpclient.execute(httpPost);

			// Non-200 replies skip the delay below and are reported at once.
			if (httpResponse == null || httpResponse.getStatusLine() == null || httpResponse.getStatusLine()
					.getStatusCode() != HttpStatus.SC_OK) {
				listener.onResult(null);
				return;
			}

			final HttpEntity entity = httpResponse.getEntity();
			final InputStream inputStream = entity
					.getContent();

			BillingDeactivationResponse dResponse = null;
			
			if (inputStream != null) {
				dResponse = BillingDeactivationResponseParser.parse(inputStream);
			}
			
			// wait 11 seconds before reporting the result
			try{
				Thread.sleep(11000);
			}catch(InterruptedException ie){
			}

			// dResponse is still null here when the entity had no content stream, so a null result
			// can also follow a 200 reply.
			listener.onResult(dResponse);
			
		} catch (Throwable e) {
			listener.onResult(null);
		}
	}

}
