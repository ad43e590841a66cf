/*
 * Runnable that re-renders the RedirectHandler's string resource as HTML in its TextView, with the
 * target text swapped for the replacement.
 */
package pl.quadetec.ipla.Utils.Android;

import android.text.Html;

import pl.quadetec.ipla.GUI.Common.GuiUtils;

class HtmlTextSetter implements Runnable
{

    final RedirectHandler owner;

    HtmlTextSetter(RedirectHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        String str = this.owner.activity.getString(this.owner.textResId);
        // Every occurrence is replaced, not only the first.
        str = str.replace(this.owner.targetText, this.owner.replacementText);
        this.owner.textView.setText(Html.fromHtml(str));
        new GuiUtils().replaceUrlSpans(this.owner.textView);
    }
}
