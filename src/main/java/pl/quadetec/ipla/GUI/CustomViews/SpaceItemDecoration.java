/*
 * Supplies per-item spacing for a RecyclerView from one Rect whose sides give the gap on each
 * edge. The list types add the leading gap only to the item at adapter position 0. GRID pads every
 * item on all four sides, and CUSTOM hands the decision to an OffsetCallback.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private VIEW_TYPE viewType;
    private Rect spacing;
    private OffsetCallback customCallback;

    public enum VIEW_TYPE {
        HORIZONTAL_LIST, VERTICAL_LIST, GRID, CUSTOM
    }

    public interface OffsetCallback {
        void getOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);
    }

    /**
     * custom is used only for VIEW_TYPE.CUSTOM, and it must be non-null in that case.
     */
    public SpaceItemDecoration(VIEW_TYPE type, Rect space, OffsetCallback custom) {
        this.viewType = type;
        this.spacing = space;
        this.customCallback = custom;
    }

    public static Rect uniformRect(int space) {
        return new Rect(space, space, space, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                              RecyclerView parent, RecyclerView.State state) {
        switch (viewType) {
            case HORIZONTAL_LIST: {
                // A left offset is added only when parent.getChildAdapterPosition(view) is 0. Other items get just right
                // spacing, so neighbours are separated once, not by left plus right.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = spacing.left;
                }
                outRect.right = spacing.right;
                outRect.top = spacing.top;
                outRect.bottom = spacing.bottom;
                break;
            }

            // Same scheme as the horizontal list along the vertical axis: position 0 gets the top
            // gap and every item gets the bottom gap.
            case VERTICAL_LIST: {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = spacing.top;
                }
                outRect.bottom = spacing.bottom;
                outRect.left = spacing.left;
                outRect.right = spacing.right;
                break;
            }
            // Every item gets all four sides, so two neighbours are separated by the sum; for
            // example, right 8 plus left 8 gives 16 pixels.
            case GRID: {
                outRect.left = spacing.left;
                outRect.right = spacing.right;
                outRect.bottom = spacing.bottom;
                outRect.top = spacing.top;
                break;
            }
            case CUSTOM: {
                customCallback.getOffsets(outRect, view, parent, state);
                break;
            }
        }
    }
}
