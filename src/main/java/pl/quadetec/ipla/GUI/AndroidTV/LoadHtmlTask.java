/*
 * Runs on the main thread and loads the prepared HTML into the preparer's web view, resolving
 * relative links against the preparer's base URL.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

class LoadHtmlTask implements Runnable {
    final HtmlPreparer parent;
    final String html;

    LoadHtmlTask(HtmlPreparer parent, String html) {
        this.parent = parent;
        this.html = html;
    }

    @Override
    public void run() {
        parent.webView.loadDataWithBaseURL(parent.baseUrl, html, null, StyledWebView.ENCODING, null);
    }
}
