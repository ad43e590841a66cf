/*
 * On each draw pass, onDrawOver takes the first attached child and asks the StickyHeaderInterface
 * for the header position of its adapter item. It then measures that header with fixLayoutSize and
 * looks for the row lying under the header's bottom edge. If that row is itself a header,
 * moveHeader draws the current one shifted up against it; otherwise drawHeader paints it at the
 * top.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelProgramTvList;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the header of the topmost visible row over the list, so the current day stays on screen.
 * When the next header reaches it, the drawn header is pushed up and out.
 */
public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {

    public interface StickyHeaderInterface {
        int getHeaderPositionForItem(int position);

        View getHeaderView(int position, ViewGroup parent);

        boolean isHeader(int position);
    }

    private final StickyHeaderInterface listener;

    public StickyHeaderItemDecoration(StickyHeaderInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        // The child may have no adapter position, for example while it is being removed; nothing
        // is drawn then.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int headerPosition = listener.getHeaderPositionForItem(topChildPosition);
        if (!listener.isHeader(headerPosition)) {
            return;
        }
        View header = listener.getHeaderView(headerPosition, parent);
        // The header view is measured and laid out at 0,0 here, so below its getBottom() equals
        // its height.
        fixLayoutSize(parent, header);

        View contactChild = getChildInContact(parent, header.getBottom(), headerPosition);
        if (contactChild != null && listener.isHeader(parent.getChildAdapterPosition(contactChild))) {
            moveHeader(c, header, contactChild);
            return;
        }
        drawHeader(c, header);
    }

    private void drawHeader(Canvas c, View header) {
        c.save();
        c.translate(0, 0);
        header.draw(c);
        c.restore();
    }

    private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
        c.save();
        // Ends the header's bottom at the next header's top: a next top of 30 and a height of 50
        // translate by -20, leaving 20 pixels above the list's top.
        c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    private View getChildInContact(RecyclerView parent, int contactPoint, int currentHeaderPosition) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The current header's own row is skipped so it cannot count as the row in contact.
            if (parent.getChildAdapterPosition(child) == currentHeaderPosition) {
                continue;
            }
            // Picks the row whose span covers the contact point, top inclusive and bottom
            // exclusive.
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                return child;
            }
        }
        return null;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // Height is left unspecified so the header takes its own natural height rather than the
        // list's.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // The header needs layout params; getChildMeasureSpec applies them after taking the list's
        // padding off the available size.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
