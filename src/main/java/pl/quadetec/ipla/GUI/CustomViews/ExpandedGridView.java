/*
 * A GridView that, when expanded, measures itself at the full height of all its rows instead of
 * the height its parent offers. It then writes that height into its layout params.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandedGridView extends GridView
{
	boolean expanded = false;

	public ExpandedGridView(Context context)
	{
		super(context);
	}

	public ExpandedGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExpandedGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (isExpanded())
		{
			// Calculate entire height by providing a very large height hint.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

			ViewGroup.LayoutParams params = getLayoutParams();
			// Pins the params to the full content height so the grid is laid out without internal
			// scrolling.
			params.height = getMeasuredHeight();
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setExpanded(boolean expanded)
	{
		// Does not request a layout, so the change applies only at the next measure pass.
		this.expanded = expanded;
	}
}
