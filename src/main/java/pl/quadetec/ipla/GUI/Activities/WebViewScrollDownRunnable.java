/*
 * Scrolls the activity's WebView down by 200 pixels, but only while it can still scroll that way.
 * The null check covers a WebView cleared by unbind.
 */
package pl.quadetec.ipla.GUI.Activities;

class WebViewScrollDownRunnable
        implements Runnable {
    final WebViewActivity activity;

    WebViewScrollDownRunnable(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void run() {
        if (activity.mWebView != null && activity.mWebView.canScrollVertically(1)) {
            activity.mWebView.scrollBy(0, 200);
        }
    }
}
