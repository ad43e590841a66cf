/*
 * Resolves an HTTP address to its final target on a background thread and tells a listener.
 * start() sets ERROR at once for a null address; otherwise it runs run() on a new thread. run()
 * calls resolveRedirect, then either notifies onRedirected and sets REDIRECTED, or sets ERROR,
 * notifies onRedirectFailed with the original address and clears the thread and listener through
 * reset(). The listener is read only after the lookup ends, on the worker thread.
 */
package pl.prinodex.downloader.Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class UrlRedirector implements Runnable {

    public interface RedirectorInterface {
        void onRedirected(String url);

        void onRedirectFailed(String url);
    }

    private enum RedirectorState {
        BEGIN, REDIRECTED, CANCELED, ERROR
    }

    private static final String TAG = "UrlRedirector";
    private Thread thread;
    private String originalUrl;
    private String redirectedUrl;
    private static final boolean DEBUG = false;
    private RedirectorInterface listener;
    private RedirectorState state;

    public UrlRedirector(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    /**
     * Follows redirects with one HEAD request per hop and returns the last address. It returns
     * null on a repeated address, a missing Location header or any exception. Example: A gives 302
     * to B and B gives 200, so the result is B; A to B to A returns null when A comes up the
     * second time.
     */
    static protected String resolveRedirect(String url) {
        boolean wasRedirected;
        Set<String> visited = new HashSet<String>();
        do
        {
            wasRedirected = false;
            if (!visited.add(url)) {
                return null;
            }
            // Other addresses are not requested and are returned as they are.
            if (url.startsWith("http://"))
            {
                HttpURLConnection conn = null;

                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Automatic following is off so each 301, 302 or 307 can be read here and
                    // checked against the visited set.
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(11000);
                    conn.setRequestMethod("HEAD");
                    conn.connect();

                    if (conn.getResponseCode() == 307 || conn.getResponseCode() == 301 || conn.getResponseCode() == 302) {
                        url = conn.getHeaderField("Location");
                        wasRedirected = url != null;
                    }
                } catch (Exception ex) {
                    url = null;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }
        while (wasRedirected);
        return url;
    }

    private void startThread() {
        this.thread = new Thread(this);
        thread.start();
    }

    public void start() {
        setState(RedirectorState.BEGIN);
        if (originalUrl == null) {
            setState(RedirectorState.ERROR);
            return;
        }
        startThread();
    }

    public RedirectorState getState() {
        return state;
    }

    @Override
    public void run() {
        redirectedUrl = resolveRedirect(originalUrl);
        if (redirectedUrl != null) {
            if (listener != null) {
                listener.onRedirected(redirectedUrl);
            }
            setState(RedirectorState.REDIRECTED);
        } else {
            setState(RedirectorState.ERROR);
            if (listener != null) {
                listener.onRedirectFailed(originalUrl);
            }
            reset();
        }
    }

    public void setListener(RedirectorInterface listener) {
        this.listener = listener;
    }

    public void setState(RedirectorState state) {
        this.state = state;
    }

    public void reset() {
        thread = null;
        setListener(null);
    }
}
