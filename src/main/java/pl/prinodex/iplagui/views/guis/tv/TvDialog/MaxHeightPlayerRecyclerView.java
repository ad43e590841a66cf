/*
 * RecyclerView that caps its measured height at the value given to setMaxHeight, keeping its
 * measured width.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MaxHeightPlayerRecyclerView extends RecyclerView {
  private int maxHeight;

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Measures normally first, then clamps: with maxHeight 350 a list wanting 600 px is cut to
    // 350, and one wanting 200 stays 200. Until setMaxHeight is called maxHeight is 0, so any
    // non-empty content is clamped to 0.
    if (getMeasuredHeight() > maxHeight) {
      setMeasuredDimension(getMeasuredWidth(), maxHeight);
    }
  }

  public void setMaxHeight(final int maxHeight) {
    this.maxHeight = maxHeight;
  }

  public MaxHeightPlayerRecyclerView(final Context context) {
    super(context);
  }

  public MaxHeightPlayerRecyclerView(final Context context, @Nullable final AttributeSet attrs) {
    super(context, attrs);
  }

  public MaxHeightPlayerRecyclerView(final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }
}
