/*
 * Scrolls the activity's WebView up by 200 pixels, but only while it can still scroll that way.
 * The null check covers a WebView cleared by unbind.
 */
package pl.quadetec.ipla.GUI.Activities;

class WebViewScrollUpRunnable
        implements Runnable {
    final WebViewActivity activity;

    WebViewScrollUpRunnable(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void run() {
        if (activity.mWebView != null && activity.mWebView.canScrollVertically(-1)) {
            activity.mWebView.scrollBy(0, -200);
        }
    }
}
