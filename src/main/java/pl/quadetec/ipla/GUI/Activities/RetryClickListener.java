/*
 * Retry handler for WebViewActivity: it resets retryCount to zero before calling loadPage, so
 * loadPage starts from a count of zero.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

class RetryClickListener
        implements View.OnClickListener {
    final WebViewActivity activity;

    RetryClickListener(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void onClick(View view) {
        activity.retryCount = 0;
        activity.loadPage();
    }
}
