/*
 * Touch handler for PlayerDialog rows that shows the RadioButton stored in the touched view's tag
 * as pressed.
 */
package pl.prinodex.iplagui.components;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class RadioTouchListener implements View.OnTouchListener {

	final PlayerDialog.PlayerAdapter adapter;

	RadioTouchListener(PlayerDialog.PlayerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The tag must hold a RadioButton, or the cast throws ClassCastException.
			RadioButton button = (RadioButton) v.getTag();
			button.setPressed(true);
		}

		// Only the up event is consumed; down and move events still reach the view's own touch
		// handling.
		return event.getAction() == MotionEvent.ACTION_UP ? true : false;

	}

}
