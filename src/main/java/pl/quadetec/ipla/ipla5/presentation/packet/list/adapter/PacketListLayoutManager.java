/*
 * Lays products out in a grid whose column count comes from the available space and a fixed column
 * size. setColumnWidth marks the count as stale, and the next layout pass recomputes it once.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.list.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PacketListLayoutManager extends GridLayoutManager
{
    /**
     * True until the span count has been worked out for the current columnWidth.
     */
    private boolean needsRecalculation = true;
    private int columnWidth;

    public PacketListLayoutManager(Context context, int width)
    {
        super(context, 1);
        setColumnWidth(width);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // Fit as many columns of columnWidth as the available space allows
        if (needsRecalculation && columnWidth > 0)
        {
            int width;
            int padding;
            if (getOrientation() == VERTICAL)
            {
                width = getWidth() - getPaddingRight();
                padding = getPaddingLeft();
            }
            else
            {
                width = getHeight() - getPaddingTop();
                padding = getPaddingBottom();
            }
            // This is the space minus both paddings. For example, width 1080 with 16 px on each
            // side and columnWidth 300 gives 1048 / 300 = 3 columns; max keeps one column when the
            // space is narrower than a column.
            int totalSpace = width - padding;
            setSpanCount(Math.max(1, totalSpace / columnWidth));
            needsRecalculation = false;
        }

        super.onLayoutChildren(recycler, state);
    }

    public void setColumnWidth(int width)
    {
        // Zero, negative and unchanged widths are ignored, so only a real change forces a recount.
        if (width > 0 && width != columnWidth)
        {
            columnWidth = width;
            needsRecalculation = true;
        }
    }
}
