/*
 * Click handler that ignores both the clicked view and the stored main web view, and only asks
 * DialogManager to dismiss the dialog tagged WelcomeScreenDialog.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class WebViewCloseListener implements View.OnClickListener {
    final WelcomeScreenWebView webView;

    WebViewCloseListener(WelcomeScreenWebView welcomeScreenWebView) {
        webView = welcomeScreenWebView;
    }

    @Override
    public void onClick(View view) {
        DialogManager.dismissDialogForCurrentActivity("WelcomeScreenDialog");
    }

}
