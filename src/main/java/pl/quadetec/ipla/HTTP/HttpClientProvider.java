package pl.quadetec.ipla.HTTP;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Common setup of the app's HTTP connections: user agent, cookie, caching and redirects.
 */
public class HttpClientProvider {

	public static final String USER_AGENT = "User-Agent";
	public static final String COOKIE = "Cookie";

	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final int READ_TIMEOUT_MS = 30000;

	private static DefaultHttpClient sharedClient;

	/**
	 * Receives the answer of a download started through this provider.
	 */
	public interface DownloadListener {
		boolean onResponse(HttpClientProvider downloader, int responseCode, InputStream inputStream);

		void onProgress(int progress);

		void onFinished(HttpClientProvider downloader);

		boolean isCancelled();
	}

	/**
	 * Sets the user agent and the shared defaults on a connection.
	 */
	public static void configureConnection(HttpURLConnection connection, String userAgent) {
		if (connection == null) {
			return;
		}
		prepareConnection(connection, true);
		setUserAgent(connection, userAgent);
	}

	public static void setUserAgent(HttpURLConnection connection, String userAgent) {
		if (connection != null && userAgent != null) {
			connection.setRequestProperty(USER_AGENT, userAgent);
		}
	}

	public static void setCookie(HttpURLConnection connection, String cookie) {
		if (connection != null && cookie != null) {
			connection.setRequestProperty(COOKIE, cookie);
		}
	}

	/**
	 * Answers are never taken from a shared HTTP cache (the app keeps its own);
	 * followRedirects says whether a 3xx answer is followed.
	 */
	public static void prepareConnection(HttpURLConnection connection, boolean followRedirects) {
		if (connection == null) {
			return;
		}
		connection.setUseCaches(false);
		connection.setInstanceFollowRedirects(followRedirects);
	}

	/**
	 * The client shared by the legacy requests; safe to use from several threads.
	 */
	public static synchronized HttpClient getHttpClient() {
		return getClient();
	}

	public static synchronized DefaultHttpClient getClient() {
		if (sharedClient == null) {
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			HttpParams params = createParams();
			sharedClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		}
		return sharedClient;
	}

	/**
	 * A new client of its own, with the same timeouts.
	 */
	public static DefaultHttpClient createClient() {
		return new DefaultHttpClient(createParams());
	}

	private static HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT_MS);
		return params;
	}
}
