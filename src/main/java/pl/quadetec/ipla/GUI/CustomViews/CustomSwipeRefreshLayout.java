package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/***
 * Lets the refresh happen only when the first item of the child grid is visible.
 * 
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout
{
	private GridLayoutManager childGridLayoutManager;

	public CustomSwipeRefreshLayout(Context context)
	{
		super(context);
	}

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean canChildScrollUp()
	{
		// Defaults to true. super.canChildScrollUp() is consulted only when a grid manager is set and its first visible item
		// returns 0. Any exception keeps true.
		boolean ready = true;
		try
		{
			if (childGridLayoutManager != null && childGridLayoutManager.findFirstVisibleItemPosition() == 0)
			{
				ready = super.canChildScrollUp();
			}
		}
		catch (Exception ignored)
		{
		}
		return ready;
	}

	public void setChildRecyclerGridLayoutManager(GridLayoutManager layoutManager)
	{
		this.childGridLayoutManager = layoutManager;
	}

}
