/*
 * WebViewClient that hands every URL load to FeedbackUtils.handleUrlOverride, which always claims
 * it.
 */
package pl.quadetec.ipla.Utils.Android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FeedbackWebViewClient  extends WebViewClient
{
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return FeedbackUtils.handleUrlOverride(view, url);
    }
}
