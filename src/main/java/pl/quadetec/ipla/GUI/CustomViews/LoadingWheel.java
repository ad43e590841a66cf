package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import pl.quadetec.ipla.R;

/**
 * Indeterminate progress bar that always shows the animationResId drawable, set in every
 * constructor.
 */
public class LoadingWheel extends ProgressBar
{
	//Resource id with wheel to rotate
	private int animationResId = R.drawable.loading_wheel_animation;

	public LoadingWheel(Context context)
	{
		super(context);
		setIplaWheelAnimation(context);
	}

	public LoadingWheel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setIplaWheelAnimation(context);
	}

	public LoadingWheel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setIplaWheelAnimation(context);
	}

	/**
	 * Resize object to given dimensions in pixels
	 * @param width new width
	 * @param height new height
	 */
	@SuppressWarnings("unused")
	private void resize(int width, int height)
	{
		try
		{
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams != null)
		{
			layoutParams.width = width;
			layoutParams.height = height;
			setLayoutParams(layoutParams);
		}
		}
		catch (Exception e)
		{}
	}

	/**
	 * Set custom wheel animation specified by animationResId drawable
	 * @param context context used to load the drawable
	 */
	private void setIplaWheelAnimation(Context context)
	{
		// Runs after the super constructor, so it replaces any indeterminate drawable read from
		// attrs or defStyle.
		setIndeterminate(true);
		setIndeterminateDrawable(context.getResources().getDrawable(animationResId));
	}
}
