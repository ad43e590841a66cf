/*
 * Posts a card-unregister request to a base URL chosen by the caller. Each getInstance(baseUrl)
 * call builds a new Retrofit client and proxy and overwrites the static instance and client. As a
 * result, the URL passed most recently is the one in use. The client's interceptor adds platform
 * and SDK-version headers to each request, and unregisterCard runs synchronously, returning null
 * when the network call fails.
 */
package pl.syvelia.paymentsmobile.dotpay.communication;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.syvelia.paymentsmobile.dotpay.model.Json.UnregisterData;
import pl.syvelia.paymentsmobile.dotpay.utils.Settings;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UnregisterInvoker {

    private static UnregisterInvoker instance;
    private static Retrofit retrofit;
    private UnregisterInterface unregisterInterface;

    private UnregisterInvoker(final String baseUrl) {
        retrofit = getRetrofitClient(baseUrl);
        unregisterInterface = retrofit.create(UnregisterInterface.class);
    }

    /**
     * Unlike DotPayInvoker there is no caching: two calls with the same URL still produce two
     * separate clients.
     */
    public static UnregisterInvoker getInstance(final String baseUrl) {
        instance = new UnregisterInvoker(baseUrl);

        return instance;
    }

    @NonNull
    private Retrofit getRetrofitClient(final String baseUrl) {
        // Retrofit rejects a base URL whose path does not end with a slash; the interface's
        // absolute path then targets the host root.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(createClient(HttpLoggingInterceptor.Level.NONE))
                .build();
    }

    private HttpLoggingInterceptor getTestInterceptor(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(level);
        return logging;
    }

    @NonNull
    private Gson getGson() {
        return new GsonBuilder()
                .setLenient()
                .create();
    }

    /**
     * Uses the same 60-second per-phase timeouts as DotPayInvoker, but the only interceptor
     * installed is the header one.
     */
    private OkHttpClient createClient(HttpLoggingInterceptor.Level level) {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(createInterceptor())
                .build();
    }

    // Adds the application headers to every outgoing request.
    private Interceptor createInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Requests are immutable, so the rebuilt copy carrying the headers is what
                // proceeds down the chain.
                request = initRequestWithHeader(request, Settings.getSDKVersion());
                okhttp3.Response response = chain.proceed(request);
                response.headers();

                return response;
            }
        };
    }

    private Request initRequestWithHeader(Request request, String sdkVersion) {
        // addHeader appends, so any header with the same name already on the request stays
        // alongside the new one.
        return request.newBuilder()
                .addHeader("application", "android")
                .addHeader("application_version", sdkVersion)
                .build();
    }

    public Response<Void> unregisterCard(UnregisterData postData) {
        try {
            // Non-2xx statuses come back as a Response; only transport failures reach the catch,
            // and unlike DotPayInvoker no SSL case is singled out.
            return unregisterInterface.unregisterCard(postData).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
