/*
 * Reacts when a mode triple key is clicked: it moves the highlight indicator from the previously
 * active triple to the new one, then relabels every single key for that mode.
 */
package pl.quadetec.ipla.GUI.CustomViews.Keyboard;

class IndicatorShownHandler implements KeyboardKeyTriple.IndicatorShownListener {

	final Keyboard keyboard;
	
	IndicatorShownHandler(Keyboard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public void onIndicatorShown(KeyboardKeyTriple key) {
		// Clicking the already active triple does nothing here, because the click handler has
		// already made its indicator visible.
		if(keyboard.activeTriple != null && keyboard.activeTriple != key) {
			keyboard.activeTriple.setIndicatorVisible(false);
			key.setIndicatorVisible(true);
			keyboard.activeTriple = key;
			
			keyboard.updateSingleKeys(keyboard.activeTriple.getKeyFunction());
		}
	}
}
