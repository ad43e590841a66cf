/*
 * Vertical LinearLayout that shows a map as one TextView per entry, each rendered from HTML as
 * "key: values", with the value list formatted by IplaTextUtils.colorizeItems. Every setData call
 * removes earlier rows first, and rows follow the map's iteration order.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

public class KeyValueView extends LinearLayout
{
    public KeyValueView(Context context)
    {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }
    
    public KeyValueView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public KeyValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(Map<String, List<String>> data)
    {
        try
        {
            removeAllViews();
            // Any exception, a null map included, is printed and ends the loop, leaving the rows
            // added so far.
            for (Map.Entry<String, List<String>> entry : data.entrySet())
            {
                String formattedValue = IplaTextUtils.colorizeItems(entry.getValue());
                String item = String.format("%s: %s", entry.getKey(), formattedValue);
                TextView textView = new TextView(getContext());
                // The key is inserted without escaping, so HTML inside a key is interpreted too.
                textView.setText(Html.fromHtml(item));
                addView(textView);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
