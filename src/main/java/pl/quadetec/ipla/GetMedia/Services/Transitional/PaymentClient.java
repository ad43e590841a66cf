/*
 * Fetches a token over HTTP: it reads a base URL from configuration, adds the session id as a
 * query parameter, sends a GET with OkHttp and maps a 200 JSON body onto TokenResponse. Every
 * failure path ends in null rather than an exception.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pl.quadetec.ipla.General.session.ConfigurationManager;

public class PaymentClient {

    /**
     * Query parameter name under which the session id is sent.
     */
    private static final String sessionIdKey = "oscsid";

    /**
     * Returns null when no URL is configured, on any status other than 200, or on IOException. A
     * new client is built on each call.
     */
    public static String fetchToken(String sessionId) {

        try {
            String url = ConfigurationManager.getInstance().getServiceCa();
            if (url == null) return null;

            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            HttpUrl.Builder httpBuilder = HttpUrl.parse(url)
                    .newBuilder();
            httpBuilder.addQueryParameter(sessionIdKey, sessionId);
            url = httpBuilder.build()
                    .toString();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = client.newCall(request)
                    .execute();
            if (response.code() == 200) {
                String respBody = response.body()
                        .string();
                ObjectMapper objectMapper = new ObjectMapper();
                TokenResponse tokenResponse = objectMapper.readValue(respBody, TokenResponse.class);
                return tokenResponse.getToken();
            }
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
