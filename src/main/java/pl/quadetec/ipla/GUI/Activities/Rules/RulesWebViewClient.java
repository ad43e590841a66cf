/*
 * Drives the rules WebView for RulesActivity, reaching the activity through the
 * RulesWebViewSetupRunnable that installed it. Page start shows the loading wheel and records the
 * URL in webUrl. Page finish reveals the WebView and schedules the checkbox enable. Main-frame
 * network and HTTP errors share loadAttempts and fall back to the bundled rules content. Clicked
 * links are routed by comparing them with webUrl.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.RulesUrls;

class RulesWebViewClient extends WebViewClient {
    final RulesWebViewSetupRunnable host;

    RulesWebViewClient(RulesWebViewSetupRunnable rulesWebViewSetupRunnable) {
        this.host = rulesWebViewSetupRunnable;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The page is shown and the spinner hidden.
        this.host.activity.mRulesWebView.setVisibility(View.VISIBLE);
        this.host.activity.mLoadingWheel.setVisibility(View.GONE);
        // Posting to the main looper runs the enable on the UI thread, 500 ms after this callback.
        new Handler(Looper.getMainLooper()).postDelayed(new AcceptCheckBoxEnabler(this), 500);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.host.activity.mLoadingWheel.setVisibility(View.VISIBLE);
        // Stored so shouldOverrideUrlLoading can compare clicked links against the page being
        // loaded.
        this.host.activity.webUrl = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource failures, such as an image or script, are ignored; only the main document
        // triggers the fallback.
        if (!request.isForMainFrame()) {
            return;
        }
        // Offline, nothing happens. Online with loadAttempts above 2, an event is sent and nothing
        // is reloaded. If the counter starts at 0, fallback loads happen at 0, 1 and 2, so there
        // are at most three, counted across both error callbacks.
        if (this.host.activity.loadAttempts > 2 || !ConnectionUtils.isConnected()) {
            if (ConnectionUtils.isConnected()) {
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(70, Integer.valueOf(this.host.activity.getIntent().getIntExtra("appeventsSourceViewId", -1)), null, null, null, null, null, null, new AppErrorInfo(Integer.valueOf(-1), "Error setting WebView")));
                return;
            }
            return;
        }
        this.host.activity.mRulesWebView.loadDataWithBaseURL(null, RulesUrls.getRulesContent(), "text/html", "utf-8", null);
        this.host.activity.loadAttempts++;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (!request.isForMainFrame()) {
            return;
        }
        // Same limit and counter as onReceivedError, so HTTP and network errors add up together.
        if (this.host.activity.loadAttempts > 2 || !ConnectionUtils.isConnected()) {
            if (ConnectionUtils.isConnected()) {
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(70, Integer.valueOf(this.host.activity.getIntent().getIntExtra("appeventsSourceViewId", -1)), null, null, null, null, null, null, new AppErrorInfo(Integer.valueOf(-1), "Http error setting WebView")));
                return;
            }
            return;
        }
        this.host.activity.mRulesWebView.loadDataWithBaseURL(null, RulesUrls.getRulesContent(), "text/html", "utf-8", null);
        this.host.activity.loadAttempts++;
    }

    // Links ending in the same last path segment as the current page load in place; others are handed to the activity.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Suffixes keep the slash. For example, url .../a/terms.html and webUrl
            // .../b/Terms.html both give /terms.html when case is ignored, so the link loads here.
            // Returning true always stops WebView's own navigation. Any exception, such as webUrl
            // still null, makes the link load in place.
            if (url.lastIndexOf("/") == -1 || this.host.activity.webUrl.lastIndexOf("/") == -1) {
                this.host.activity.openUrlInBrowser(url);
            } else if (url.substring(url.lastIndexOf("/"), url.length()).equalsIgnoreCase(this.host.activity.webUrl.substring(this.host.activity.webUrl.lastIndexOf("/"), this.host.activity.webUrl.length()))) {
                view.loadUrl(url);
            } else {
                this.host.activity.openUrlInBrowser(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.loadUrl(url);
        }
        return true;
    }
}
