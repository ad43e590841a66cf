/*
 * Draws the theme's list dividers between RecyclerView rows. getItemOffsets reserves space of
 * divider height above every row except adapter position 0, and onDraw paints the divider beneath
 * visible children.
 */
package pl.quadetec.ipla.GUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int[] attrs = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    /**
     * Index of the first visible child that gets a divider under it; it is 2 unless the
     * two-argument constructor sets another value.
     */
    private int skipCount = 2;


    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context) {
        // Takes the theme's listDivider drawable and recycles the TypedArray once the drawable is
        // read.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When getChildAdapterPosition(view) is 0, the row keeps the default offsets and no divider space.
        super.getItemOffsets(outRect, view, parent, state);
        //skip for top item
        if (parent.getChildAdapterPosition(view) == 0) return;
        outRect.top = divider.getIntrinsicHeight();

    }

    /**
     * Default divider will be used, drawn from the child at skipCount on
     */
    public DividerItemDecoration(Context context, int skipCount) {
        this.skipCount = skipCount;
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        // These are visible-child indices, not adapter positions, and the last child is excluded:
        // with skipCount 2 and 5 children, dividers go under children 2 and 3 only.
        for (int i = skipCount; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts at the child's bottom plus its bottom margin and spans the
            // parent's width inside its left and right padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
