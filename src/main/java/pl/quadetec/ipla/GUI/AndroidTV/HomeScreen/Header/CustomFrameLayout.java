/*
 * A FrameLayout that lets outside code steer D-pad and keyboard focus. One listener can supply the
 * next focus target during a focus search. Another can take over focus requests into descendants,
 * and it is told whenever a child gains focus. setBlockDescendantFocus turns off that takeover of
 * descendant requests without removing the listener.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout
{
	public interface OnChildFocusListener
	{
		void onChildFocus(View child, View focused);

		boolean onDescendantFocusRequested(int direction, Rect previouslyFocusedRect);
	}

	public interface OnFocusSearchListener
	{
		View findFocus(View focused, int direction);
	}

	private OnFocusSearchListener onFocusSearchListener;
	private OnChildFocusListener onChildFocusListener;
	private boolean blockDescendantFocus = false;

	public CustomFrameLayout(Context context)
	{
		this(context, null, 0);
	}

	public CustomFrameLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void setBlockDescendantFocus(boolean block)
	{
		this.blockDescendantFocus = block;
	}

	@Override
	public View focusSearch(View focused, int direction)
	{
		if (onFocusSearchListener != null)
		{
			// A null result means the listener has no target, so the framework's normal search
			// runs.
			View ret = onFocusSearchListener.findFocus(focused, direction);
			if (ret != null)
				return ret;
		}
		return super.focusSearch(focused, direction);
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
	{
		// While blocked, or when no listener is set, the stock FrameLayout behaviour decides which
		// descendant takes focus.
		if (onChildFocusListener != null && !blockDescendantFocus)
		{
			return onChildFocusListener.onDescendantFocusRequested(direction, previouslyFocusedRect);
		}
		return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
	}

	@Override
	public void requestChildFocus(View child, View focused)
	{
		// The parent is updated first, so when the listener is called this layout already tracks
		// the newly focused child.
		super.requestChildFocus(child, focused);

		if (onChildFocusListener != null)
		{
			onChildFocusListener.onChildFocus(child, focused);
		}
	}

	public void setOnChildFocusListener(OnChildFocusListener onChildFocusListener)
	{
		this.onChildFocusListener = onChildFocusListener;
	}

	public void setOnFocusSearchListener(OnFocusSearchListener onFocusSearchListener)
	{
		this.onFocusSearchListener = onFocusSearchListener;
	}
}
