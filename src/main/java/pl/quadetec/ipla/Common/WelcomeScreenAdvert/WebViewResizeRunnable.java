/*
 * Checks whether the loaded advert fits the main welcome web view and calls the listener's
 * onFallback when it does not; without a content height yet, it re-posts dismissRunnable 100 ms
 * later.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

class WebViewResizeRunnable implements Runnable {
    final WelcomeScreenWebView webView;

    WebViewResizeRunnable(WelcomeScreenWebView welcomeScreenWebView) {
        webView = welcomeScreenWebView;
    }

    @Override
    public void run() {
        try {
            if (webView.getContentHeight() > 0) {
                // For example, height 300 against content height 450, or width 320 against a
                // scroll range of 400, triggers the fallback; equal sizes do not.
                if (webView.getHeight() < webView.getContentHeight() ||
                        webView.getWidth() < webView.computeHorizontalScrollRange()) {
                    webView.listener.onFallback();
                }
            } else {
                // content not laid out yet, check again shortly
                if (webView.handler != null) {
                    webView.handler.postDelayed(webView.dismissRunnable, 100);
                }
            }

        } catch (Exception e) {
        }
    }

}
