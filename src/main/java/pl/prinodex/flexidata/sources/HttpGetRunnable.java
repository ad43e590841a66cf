/*
 * Sends one blocking GET to the stored URL with a fresh OkHttp client that uses AdUtil's shared
 * cookie jar. It adds AdUtil's User-Agent when one is set and logs the status code or the failure.
 * No result or exception leaves run.
 */
package pl.prinodex.flexidata.sources;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wysyła jedno zapytanie GET (ping reklamowy) z ciasteczkami AdUtil i jego User-Agentem.
 */
class HttpGetRunnable implements Runnable {

    private static final String TAG = "AdUtil";
    private final String url;

    HttpGetRunnable(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        // A new client is built on each run, so cookies carry over between pings only through the
        // shared jar.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(AdUtil.httpClient).build();
        Request.Builder builder = new Request.Builder().url(url);
        // With no User-Agent set, OkHttp's default header is sent.
        if (AdUtil.userAgent != null) {
            builder.header("User-Agent", AdUtil.userAgent);
        }
        // execute blocks the calling thread, and try-with-resources closes the response. Any
        // exception from the call is logged and swallowed.
        try (Response response = client.newCall(builder.build()).execute()) {
            Log.i(TAG, "ping " + response.code() + " " + url);
        } catch (Exception e) {
            Log.i(TAG, "ping failed " + url + ": " + e);
        }
    }
}
