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
		// 0 is KeyEvent.ACTION_DOWN. Codes 21 and 22 are KEYCODE_DPAD_LEFT and KEYCODE_DPAD_RIGHT.
		if (event.getAction() == 0)
		{
			if (keyCode == 21)
			{
				owner.counter--;
				// counter is clamped to the range of dayLabels. The listener always returns false,
				// so the key event is never consumed.
				if (owner.counter < 0)
				{
					owner.counter = 0;
					return false;
				}
				owner.selectDay(owner.counter);
			}
			else if (keyCode == 22)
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
