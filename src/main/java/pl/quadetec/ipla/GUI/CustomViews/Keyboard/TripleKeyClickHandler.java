/*
 * Click listener for a triple key. Mode keys show their indicator and notify the keyboard, and
 * action keys send a key click with a null value. The triple's function then decides the output.
 */
package pl.quadetec.ipla.GUI.CustomViews.Keyboard;

import android.view.View;

class TripleKeyClickHandler implements View.OnClickListener {
	
	final KeyboardKeyTriple key;
	
	TripleKeyClickHandler(KeyboardKeyTriple key) {
		this.key = key;
	}
	
	@Override
	public void onClick(View v) {
		if(key.indicatorShownListener != null) {
    		// The indicator is shown before the listener runs, and the listener hides the
    		// previously active one.
    		key.setIndicatorVisible(true);
    		key.indicatorShownListener.onIndicatorShown(key.self);
    	}
    	if(key.clickListener != null) {
    		
    		// Mode functions are left out, so selecting a mode never reaches the key click
    		// listener.
    		if(key.keyFunction == KeyboardKeyTriple.FUNCTION_REMOVE ||
    			key.keyFunction == KeyboardKeyTriple.FUNCTION_SPACE ||
    			key.keyFunction == KeyboardKeyTriple.FUNCTION_WP ||
    			key.keyFunction == KeyboardKeyTriple.FUNCTION_O2 ||
    			key.keyFunction == KeyboardKeyTriple.FUNCTION_DOTCOM ||
    			key.keyFunction == KeyboardKeyTriple.FUNCTION_DOTPL ||
    			key.keyFunction == KeyboardKeyTriple.FUNCTION_GMAIL)
    			key.clickListener.onKeyClick(key.self, null);
    	}
	}
}
