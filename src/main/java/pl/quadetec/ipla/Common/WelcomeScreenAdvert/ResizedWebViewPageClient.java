/*
 * Ties page loading in the resized welcome web view to its progressDialog: the dialog is shown
 * when a page starts, then hidden, dismissed and cleared once a page finishes.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResizedWebViewPageClient extends WebViewClient {
    final WelcomeScreenResizedWebView webView;

    ResizedWebViewPageClient(WelcomeScreenResizedWebView welcomeScreenResizedWebView) {
        webView = welcomeScreenResizedWebView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Any exception from showing is swallowed so the page keeps loading.
        try {
            if (webView.progressDialog != null) {
                webView.progressDialog.show();
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.progressDialog != null) {
            webView.progressDialog.hide();
            webView.progressDialog.dismiss();
        }
        // Once the field is cleared, later page starts find null and show nothing.
        webView.progressDialog = null;
    }
}
