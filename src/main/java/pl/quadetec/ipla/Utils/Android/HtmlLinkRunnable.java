/*
 * Loads holder's string resource, replaces holder.targetText with the replacement, renders the
 * result as HTML into holder.textView and passes the view to GuiUtils.replaceUrlSpans.
 */
package pl.quadetec.ipla.Utils.Android;

import android.text.Html;

import pl.quadetec.ipla.GUI.Common.GuiUtils;

class HtmlLinkRunnable implements Runnable {
    final RedirectHandler holder;
    final String replacement;

    HtmlLinkRunnable(RedirectHandler task, String replacement) {
        this.holder = task;
        this.replacement = replacement;
    }

    public void run() {
        String text = holder.activity.getString(holder.textResId);

        if (ScreenUtils.isTelevision()) {
            text = text.replace("https://", "ipla_custom_link://");
        }

        text = text.replace(holder.targetText, replacement);

        holder.textView.setText(Html.fromHtml(text));
        new GuiUtils().replaceUrlSpans(holder.textView);
    }
}
