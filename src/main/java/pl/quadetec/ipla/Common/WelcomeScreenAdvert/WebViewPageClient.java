/*
 * Page callbacks for the main welcome web view: a page start shows its progressDialog if one is
 * set, and a page finish closes and clears that dialog, then hands dismissRunnable to the view's
 * handler.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {
    final WelcomeScreenWebView webView;

    WebViewPageClient(WelcomeScreenWebView welcomeScreenWebView) {
        webView = welcomeScreenWebView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Exceptions from show are ignored so loading continues.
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
        webView.progressDialog = null;
        // Posted rather than run, so it executes on the handler's thread after this callback
        // returns.
        webView.handler.post(webView.dismissRunnable);
    }
}
