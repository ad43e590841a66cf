/*
 * Bridges OkHttp's cookie handling to Android's shared WebView CookieManager, so cookies set by
 * advert responses are stored there and sent back on later requests to matching URLs. Any
 * exception is printed and swallowed: a failure while saving drops those cookies, and a failure
 * while loading returns whatever cookies were gathered before it.
 */
package pl.prinodex.flexidataadapter.media.adverts;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class AdvertCookieJar implements CookieJar {

    final AdvertDownloader downloader;

    public AdvertCookieJar(AdvertDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Each cookie is stored in its Set-Cookie text form under the full response URL.
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(url.toString(), cookie.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {

        List<Cookie> cookies = new ArrayList<>();

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieString = null;
            if (cookieManager.getCookie(url.toString()) != null) {
                cookieString = cookieManager.getCookie(url.toString());
                // CookieManager returns all cookies as one header-style string; for "a=1; b=2" the
                // split yields "a=1" and " b=2", each trimmed and parsed against the request URL
                // into its own Cookie.
                String[] split = cookieString.split("[,;]");
                for (int i = 0; i < split.length; i++) {
                    Cookie cookie = Cookie.parse(url, split[i].trim());
                    // unparseable fragments yield null and must not reach the request
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookies;
    }
}
