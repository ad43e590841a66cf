/*
 * Moves the selected day in the guide with the left and right D-pad keys, keeping owner.counter
 * inside the day list.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.view.KeyEvent;
import android.view.View;

class KeyNavigationListener implements View.OnKeyListener
{
	final TvGuideFragment owner;

	KeyNavigationListener(TvGuideFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			{
				owner.counter--;
				// At either edge the counter is clamped and no day is selected. For example, LEFT
				// at 0 gives -1, which is reset to 0. Every path returns false, so the key event
				// is never consumed.
				if (owner.counter < 0)
				{
					owner.counter = 0;
					return false;
				}
				owner.selectDay(owner.counter);
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
			{
				owner.counter++;
				if (owner.counter >= owner.dayLabels.size())
				{
					owner.counter = owner.dayLabels.size() - 1;
					return false;
				}
				owner.selectDay(owner.counter);
			}
		}
		return false;
	}
}
