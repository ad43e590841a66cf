/*
 * An auto-complete text field that opens its suggestion list as soon as it gains focus or is
 * tapped, even when the text is empty. Focus changes run handleFocusChange, which forces a filter
 * pass on the empty text and shows the drop-down. A touch release posts a task that either
 * requests focus, which leads back into that path, or reopens the list when the field already has
 * focus. The focused flag is shared by both paths and mirrors the last focus state seen.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

public class InstantAutoCompleteTextView extends AutoCompleteTextView {


    private static String TAG = "InstantAutoCompleteTV";

    public InstantAutoCompleteTextView(Context context) {
        super(context);
    }

    public InstantAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true lets filtering start at any text length, including zero characters, so an
     * empty field can still produce suggestions.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    /**
     * Set by handleFocusChange and by the posted touch task; read by that task to choose between
     * requesting focus and showing the list.
     */
    private boolean focused = false;

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        try {
            // The drop-down is prepared before the superclass handles the focus change; an
            // exception from either call is only logged.
            handleFocusChange(focused);
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        } catch (Exception e) {
            Log.d(TAG, "exception in onFocusChanged");
        }
    }

    @Override
    public void dismissDropDown() {
        try {
            // Any exception thrown while dismissing is discarded, so callers see none.
            super.dismissDropDown();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        try {
            if (event.getAction() == MotionEvent.ACTION_UP && !isPopupShowing()) {
                Log.d(TAG, "onTouchEvent");
                // Posting defers the work until after super.onTouchEvent below has handled this
                // release, so requestFocus or showDropDown acts on the field's updated state.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public void run() {
                        if (!focused) {
                            requestFocus();
                        } else {
                            if (getText() == null || getText().length() == 0) {
                                focused = true;
                                showDropDown();
                            }
                        }
                    }
                });
                returnValue = super.onTouchEvent(event);
            } else {
                returnValue = super.onTouchEvent(event);
            }
        } catch (Exception e) {
        }
        // If an exception was caught, returnValue is still false, so the event is reported as not
        // handled.
        return returnValue;
    }

    private void handleFocusChange(final boolean hasFocus) {

        Log.d(TAG, "focused: " + hasFocus);
        focused = hasFocus;
        if (hasFocus) {
            try {
                if (getAdapter() != null) {
                    if (getText() == null || getText().length() < 1) {
                        Log.d(TAG, "showDropDown");
                        // Filters the adapter with the empty text, then reports a count of one to
                        // onFilterComplete, so the list is treated as non-empty before
                        // showDropDown opens it.
                        performFiltering(getText(), 0);
                        onFilterComplete(1);
                        showDropDown();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
