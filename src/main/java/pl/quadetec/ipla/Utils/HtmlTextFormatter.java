/*
 * Parses a TextView's current text as HTML and attaches a span that gives the first lines of a
 * range a left margin. The number of indented lines is derived from a pixel height and the view's
 * font spacing. Any failure prints the stack trace and returns null.
 */
package pl.quadetec.ipla.Utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

public class HtmlTextFormatter
{
    public SpannableString createIndentedText(TextView outputView, int marginFirstLine, int indentHeight, int startPosition)
    {
        try
        {
            Spanned spanned = Html.fromHtml(outputView.getText().toString());
            SpannableString res = new SpannableString(spanned);

            int worksLen = spanned.length();

            // fontSpacing == float - diffs between first chars Y axis
            // Paint.getFontSpacing() == The recommended line spacing of this paint's font,
            //                           or 0 if the Typeface object has not been set
            float lineHeight = outputView.getPaint().getFontSpacing();
            // Converts the height into lines and adds one, e.g. indentHeight 50 with spacing 20
            // gives 2.5, truncated to 2, then 3 lines.
            int offset = (int) (indentHeight / lineHeight) + 1;

            // The span runs from startPosition to one before the end of the parsed text; the
            // caller must set the returned text on the view itself.
            res.setSpan(new IndentSpan(offset, marginFirstLine), startPosition, worksLen - 1, 33);

            return res;
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Lets Android apply the margin to the first lineCount lines of the paragraph and none after;
     * the constructor takes the line count first and the width second.
     */
    class IndentSpan implements LeadingMarginSpan.LeadingMarginSpan2
    {
        private int indentWidth;
        private int lineCount;

        IndentSpan(int lines, int indentWidth)
        {
            this.indentWidth = indentWidth;
            this.lineCount = lines;
        }

        /**
         * Draws nothing; the span only reserves space.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top,
                                      int baseline, int bottom, CharSequence text, int start, int end,
                                      boolean first, Layout layout)
        {
        }

        @Override
        public int getLeadingMargin(boolean first)
        {
            // For a LeadingMarginSpan2, first is true for each of the lines counted by
            // getLeadingMarginLineCount, so those lines get indentWidth and later ones get 0.
            if(first)
            {
                return indentWidth;
            }
            else
            {
                return 0;
            }
        }

        @Override
        public int getLeadingMarginLineCount()
        {
            return lineCount;
        }
    }
}
