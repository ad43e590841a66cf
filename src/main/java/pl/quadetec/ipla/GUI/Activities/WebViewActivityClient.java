/*
 * WebViewClient for WebViewActivity that drives its loading wheel and error state. onPageStarted
 * shows the wheel. onPageFinished shows the WebView, hides the wheel, and shows webview_error when
 * the finished URL fails Patterns.WEB_URL. Resource and HTTP errors are only logged at debug level
 * and change no views.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.graphics.Bitmap;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.R;

class WebViewActivityClient
        extends WebViewClient {
    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity webviewactivity) {
        super();
        activity = webviewactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        DebugLog.verbose("WebViewActivity", (new StringBuilder()).append("onPageFinished url: ").append(url).toString());
        // The WebView is made visible before the URL check, so it stays visible even when the
        // error text is shown.
        activity.mWebView.setVisibility(View.VISIBLE);
        activity.mLoadingWheel.setVisibility(View.GONE);
        // Only a finished URL that fails the pattern triggers the error; the HTTP status of the
        // page plays no part here.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            activity.showError(R.string.webview_error);
        }
        super.onPageFinished(webview, url);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        DebugLog.verbose("WebViewActivity", (new StringBuilder()).append("onPageStarted url: ").append(url).toString());
        // Only the wheel is shown here; the WebView keeps whatever visibility it had.
        activity.mLoadingWheel.setVisibility(View.VISIBLE);
        super.onPageStarted(webview, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror) {
        super.onReceivedError(webview, webresourcerequest, webresourceerror);
        DebugLog.debug("WebViewActivity", webresourceerror.toString());
    }

    @Override
    public void onReceivedHttpError(WebView webview, WebResourceRequest webresourcerequest, WebResourceResponse webresourceresponse) {
        super.onReceivedHttpError(webview, webresourcerequest, webresourceresponse);
        DebugLog.debug("WebViewActivity", webresourceresponse.toString());
    }
}
