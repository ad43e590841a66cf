/*
 * Handles a tap on the main welcome advert web view the same way the resized view's listener does:
 * dismiss WelcomeScreenDialog first, then open a tapped link through an ACTION_VIEW intent started
 * from the view's context.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class WebViewClickListener implements View.OnClickListener {
    final WelcomeScreenWebView webView;

    WebViewClickListener(WelcomeScreenWebView welcomeScreenWebView) {
        webView = welcomeScreenWebView;
    }

    @Override
    public void onClick(View view) {
        DialogManager.dismissDialogForCurrentActivity("WelcomeScreenDialog");
        WebView.HitTestResult result = webView.getHitTestResult();
        // Anchor taps use the link URL from getExtra; image-anchor taps use adRedir, which may be
        // null; other hit types only close the dialog.
        if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            String url = result.getExtra();
            if (url != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                webView.getContext().startActivity(intent);
            }
        } else if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (webView.adRedir != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.adRedir));
                webView.getContext().startActivity(intent);
            }
        }
    }

}
