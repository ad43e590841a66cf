/*
 * Delivers events by POSTing each one's JSON to a fixed URL with OkHttp. The constructor builds
 * the client once, handle turns an event into a request and enqueues it, and HttpCallback closes
 * the response. Equality and hashing depend only on the URL and user agent.
 */
package pl.prinodex.appevents.http;

import android.support.annotation.NonNull;

import timber.log.Timber;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.prinodex.appevents.core.EventHandler;
import pl.prinodex.appevents.models.Event;

public class HttpEventHandler implements EventHandler {
    private String url;
    private String userAgent;
    private OkHttpClient client;

    public HttpEventHandler(String url, String userAgent) {
        this.url = url;
        this.userAgent = userAgent;
        initClient();
    }

    /**
     * The body is declared as UTF-8 JSON; the User-Agent header is set only when a value was
     * given, otherwise OkHttp's own default is sent.
     */
    private Request buildRequest(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        return builder.build();
    }

    @Override
    public void handle(@NonNull Event event) {
        send(buildRequest(event.toJson()));
    }

    private void initClient() {
        // BODY level writes full request and response bodies, including every event payload, to
        // the Timber debug log.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> Timber.d(message));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }

    /**
     * Handlers sending to the same service with the same user agent are the same channel, so the
     * logger keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HttpEventHandler)) {
            return false;
        }
        HttpEventHandler other = (HttpEventHandler) o;
        return url != null ? url.equals(other.url) && (userAgent != null ? userAgent.equals(other.userAgent) : other.userAgent == null) : other.url == null;
    }

    @Override
    public int hashCode() {
        // Combines both hashes so equal handlers hash alike; for example url "a" (hash 97) with a
        // null user agent gives 97 * 31 + 0 = 3007.
        return (url != null ? url.hashCode() : 0) * 31 + (userAgent != null ? userAgent.hashCode() : 0);
    }

    private void send(Request request) {
        // enqueue returns at once and the call runs on OkHttp's dispatcher threads, so handle does
        // not block its caller.
        client.newCall(request).enqueue(new HttpCallback(this));
    }
}
