/*
 * Click listener for a number key. It reports the arrow direction when set (not -1), otherwise the
 * displayed text.
 */
package pl.quadetec.ipla.GUI.CustomViews.Keyboard;

import android.view.View;

class NumberKeyClickHandler implements View.OnClickListener {

	final KeyboardKeyNumber key;
	
	NumberKeyClickHandler(KeyboardKeyNumber key) {
		this.key = key;
	}
	
	@Override
	public void onClick(View v) {
		if(key.clickListener != null) {
			key.clickListener.onKeyClick(key.self, key.arrowDirection != -1 ? key.arrowDirection : key.textView.getText());
		}
	}
}
