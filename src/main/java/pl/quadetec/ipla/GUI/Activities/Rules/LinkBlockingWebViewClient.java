/*
 * Returning true from shouldOverrideUrlLoading tells the WebView the navigation was handled, so
 * tapped links inside the rules page load nothing.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkBlockingWebViewClient extends WebViewClient {
  final InitRulesViewRunnable runnable;

  LinkBlockingWebViewClient(InitRulesViewRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return true;
  }
}
