/*
 * Turns raw key clicks into OnKeyboardListener calls, choosing what to send from the kind of key.
 * A single key sends its value as text. A number key sends text, or sends its Integer arrow
 * direction as a key code. A triple sends a fixed key code, a space, or one of its string
 * resources, chosen by its key function. Clicks are dropped while no listener is registered.
 */
package pl.quadetec.ipla.GUI.CustomViews.Keyboard;

import pl.quadetec.ipla.R;

class KeyboardKeyClickHandler implements Keyboard.KeyClickListener {

	final Keyboard keyboard;
	
	KeyboardKeyClickHandler(Keyboard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public void onKeyClick(Object key, Object value) {
		if(keyboard.onKeyboardListener != null) {
			
			if(key instanceof KeyboardKeySingle) {
				keyboard.onKeyboardListener.onKeyText((String) value);
			}
			else if(key instanceof KeyboardKeyNumber) {
				// Arrow number keys pass their direction, 0 or 1, which arrives here as an
				// Integer.
				if(value instanceof String)
					keyboard.onKeyboardListener.onKeyText((String) value);
				else
					keyboard.onKeyboardListener.onKeyCode((Integer) value);
			}
			else if(key instanceof KeyboardKeyTriple) {
				// The value is null for triples, so the key function alone decides what is sent.
				// Mode functions have no case and send nothing.
				switch(((KeyboardKeyTriple) key).getKeyFunction()) {
					case KeyboardKeyTriple.FUNCTION_REMOVE : {
						keyboard.onKeyboardListener.onKeyCode(2);
						break;
					}
					
					case KeyboardKeyTriple.FUNCTION_SPACE : {
						keyboard.onKeyboardListener.onKeyText(" ");
						break;
					}
					
					case KeyboardKeyTriple.FUNCTION_WP : {
						// Each shortcut sends the same string resource that setKeyFunction shows
						// as the key's label.
						keyboard.onKeyboardListener.onKeyText(keyboard.context.getString(R.string.keyboard_wp));
						break;
					}
					case KeyboardKeyTriple.FUNCTION_O2 : {
						keyboard.onKeyboardListener.onKeyText(keyboard.context.getString(R.string.keyboard_o2));
						break;
					}
					case KeyboardKeyTriple.FUNCTION_DOTPL : {
						keyboard.onKeyboardListener.onKeyText(keyboard.context.getString(R.string.keyboard_dotpl));
						break;
					}
					case KeyboardKeyTriple.FUNCTION_DOTCOM : {
						keyboard.onKeyboardListener.onKeyText(keyboard.context.getString(R.string.keyboard_dotcom));
						break;
					}
					case KeyboardKeyTriple.FUNCTION_GMAIL : {
						keyboard.onKeyboardListener.onKeyText(keyboard.context.getString(R.string.keyboard_gmail));
						break;
					}
				}
			}
		}
	}
}
