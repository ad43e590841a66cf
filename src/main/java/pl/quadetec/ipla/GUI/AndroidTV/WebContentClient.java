/*
 * Keeps every page load inside the StyledWebView, and swaps the loading wheel for the web view
 * once a page finishes.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;

class WebContentClient extends WebViewClient {
    final WebContentFragment fragment;
    final LoadingWheel loadingWheel;
    final StyledWebView webView;

    WebContentClient(WebContentFragment webContentFragment, LoadingWheel loadingWheel, StyledWebView styledWebView) {
        this.fragment = webContentFragment;
        this.loadingWheel = loadingWheel;
        this.webView = styledWebView;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // This runs for each finished page, including pages opened from links, and leaves the view
        // visible after the first one.
        this.loadingWheel.setVisibility(View.GONE);
        this.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true keeps links inside this view rather than handing
        // them to another app.
        webView.loadUrl(url);
        return true;
    }
}
