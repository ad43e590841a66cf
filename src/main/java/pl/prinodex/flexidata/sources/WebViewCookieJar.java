package pl.prinodex.flexidata.sources;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar backed by the WebView cookie store, so ad pings share cookies with ads opened in a
 * WebView.
 */
public class WebViewCookieJar implements CookieJar {

    private CookieManager cookieManager() {
        try {
            return CookieManager.getInstance();
        } catch (Exception e) {
            // No WebView on this device.
            return null;
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieManager manager = cookieManager();
        if (manager == null) {
            return;
        }
        for (Cookie cookie : cookies) {
            manager.setCookie(url.toString(), cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        CookieManager manager = cookieManager();
        String header = manager != null ? manager.getCookie(url.toString()) : null;
        if (header == null || header.isEmpty()) {
            return Collections.emptyList();
        }
        List<Cookie> cookies = new ArrayList<>();
        for (String part : header.split(";")) {
            Cookie cookie = Cookie.parse(url, part.trim());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
