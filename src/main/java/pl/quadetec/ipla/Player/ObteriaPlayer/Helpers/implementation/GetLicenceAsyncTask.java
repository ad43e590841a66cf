/*
 * Sends a licence request as an HTTP POST on a background thread and hands the raw response bytes
 * to a callback. performLicenceRequest casts five positional arguments, adds headers, builds a new
 * client for http and https and reads the whole body. The callback runs on the worker thread, not
 * in onPostExecute, and the task's own result is null.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.HTTP.HttpUtils;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;

public class GetLicenceAsyncTask extends AsyncTask<Object, Void, Object[]> {

	private static final String logTag = "GetLicenceAsyncTask";
	private static final boolean debug = AppConfig.DEBUG;

	@Override
	protected Object[] doInBackground(Object... params) {
		return performLicenceRequest(params);
	}

	@Override
	protected void onPostExecute(Object[] object) {
		deliverResult(object);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Expects params in this order: request body bytes, URL, header block, GetLicenceCallback,
	 * content description; any other type or order fails the casts with ClassCastException.
	 */
	protected Object[] performLicenceRequest(Object... params) {

		byte[] data = (byte[]) params[0];
		String url = (String) params[1];
		String requestHeaders = (String) params[2];
		GetLicenceCallback callback = (GetLicenceCallback) params[3];
		I_ObteriaContentDescription contentDescription = (I_ObteriaContentDescription) params[4];

		HttpPost request = new HttpPost(url);

		request.addHeader("User-Agent", HttpUtils.getUserAgent());

		// uzupełnianie nagłówków
		String[] requestHeadersArray = requestHeaders.split("\r\n");

		// The header block is split on CRLF and each line at its first colon; for "Content-Type:
		// text/xml" the name is "Content-Type" and the value " text/xml", leading space kept.
		for (String header : requestHeadersArray) {
			request.addHeader(header.substring(0, header.indexOf(":")), header.substring(header.indexOf(":") + 1));
		}

		// definicja z jakimi scheme'ami może połączyć się client
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		// Default ports are registered per scheme so URLs without an explicit port resolve to 443
		// or 80.
		supportedSchemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		// definicja parametrów do clienta
		HttpParams httpParams = new BasicHttpParams();
		// A new connection manager and client are built on every call, so no connections are
		// shared between requests.
		ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(httpParams, supportedSchemes);
		DefaultHttpClient httpClient = new DefaultHttpClient(clientConnectionManager, httpParams);

		// dodawanie bodyRequest
		request.setEntity(new ByteArrayEntity(data));

		HttpResponse response;
		InputStream inputStream;
		ByteArrayBuffer byteArrayBuffer;
		int currentBite;
		byte[] responseContent = null;

		try {
			response = httpClient.execute(request);

			if (response != null) {
				inputStream = response.getEntity().getContent();
				// The buffer starts at 50 bytes and grows as the body is copied one byte at a time
				// until read returns -1.
				byteArrayBuffer = new ByteArrayBuffer(50);
				while ((currentBite = inputStream.read()) != -1) {
					byteArrayBuffer.append((byte) currentBite);
				}
				inputStream.close();

				responseContent = byteArrayBuffer.toByteArray();

				try {
					response.getEntity().consumeContent();
				} catch (Exception ignore) {
					if (debug)
						Log.e(logTag, "error", ignore);
				}

				if (debug)
					Log.d(logTag, "Licence response " + new String(responseContent));
			}

		} catch (Throwable t) {
			if (debug)
				Log.e(logTag, "doInBackground", t);
		}

		// Reached even when execute threw or returned null; then the callback receives null
		// content.
		callback.onLicenceReceived(responseContent, contentDescription);

		return null;
	}

	/**
	 * Forwards the null result to the default AsyncTask post-execute handler.
	 */
	protected void deliverResult(Object[] object) {
		super.onPostExecute(object);
	}
}
