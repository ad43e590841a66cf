/*
 * WebViewClient for the GM maintenance page. It shows the loading wheel when a page starts
 * loading, reveals the web view and hides the wheel when the page finishes, and only logs load and
 * HTTP errors. It works directly on the controller's bound fields, which is possible because
 * WebView callbacks arrive on the UI thread.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.quadetec.ipla.Common.DebugLog;

class MaintenanceWebViewClient extends WebViewClient {
    final MaintenanceModeInterfaceController controller;

    MaintenanceWebViewClient(MaintenanceModeInterfaceController maintenanceModeInterfaceController) {
        this.controller = maintenanceModeInterfaceController;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        DebugLog.verbose(this.controller.tag, "Page loading finished");
        // showWebPage hid the web view; this is where it first becomes visible.
        this.controller.mMaintenancePageWebView.setVisibility(View.VISIBLE);
        this.controller.mLoadingWheel.setVisibility(View.GONE);
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        DebugLog.verbose(this.controller.tag, "Page loading started");
        this.controller.mLoadingWheel.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        DebugLog.debug(this.controller.tag, "Page loading error! " + webResourceError);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        DebugLog.debug(this.controller.tag, "Page loading http error! " + webResourceResponse);
    }
}
