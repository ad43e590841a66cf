/*
 * A DrawerLayout that stops drawer gestures which start over the main activity's top bar, and that
 * swallows exceptions raised while closing drawers or handling touches.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import pl.quadetec.ipla.GUI.MainActivity;

public class DrawerLayoutCustom extends DrawerLayout
{

	private static final String TAG = "DrawerLayoutCustom";

	public DrawerLayoutCustom(Context context)
	{
		super(context);
	}

	public DrawerLayoutCustom(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DrawerLayoutCustom(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	// Closes the left and right drawers, ignoring any error thrown on the way
	@Override
	public void closeDrawers()
	{
		try
		{
			if (isDrawerOpen(Gravity.LEFT))
			{
				closeDrawer(Gravity.LEFT);
			}
			if (isDrawerOpen(Gravity.RIGHT))
			{
				closeDrawer(Gravity.RIGHT);
			}
		}
		catch (Throwable th)
		{
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent)
	{
		boolean interceptTouchEventResult = false;
		try
		{
			// The parent class sees every event first, so its drag tracking stays consistent even
			// when the result is then overridden.
			interceptTouchEventResult = super.onInterceptTouchEvent(motionEvent);

		    // For example, with a top bar 120 px high, a touch at y = 80 returns false and reaches
		    // the children. If the activity or the bar lookup throws, the parent's result is
		    // returned instead.
		    if ( motionEvent.getY() < MainActivity.getInstance().getTopBar().getHeight())
		        return false;
		    else
		        return interceptTouchEventResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return interceptTouchEventResult;
	}
	
	 @Override
	 public boolean onTouchEvent(MotionEvent ev) {
		 // Any exception from the parent class is printed, and the event is reported as not
		 // handled.
		 try {
			 return super.onTouchEvent(ev);
		 } catch (IllegalArgumentException e) {
			 e.printStackTrace();
		 } catch (Exception e){
			 e.printStackTrace();
		 }
		 return false;
	    }
	
}
