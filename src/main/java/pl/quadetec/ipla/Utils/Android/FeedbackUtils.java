/*
 * Sends links clicked inside a WebView out of the app: mailto links open an e-mail chooser, and
 * any other link opens in an external viewer. One shared FeedbackWebViewClient, built once in the
 * static block, forwards every URL to handleUrlOverride. That method uses
 * MainActivity.getInstance() as the context for the chosen action.
 */
package pl.quadetec.ipla.Utils.Android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;

public class FeedbackUtils
{
    private static final String logTag = "FeedbackUtils";
    private static final boolean debugEnabled = false;
    protected static                          WebViewClient webViewClient;

    static
    {
        webViewClient = new FeedbackWebViewClient();
    }

    public static WebViewClient getWebViewClient()
    {
        return webViewClient;
    }

    /**
     * Always returns true, so the WebView never loads the link itself, even when handling fails
     * and the error is only logged.
     */
    public static boolean handleUrlOverride(WebView view, String url)
    {
        try
        {
            if (url.contains("file://"))
            {
                url = url.substring(7);
            }
            if (url.contains("mailto"))
            {
                // The URL is percent-decoded before "mailto:" is removed, leaving the bare
                // recipient text.
                String to = Uri.decode(url).replace("mailto:", "");
                FeedbackUtils.sendFeedbackEmail(MainActivity.getInstance(), null, null, null, to);
            }
            else
            {
                FeedbackUtils.openUrl(MainActivity.getInstance(), url);
            }
        }
        catch (Exception e)
        {
            DebugLog.debug(logTag, "FeedbackUtils shouldOverrideUrlLoading, exp: ", e);
        }
        return true;
    }

    public static void sendFeedbackEmail(Context context, String subject, String body, String intentTitle, String... addresses)
    {
        StringBuilder to = new StringBuilder();
        // Each address is followed by ';', so {"a","b"} becomes "a;b;". No addresses give an empty
        // recipient.
        if (addresses != null && addresses.length > 0)
        {
            for (String address : addresses)
            {
                to.append(address);
                to.append(";");
            }
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to.toString(), null));
        if (subject != null && subject.length() > 0)
        {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null && body.length() > 0)
        {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        // A non-empty title names the chooser; otherwise the feedback_email_chooser_title string
        // is used.
        if (intentTitle != null && intentTitle.length() > 0)
        {
            context.startActivity(Intent.createChooser(intent, intentTitle));
        }
        else
        {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_email_chooser_title)));
        }
    }

    public static void openUrl(Context context, String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!url.contains("http"))
        {
            intent.setData(Uri.parse("http://" + url));
        }
        else
        {
            intent.setData(Uri.parse(url));
        }
        context.startActivity(intent);
    }
}
