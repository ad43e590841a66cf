/*
 * Receives the outcome of a RedirectResolver and posts TextView updates to the activity's UI
 * thread with runOnUiThread. An error re-renders the string resource through HtmlTextSetter, and a
 * resolved URL goes to HtmlLinkRunnable.
 */
package pl.quadetec.ipla.Utils.Android;

import android.app.Activity;
import android.widget.TextView;

import pl.quadetec.ipla.Common.RedirectResolver;

final  class RedirectHandler implements RedirectResolver.RedirectListener
{

    final Activity activity;
    final int textResId;
    final String targetText;
    final TextView textView;
    final String replacementText;

    RedirectHandler(Activity activity, int textResId, String targetText, TextView textView, String replacementText)
    {
        this.activity = activity;
        this.textResId = textResId;
        this.targetText = targetText;
        this.textView = textView;
        this.replacementText = replacementText;
    }

    @Override
    public void onError(String url)
    {
        this.activity.runOnUiThread(new HtmlTextSetter(this));
    }

    @Override
    public void onRedirected(String url)
    {
        if (ScreenUtils.isTelevision())
        {
            if (url.endsWith(".pdf"))
                url = "ipla_custom_link://drive.google.com/viewerng/viewer?embedded=true&url=" + url;
            else
                url = url.replace("https://", "ipla_custom_link://");
        }
        this.activity.runOnUiThread(new HtmlLinkRunnable(this, url));
    }
}
