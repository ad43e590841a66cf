package pl.quadetec.ipla.HTTP;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Common setup of the app's HTTP connections: user agent, cookie, caching and redirects.
 */
public class HttpClientProvider {

	public static final String USER_AGENT = "User-Agent";
	public static final String COOKIE = "Cookie";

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
}
