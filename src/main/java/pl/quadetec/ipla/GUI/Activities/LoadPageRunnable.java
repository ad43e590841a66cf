package pl.quadetec.ipla.GUI.Activities;

/**
 * Loads the activity's url into its web view. Posted to the UI thread by loadPage.
 */
class LoadPageRunnable implements Runnable {
    final WebViewActivity activity;

    LoadPageRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mWebView != null && activity.url != null) {
            activity.mWebView.loadUrl(activity.url);
        }
    }
}
