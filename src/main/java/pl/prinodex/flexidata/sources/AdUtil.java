/*
 * Static helpers for ads: fire-and-forget pings of tracking addresses and opening a link in
 * another app. One cookie jar is built when the class loads, and a user agent can be stored once
 * for all callers.
 */
package pl.prinodex.flexidata.sources;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import okhttp3.CookieJar;
import pl.prinodex.flexidataadapter.media.adverts.AdvertCookieJar;

/**
 * Funkcjonalności dla reklam.
 */
public class AdUtil {

    private static final String TAG = "AdUtil";
    static CookieJar httpClient = createHttpClient();
    static String userAgent;

    static CookieJar createHttpClient() {
        return new AdvertCookieJar(null);
    }

    /**
     * Ustawia User Agenta do HTTP.
     *
     * @param userAgent user-agent
     */
    public static void setUserAgent(String userAgent) {
        AdUtil.userAgent = userAgent;
    }

    /**
     * Pinguje adres url uruchamiając nowy wątek.
     *
     * @param url adres do odpytania
     */
    public static void pingUrl(String url) {
        // Addresses that fail Android's URL check are logged and dropped. Each valid one gets its
        // own new thread, so the call returns at once.
        if (!URLUtil.isValidUrl(url)) {
            Log.i(TAG, "not valid url: " + url);
            return;
        }
        Log.i(TAG, " " + url);
        new Thread(new HttpGetRunnable(url)).start();
    }

    public static void openInBrowser(String url, Context context) {
        if (url != null && !url.isEmpty() && URLUtil.isValidUrl(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

}
