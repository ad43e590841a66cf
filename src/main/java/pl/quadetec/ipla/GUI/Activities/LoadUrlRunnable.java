/*
 * Loads the activity's url field into its WebView; url is read when the runnable runs, not when it
 * is created.
 */
package pl.quadetec.ipla.GUI.Activities;

class LoadUrlRunnable
        implements Runnable {
    final WebViewActivity activity;

    LoadUrlRunnable(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void run() {
        activity.mWebView.loadUrl(activity.url);
    }
}
