/*
 * Builds a styled web view's page off the main thread: the template from the base URL, then the
 * styles, then the combined HTML. The result is posted to the main looper as a LoadHtmlTask.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Handler;
import android.os.Looper;

class HtmlPreparer implements Runnable {
    final StyledWebView webView;
    final String baseUrl;

    HtmlPreparer(StyledWebView webView, String baseUrl) {
        this.webView = webView;
        this.baseUrl = baseUrl;
    }

    @Override
    public void run() {
        String loadedTemplate = webView.createTemplate(baseUrl);
        String jser = webView.getStyles();
        final String loadedStyles = webView.buildHtml(loadedTemplate, jser);
        new Handler(Looper.getMainLooper()).post(new LoadHtmlTask(this, loadedStyles));
    }
}
