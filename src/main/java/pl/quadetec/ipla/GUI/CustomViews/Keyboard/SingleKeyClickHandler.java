/*
 * Click listener for a letter key. It reports the text currently shown, so the active mode decides
 * the case.
 */
package pl.quadetec.ipla.GUI.CustomViews.Keyboard;

import android.view.View;

class SingleKeyClickHandler implements View.OnClickListener {

	final KeyboardKeySingle key;
	
	SingleKeyClickHandler(KeyboardKeySingle key) {
		this.key = key;
	}
	
	@Override
	public void onClick(View v) {
		if(key.clickListener != null) {
			key.clickListener.onKeyClick(key.self, key.textView.getText());
		}
	}
}
