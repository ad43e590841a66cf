/*
 * Connects OkHttp's cookie handling to the Android WebView CookieManager, so hit requests send and
 * keep the same cookies that store holds for each URL. Saving writes each received cookie under
 * the request URL. Loading reads the stored header string and parses each piece back into a
 * Cookie. Exceptions in either direction are printed and swallowed, so a failure means no cookies
 * are stored or sent.
 */
package pl.prinodex.gemiusprismclient;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Class which reads and stores cookies
 */
class PrismCookieJar implements CookieJar {

    final GemiusPrismHitSender hitSender;

    PrismCookieJar(GemiusPrismHitSender hitSender){
        this.hitSender = hitSender;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        try {
            CookieManager cookieManager =  CookieManager.getInstance();
            for (Cookie cookie : cookies) {
                String cookieString = cookie.toString();
                // Cookie.toString gives a Set-Cookie style string, which CookieManager accepts per
                // URL.
                cookieManager.setCookie(url.toString(), cookieString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        try {
            CookieManager cookieManager =  CookieManager.getInstance();
            String cookiesList = cookieManager.getCookie(url.toString());
            if( cookiesList != null) {
                // getCookie returns a "name=value; name2=value2" string; splitting on ',' or ';'
                // and trimming yields one pair per element.
                String[] cookiesArray = cookiesList.split("[,;]");
                for (int i = 0; i < cookiesArray.length; i++) {
                    // Cookie.parse returns null for a piece it cannot parse, and such pieces are
                    // skipped.
                    Cookie cookie = Cookie.parse(url, cookiesArray[i].trim());
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return cookies;
    }

}
