/*
 * Holds the app's text-view link helper and the age-rating icon lookup. replaceUrlSpans rebuilds a
 * TextView's text with every URLSpan swapped for an UrlLinkSpan over the same characters. When one
 * of those spans is clicked, it opens its stored address through an ACTION_VIEW intent.
 */
package pl.quadetec.ipla.GUI.Common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.Utils.RestrictionDrawables;

public class GuiUtils {

    public static Drawable getAgeRestrictionIcon(Context context, int ageRestriction) {
        return RestrictionDrawables.getAgeRatingIcon(ageRestriction);
    }

    /**
     * Replaces the plain URL spans of the text (e.g. from Html.fromHtml) with the app's styled
     * link spans (no underline), which open the address in a browser, and makes them clickable.
     */
    public void replaceUrlSpans(TextView textView) {
        // Copying into a SpannableString keeps the existing spans and lets them be removed and
        // replaced, even when getText returns text that cannot be changed.
        Spannable text = new SpannableString(textView.getText());
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Reusing start, end and flags makes the new span cover the same characters and behave
            // the same when text is inserted at its edges.
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new UrlLinkSpan(span.getURL()), start, end, flags);
        }
        textView.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps to the spans, so the links
        // would not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    static class UrlLinkSpan extends StyledClickableSpan {

        UrlLinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            Object url = getPayload();
            // A null payload ends the click without starting anything.
            if (url == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
            // A context that is not an Activity, such as the application context, can only start
            // an activity in a new task, so the flag is needed there.
            if (!(widget.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // When no installed app handles the address, the click is only logged and nothing
            // opens.
            try {
                widget.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("GuiUtils", "No application opens " + url);
            }
        }
    }
}
