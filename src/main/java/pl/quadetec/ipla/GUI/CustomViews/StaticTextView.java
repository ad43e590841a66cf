/*
 * onMeasure looks up a two-level map, first by width spec and then by height spec, and runs the
 * TextView measurement only when the lookup misses, storing what it produces. The whole map is
 * dropped when getText returns a different object from the one seen at the last full measurement,
 * or when clearCache is called.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Caches the measured size for each pair of measure specs, so the text is
 * not measured again until it changes.
 */
@SuppressLint("NewApi")
public class StaticTextView extends TextView
{
    /**
     * The text object seen at the last full measurement; it is null until then, so the first
     * measure never clears the cache.
     */
    private CharSequence lastText;
    private HashMap<Integer, HashMap<Integer, Pair<Integer, Integer>>> measureCache = new HashMap<Integer, HashMap<Integer, Pair<Integer, Integer>>>();

    public StaticTextView(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
    }

    public StaticTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public StaticTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StaticTextView(Context context)
    {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The comparison is by reference, so setting equal text as a new object still clears the
        // cache. Changes other than text, such as text size or padding, need an explicit
        // clearCache.
        if (lastText != null && lastText != getText())
            clearCache();

        HashMap<Integer, Pair<Integer, Integer>> hashMap = measureCache.get(widthMeasureSpec);
        if (hashMap != null)
        {
            Pair<Integer, Integer> pair = hashMap.get(heightMeasureSpec);
            if (pair != null)
            {
                // On a hit the stored size is applied directly; a second measure with the same two
                // specs and the same text object skips super.onMeasure.
                setMeasuredDimension(pair.first, pair.second);
                return;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (hashMap == null)
        {
            hashMap = new HashMap<Integer, Pair<Integer, Integer>>();
            measureCache.put(widthMeasureSpec, hashMap);
        }

        hashMap.put(heightMeasureSpec, new Pair<Integer, Integer>(getMeasuredWidth(), getMeasuredHeight()));
        // Recorded only after a full measurement, so a cache hit never updates it.
        lastText = getText();
    }

    public void clearCache()
    {
        // Replaces the map rather than emptying it; lastText is kept, so the next measure fills
        // the new map normally.
        measureCache = new HashMap<Integer, HashMap<Integer, Pair<Integer, Integer>>>();
    }
}
