/*
 * Fetches advert descriptions over HTTP and turns them into Advert lists. fetchAdverts wraps each
 * AdvertHolder in an AdvertRequest and hands the batch to an AdvertFetchRunner on a new thread, so
 * the call returns at once and the listener is invoked later on that thread. Each request
 * downloads its URL with a client sharing one AdvertCookieJar, exposes the raw body through
 * onResponseBody, parses it with AdvertParser and tags every result with the holder's ad type.
 * buildUrl is a separate static helper that composes a placement request path from
 * PlaybackItem.Ads and Config.
 */
package pl.prinodex.flexidataadapter.media.adverts;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import pl.prinodex.flexidataadapter.media.Advert;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.parsers.AdvertParser;

public class AdvertDownloader {

    private static final String SEPARATOR = ",";
    /**
     * One jar for the whole downloader, so every request it issues reads and writes the same
     * CookieManager store.
     */
    private CookieJar cookieJar = new AdvertCookieJar(this);

    /**
     * Device and playback values used when building requests; buildUrl reads screenSize as a
     * width/height pair, so it needs at least two entries.
     */
    public static class Config {

        String userAgent;
        int[] screenSize;
        int seenSeconds;

        public Config(String userAgent, int[] screenSize, int seenSeconds) {
            this.userAgent = userAgent;
            this.screenSize = screenSize;
            this.seenSeconds = seenSeconds;
        }

        public int[] getScreenSize() {
            return screenSize;
        }

        public int getSeenSeconds() {
            return seenSeconds;
        }

        public String getUserAgent() {
            return userAgent;
        }
    }

    public interface AdvertListener {
        void onAdvertsLoaded(List<Advert> videoAdverts, List<Advert> overlayAdverts, Advert swirlyAdvert);
    }


    public void fetchAdverts(List<AdvertHolder> adverts, Config config, AdvertListener listener) {
        AdvertRequest[] tasks = new AdvertRequest[adverts.size()];
        for (int i = 0; i < adverts.size(); i++) {
            // Only the config's user agent reaches the request; the URL comes from the holder.
            tasks[i] = new AdvertRequest(adverts.get(i), adverts.get(i).getAdType(), config);
        }
        startTasks(tasks, listener);
    }


    private void startTasks(AdvertRequest[] tasks, AdvertListener listener) {
        Runnable innerRunnable = new AdvertFetchRunner(this, tasks, listener);
        Thread backgroundThread = new Thread(innerRunnable);
        backgroundThread.start();
    }


    //    [schemat][ado_key]/key=[klucze]/aocodetype=1/fmajor=0/fminor=0/screenx=[ScreenSizeX]/screeny=[ScreenSizeY]/time=[AdsTime]/plb_offset=[seenSeconds]/[par]=[val]/...(demografia), spacje zamienione na %20
    public static String buildUrl(int adsTime, PlaybackItem.Ads ads, PlaybackItem.Ads.ADTYPE type, Config config) {
        // Returns null when there are no ads to request, before config is touched.
        if (ads == null) return null;
        String adsKey = ads.getPlacementUrl(type);
        List<String> keyStrings = new ArrayList<>(ads.placementNames);
        StringBuilder sb = new StringBuilder();
        // Placement names are joined with commas and no trailing separator, so ["pre", "mid"]
        // becomes "pre,mid" and an empty list gives an empty key.
        for (int i = 0; i < keyStrings.size(); i++) {
            sb.append(keyStrings.get(i));
            if (i < keyStrings.size() - 1) {
                sb.append(SEPARATOR);
            }
        }
        String hashKey = sb.toString();

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder
                .append(ads.type)
                .append(adsKey)
                .append("/key=").append(hashKey)
                .append("/aocodetype=1")
                .append("/fmajor=0")
                .append("/fminor=0")
                .append("/screenx=").append(config.getScreenSize()[0])
                .append("/screeny=").append(config.getScreenSize()[1])
                .append("/time=").append(adsTime)
                .append("/plb_offset=").append(config.getSeenSeconds())
        ;

        Map<String, String> demography = ads.getDemography();
        if (demography != null && demography.size() > 0) {
            // Each demography entry adds one /key=value segment, in the map's own iteration order.
            for (String key : demography.keySet()) {
                stringBuilder.append("/").append(key).append("=").append(demography.get(key));
            }
        }

        // The space replacement covers the whole URL, including the type prefix and placement key,
        // not only the demography values.
        return stringBuilder.toString().replaceAll(" ", "%20");
    }

    /**
     * Downloads and parses one holder's URL on a pool thread; AdvertFetchRunner reads its adverts
     * list afterwards, and the list stays empty if the call or the body fails.
     */
    class AdvertRequest implements Runnable {

        String responseBody;
        List<Advert> adverts = new ArrayList<>();
        AdvertHolder holder;
        PlaybackItem.Ads.ADTYPE adType;
        String userAgent;

        AdvertRequest(AdvertHolder advertHolder, PlaybackItem.Ads.ADTYPE adType, Config config) {
            this.holder = advertHolder;
            this.adType = adType;
            this.userAgent = config.getUserAgent();
        }

        List<Advert> getAdverts() {
            return adverts;
        }

        @Override
        public void run() {
            try {
                // A new client is built for each request, with a ten-second connect timeout and
                // the downloader's shared cookie jar.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .cookieJar(cookieJar)
                        .build();
                Request.Builder requestBuilder = new Request.Builder()
                        .url(holder.getUrl());
                if (userAgent != null) {
                    requestBuilder.header("User-Agent", userAgent);
                }
                Request request = requestBuilder.build();


                Response response = client.newCall(request).execute();

                Log.i(AdvertDownloader.class.getSimpleName(), adType + " => " + holder.getUrl());

                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        responseBody = body.string();

                        // The hook sees the raw body before parsing, while still inside the try
                        // whose finally closes the body.
                        AdvertDownloader.this.onResponseBody(responseBody);
                    } finally {
                        body.close();
                    }

                    AdvertParser parser = new AdvertParser();
                    parser.parse(responseBody);

                    if (parser.getParsedAdverts() != null) {
                        // Parsed adverts are copied into a fresh list, and each is then stamped
                        // with the holder's type, which later decides which listener list it lands
                        // in.
                        adverts = new ArrayList<>(parser.getParsedAdverts());
                    }
                    for (Advert advert : adverts) {
                        advert.adType = adType;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * override this method to get response body string
     *
     * @param body - string representation of response
     */
    public void onResponseBody(String body) {

    }
}
