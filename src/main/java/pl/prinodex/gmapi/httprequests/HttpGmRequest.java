/*
 * Builds a GET URL from a base address and a map of typed query values, then fetches it once with
 * OkHttp. buildRequestUri turns the map into query pairs, and execute2 sends the result with an
 * optional User-Agent header.
 */
package pl.prinodex.gmapi.httprequests;

import android.net.Uri;
import android.util.Base64;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpGmRequest {

    private String url;

    private String userAgent;

    private Map<String, Object> queryParams;

    public HttpGmRequest(String url, String userAgent, Map<String, Object> queryParams) {
        this.url = url;
        this.userAgent = userAgent;
        this.queryParams = queryParams;
    }

    private Uri buildBaseUri() {
        return Uri.parse(url).buildUpon().build();
    }

    private Uri buildRequestUri() {
        Uri.Builder builder = buildBaseUri().buildUpon();
        if (queryParams != null) {
            // Keys follow the map's own iteration order. Null values, and any type other than
            // String, Integer, Boolean or byte[], are skipped without error, so a Long value never
            // reaches the URL.
            for (String key : queryParams.keySet()) {
                Object value = queryParams.get(key);
                if(value != null) {
                    if (value instanceof String) {
                        builder.appendQueryParameter(key, (String) value);
                    } else if (value instanceof Integer) {
                        builder.appendQueryParameter(key, String.valueOf((Integer) value));
                    } else if (value instanceof Boolean) {
                        builder.appendQueryParameter(key, String.valueOf((Boolean) value));
                    } else if (value instanceof byte[]) {
                        // URL_SAFE writes - and _ in place of + and /, so the bytes fit in a query
                        // value.
                        builder.appendQueryParameter(key, Base64.encodeToString((byte[]) value,
                                Base64.URL_SAFE));
                    }
                }
            }
        }

        return builder.build();
    }



    public Object execute2() throws IOException {

        // A new client is built on every call, and the read timeout stays at the OkHttp default.
        OkHttpClient client = new OkHttpClient.Builder().
                connectTimeout(5, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS).
                build();

        String urlStr = buildRequestUri().toString();

        Request.Builder builder = new Request.Builder().url(urlStr);

        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        Response response = client.newCall(builder.build()).execute();

        Object result = null;

        if (response != null) {
            // On 200 the open ResponseBody itself is returned, so the caller must read and close
            // it. Any other status closes the response and returns null.
            if (response.code() == 200) {
                if (response.body() != null) {
                    result = response.body();
                }
            } else {
                response.close();
            }
        }
        return result;
    }


}
