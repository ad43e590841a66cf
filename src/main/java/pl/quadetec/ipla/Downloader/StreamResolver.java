/*
 * Resolves a stream URL on a background thread by following HTTP redirects with HEAD requests. It
 * then reports through a Listener: onRedirect with the final URL, or onError with the original
 * one. After a successful resolve it waits for a player event. The first event with code 1, 4, 6,
 * 7 or 46 sets PLAYER_READY, and codes 1, 4 and 7 also call onPlayerReady. Set the listener before
 * start() to receive these callbacks.
 */
package pl.quadetec.ipla.Downloader;

import java.net.HttpURLConnection;
import java.net.URL;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;

public class StreamResolver implements Runnable {

    public interface Listener {
        void onError(String originalUrl);
        void onRedirect(String resolvedUrl, Integer result);
        void onPlayerReady(String resolvedUrl);
    }

    private static final String TAG = "StreamResolver";
    private static final boolean DEBUG = false;

    private String url;
    /**
     * Event code replayed into onPlayerEvent right after a successful resolve. A code outside the
     * handled set leaves the resolver waiting for a later event.
     */
    private int playerEventCode;
    private Listener listener;
    private String resolvedUrl;
    private StreamResolverState state;
    /**
     * True from the start of run() until the first handled player event or reset(). It gates the
     * ready callbacks so they fire at most once per resolve.
     */
    private boolean awaitingPlayer;
    private Integer resultCode;
    private Thread thread;

    public StreamResolver(String unresolvedUrl, Integer resultCode, int playerEventCode) {
        this.url = unresolvedUrl;
        this.playerEventCode = playerEventCode;
        this.resultCode = resultCode;
        this.awaitingPlayer = false;
    }

    private void startThread() {
        try {
            thread = new Thread(this);
            thread.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setState(StreamResolverState streamResolverState) {
        this.state = streamResolverState;
    }

    public StreamResolverState getState() {
        return this.state;
    }

    /**
     * A null URL fails at once with state ERROR, starting no thread and calling no listener.
     */
    public void start() {
        setState(StreamResolverState.BEGIN);
        if (url == null) {
            setState(StreamResolverState.ERROR);
            return;
        }
        startThread();
    }

    @Override
    public void run() {
        this.awaitingPlayer = true;
        this.resolvedUrl = resolveUrl(url);
        if (resolvedUrl != null) {
            if (listener != null) {
                listener.onRedirect(resolvedUrl, resultCode);
            }
            setState(StreamResolverState.REDIRECTED);
            // Replays the constructor's event code; for example, 1 fires onPlayerReady right after
            // onRedirect, on this thread.
            onPlayerEvent(this.playerEventCode);
        } else {
            setState(StreamResolverState.ERROR);
            if (listener != null) {
                listener.onError(url);
            }
            // After a failure the listener is dropped, so later player events reach no one.
            reset();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onPlayerEvent(int playerEventCode) {
        switch (playerEventCode) {
            case 1:
            case 4:
                if (awaitingPlayer) {
                    setState(StreamResolverState.PLAYER_READY);
                    if (listener != null) {
                        listener.onPlayerReady(this.resolvedUrl);
                    }
                }
                this.awaitingPlayer = false;
                break;
            case 6:
            case 46:
                if (awaitingPlayer) {
                    setState(StreamResolverState.PLAYER_READY);
                }
                this.awaitingPlayer = false;
                break;
            case 7:
                if (awaitingPlayer) {
                    setState(StreamResolverState.PLAYER_READY);
                    if (listener != null) {
                        listener.onPlayerReady(this.resolvedUrl);
                    }
                }
                this.awaitingPlayer = false;
                break;
            default:
        }
    }

    protected static String resolveUrl(String url) {
        String result = null;
        int hops = 0;
        while (true) {
            if (url.startsWith("rtsp://")) {
                result = url;
                break;
            } else if (url.startsWith("http://")) {
                try {
                    // jesli listy hls to dokładamy userid
                    if (url.endsWith(".m3u8")) {
						AccountManager accountManager = AccountManager.getInstance();
                        String userid = accountManager.getUserId();
                        if (url.contains("?")) {
                            url += "&userid=" + userid;
                        } else {
                            url += "?userid=" + userid;
                        }
                        // jesli nie jest zalogowany obcinamy userida
                        if (!accountManager.isLoggedIn()) {
                            url = url.substring(0, url.indexOf("userid=") + 7);
                        }
                    }
                } catch (Exception e) {
                }

                // The 21st http hop stops with result still null, so at most 20 HEAD requests are
                // made.
                if (++hops > 20) {
                    break;
                }
                boolean doAgain = false;
                HttpURLConnection connection = null;
                try {
                    URL urlObj = new URL(url);
                    connection = (HttpURLConnection) urlObj.openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("HEAD");
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                            || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                            || connection.getResponseCode() == 307) {
                        // A relative Location is resolved against the current URL. Any other
                        // status, 404 or 500 included, is taken as the final URL.
                        url = connection.getHeaderField("Location");
                        doAgain = url != null;
                        if (doAgain) {
                            url = new URL(urlObj, url).toString();
                        }
                    } else {
                        result = url;
                    }
                } catch (Exception e) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (!doAgain) {
                    break;
                }
            } else {
                result = url;
                break;
            }
        }
        return result;
    }

    /**
     * State is left as it was; only the waiting flag, the thread reference and the listener are
     * cleared.
     */
    public void reset() {
        awaitingPlayer = false;
        thread = null;
        setListener(null);
    }

    private enum StreamResolverState {
        BEGIN, REDIRECTED, PLAYER_READY, CANCELED, ERROR
    }
}
