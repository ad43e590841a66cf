// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The vertical list that holds rows or headers; the stand-in scrolls at once, so it is always idle. */
public class VerticalGridView extends LinearLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    private int selectedChild;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Focus coming into the grid goes to its selected child (the last focused one, at first the first). */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = getChildAt(selectedChild);
        return selected != null && selected.requestFocus(direction, previouslyFocusedRect)
                || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        selectedChild = indexOfChild(child);
    }

    public int getScrollState() {
        return SCROLL_STATE_IDLE;
    }

    public int getSelectedPosition() {
        android.view.View focused = findFocus();
        while (focused != null && focused.getParent() != this && focused.getParent() instanceof android.view.View)
            focused = (android.view.View) focused.getParent();
        return focused == null ? -1 : indexOfChild(focused);
    }
}
