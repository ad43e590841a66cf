package pl.quadetec.ipla.GUI.AndroidTV;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import pl.quadetec.ipla.Utils.StreamUtils;

/**
 * A WebView that shows a page with a style sheet from the app's assets: the page is fetched as a
 * template, the style sheet is read, and the two are joined into one HTML document.
 */
public class StyledWebView extends WebView {

    public static final String ENCODING = "UTF-8";

    private String cssPath;

    public StyledWebView(Context context) {
        super(context);
    }

    public StyledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Asset path of the style sheet joined into the page, e.g. "rules/rules_tv.css".
     */
    public void setCss(String cssPath) {
        this.cssPath = cssPath;
    }

    /**
     * Fetches the page at the address; an empty template when it cannot be read. Runs off the main
     * thread.
     */
    public String createTemplate(String baseUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2)
                return "";
            return StreamUtils.readStreamToString(connection.getInputStream());
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * The style sheet set by setCss, or an empty text when none is set or the asset is missing.
     */
    public String getStyles() {
        if (cssPath == null)
            return "";
        try {
            return StreamUtils.readStreamToString(getContext().getAssets().open(cssPath));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Puts the styles into the page's head (or in front of the page when it has no head).
     */
    public String buildHtml(String template, String styles) {
        String page = template == null ? "" : template;
        if (styles == null || styles.isEmpty())
            return page;
        String style = "<style type=\"text/css\">" + styles + "</style>";
        int head = page.toLowerCase().indexOf("</head>");
        if (head >= 0)
            return page.substring(0, head) + style + page.substring(head);
        return "<html><head>" + style + "</head><body>" + page + "</body></html>";
    }
}
