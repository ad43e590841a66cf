/*
 * Follows HTTP redirects for one URL on a background thread and reports the outcome to a listener.
 * start sets BEGIN, or sets ERROR at once for a null URL; otherwise it spawns a thread that
 * executes run. run calls resolveRedirect and then either notifies the listener and sets
 * REDIRECTED, or sets ERROR, notifies the listener and clears the thread and listener through
 * reset. A listener set after run has finished is never called.
 */
package pl.quadetec.subtitles.Utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves HTTP redirects of the passed URL in a separate thread
 * 
 */

public class UrlRedirector implements Runnable {
    
    private static final String LOG_TAG = "UrlRedirector";
    private static final boolean DEBUG = false;
    
    public interface Listener {
        public void onRedirected(String url);
        public void onError(String url);
    }

    private Thread thread;
    private String url;
    private String redirectedUrl;
    private Listener listener;
    private RedirectorState state;
    
    public UrlRedirector(final String url) {
        this.url = url;
    }
    
    private void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    private enum RedirectorState {
        BEGIN, REDIRECTED, CANCELED, ERROR
    };
    
    public void setState(final RedirectorState state) {
        this.state = state;
    }
    
    public RedirectorState getState() {
        return state;        
    }
    
    /**
     *  Start redirection in new thread
     */
    public void start() {
        
        setState(RedirectorState.BEGIN);
        
        // A null URL never reaches resolveRedirect, and the listener is not told about it.
        if(url == null) {
            setState(RedirectorState.ERROR);
            return;
        }
        
        startThread();
    }
    
    @Override
    public void run() {

        // This runs on the worker thread, so listener callbacks arrive on that thread, not on the
        // caller's.
        redirectedUrl = resolveRedirect(url);
        
        if(redirectedUrl != null) {

            if(listener != null)
                listener.onRedirected(redirectedUrl);

            setState(RedirectorState.REDIRECTED);
            
        } else {
            
            setState(RedirectorState.ERROR);
            
            if(listener != null)
                listener.onError(url);
            
            // On failure reset drops the listener, so a later start on this object reports to no
            // one unless setListener is called again. On success the listener is kept.
            reset();
        }
    }
    
    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    /**
     * Resolves redirection with HEAD requests.
     * If URL starts with other protocol than http, returns same URL.
     * Redirects are followed while the URL stays on http; a redirect to another protocol ends resolving.
     * @return Final URL, if fail then returns null
     */
    protected static String resolveRedirect(String url) {
        
        MAIN_LOOP:
        while(url.startsWith("http://")) {

            HttpURLConnection conn = null;
            try {
                URL urlRedirect = new URL(url);
                conn = (HttpURLConnection)urlRedirect.openConnection();                
                // Redirects are followed by hand so that each hop's Location is checked against
                // the http-only loop condition.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(11000);
                // HEAD asks only for the status and headers, not the body.
                conn.setRequestMethod("HEAD");
                conn.connect();
                
                boolean redirected = false;
                
                // Only 301, 302 and 307 count as redirects. Any other status, such as 200 or 404,
                // ends the loop and returns the current URL.
                if (     conn.getResponseCode() == 307
                      || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                      || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                    
                    String newUrl = conn.getHeaderField("Location");
                    // A redirect without a Location header makes the whole resolution fail with
                    // null.
                    if(newUrl == null)
                        return null;
                    
                    url = newUrl;
                    redirected = true;
                                        
                }
                
                if(!redirected)
                    break MAIN_LOOP;
                
            } catch (Exception e) {
                
                    // Any failure, such as a malformed URL or a connect timeout, turns the result
                    // into null.
                    url = null;
                    break MAIN_LOOP;
                
            } finally {
                
                if(conn != null) {
                    // Runs for every hop, including the exits through return and break.
                    conn.disconnect();
                }
            }
        }
        
        return url;    
    }

    public void reset() {
        thread = null;
        setListener(null);
    }
}
