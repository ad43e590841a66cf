/*
 * Click handler that, for any clicked view, only asks DialogManager to dismiss the dialog tagged
 * WelcomeScreenDialog; the resized web view passed in is just kept in a final field.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class ResizedWebViewCloseListener implements View.OnClickListener {
    final WelcomeScreenResizedWebView webView;

    ResizedWebViewCloseListener(WelcomeScreenResizedWebView welcomeScreenResizedWebView) {
        webView = welcomeScreenResizedWebView;
    }

    @Override
    public void onClick(View view) {
        DialogManager.dismissDialogForCurrentActivity("WelcomeScreenDialog");
    }

}
