/*
 * Implements the web view listener on top of WelcomeScreenManager. Readiness is the manager's ad
 * visibility, visibility changes toggle its buttons, and onFallback swaps the normal web view for
 * the resized one.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.view.View;

import pl.quadetec.ipla.Common.DebugLog;

class WelcomeWebViewCallback implements WelcomeScreenWebView.WebViewListener {

    final WelcomeScreenManager owner;

    WelcomeWebViewCallback(WelcomeScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean isReady() {
        return owner.isAdVisible();
    }

    @Override
    public void onFallback() {
        DebugLog.verbose("WelcomeScreen(Advert)", "WebView needs to be changed");
        // GONE also releases the layout space, so the resized view can take its place.
        owner.welcomeWebView.setVisibility(View.GONE);
        owner.resizedWebView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        owner.setButtonsVisible(visible);

    }
}
