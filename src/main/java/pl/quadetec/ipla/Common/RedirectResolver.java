/*
 * Finds where a URL finally points by following HTTP redirects on its own background thread, then
 * reports the result to an optional listener and records a state. setListener must be called
 * before start for the listener to hear the outcome. A null URL goes straight to ERROR without
 * starting a thread.
 */
package pl.quadetec.ipla.Common;

import java.net.HttpURLConnection;
import java.net.URL;

public class RedirectResolver implements Runnable {
    private final static String TAG = "RedirectResolver";
    private String url;
    private String redirectUrl;
    private Thread thread;
    private RedirectListener listener;
    /**
     * Null until start is called, then BEGIN, REDIRECTED or ERROR.
     */
    private RedirectResolverState state;

    public RedirectResolver(String url) {
        this.url = url;
    }

    /**
     * Catches any Throwable from thread creation or start; in that case the state stays BEGIN and
     * the listener is never called.
     */
    private void startThread() {
        try {
            this.thread = new Thread(this);
            thread.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setState(RedirectResolverState state) {
        this.state = state;
        DebugLog.verbose(TAG, "Current state " + this.state);
    }

    public RedirectResolverState getState() {
        return this.state;
    }

    public void start() {
        setState(RedirectResolverState.BEGIN);
        if (url == null) {
            setState(RedirectResolverState.ERROR);
            return;
        }
        startThread();
    }

    @Override
    public void run() {
        // Runs on the worker thread, so listener callbacks also arrive on that thread rather than
        // the main thread.
        redirectUrl = resolveRedirects(url);
        if (redirectUrl != null) {
            // On success the listener is called before the state becomes REDIRECTED, so a listener
            // that reads getState still sees BEGIN. On error the state is set first, and reset
            // then drops the thread and listener.
            if (listener != null)
                listener.onRedirected(redirectUrl);
            setState(RedirectResolverState.REDIRECTED);
        } else {
            setState(RedirectResolverState.ERROR);
            if (listener != null) {
                listener.onError(url);
            }
            reset();
        }
    }

    public void setListener(RedirectListener listener) {
        this.listener = listener;
    }

    // Follows HTTP redirects with HEAD requests; returns the final URL, or null on a connection error
    // or after 20 redirects.
    protected static String resolveRedirects(String urlString) {
        String url = urlString;
        int hops = 0;
        boolean redirected;
        do {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                redirected = false;
                HttpURLConnection request = null;
                try {
                    URL url1 = new URL(url);
                    request = (HttpURLConnection) url1.openConnection();
                    // Automatic following is off so that each hop is handled and counted here,
                    // including http to https redirects, which HttpURLConnection does not follow
                    // by itself.
                    request.setInstanceFollowRedirects(false);
                    request.setConnectTimeout(5000);
                    request.setReadTimeout(30000);
                    request.setRequestMethod("HEAD");
                    request.connect();
                    // Only 301, 302 and 307 are followed; any other code, or one of these without
                    // a Location header, ends the loop with the current URL as the result.
                    if (request.getResponseCode() == 307 || request.getResponseCode() == 301 || request.getResponseCode() == 302) {
                        String location = request.getHeaderField("Location");
                        if (location != null) {
                            url = new URL(url1, location).toString();
                            redirected = true;
                        }
                    }
                } catch (Exception e) {
                    DebugLog.debug(TAG, "getRedirect", e);
                    // A failed hop sets the result to null and ends the loop, because redirected
                    // is still false.
                    url = null;
                } finally {
                    if (request != null) {
                        request.disconnect();
                    }
                }
            } else {
                redirected = false;
            }
        } while (redirected && ++hops < 20);

        return redirected ? null : url;
    }

    public void reset() {
        this.thread = null;
        setListener(null);
    }

    public interface RedirectListener {
        void onRedirected(String redirectedUrl);

        void onError(String url);
    }

    private enum RedirectResolverState {
        BEGIN,
        REDIRECTED,
        CANCELED,
        ERROR
    }
}
