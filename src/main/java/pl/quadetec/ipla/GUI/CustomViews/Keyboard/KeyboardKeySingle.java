/*
 * A letter key that holds a primary and an optional secondary character and shows one of them
 * according to the keyboard mode. A click sends whatever text is on display, so a key showing "A"
 * in upper mode sends "A".
 */
package pl.quadetec.ipla.GUI.CustomViews.Keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.R;

public class KeyboardKeySingle extends LinearLayout {
	
	TextView textView;
	Keyboard.KeyClickListener clickListener;
	KeyboardKeySingle self;
	
	/**
	 * These are the stored characters. textView shows a view of them that depends on the mode, and
	 * the click sends that view.
	 */
	private String primaryText;
	private String secondaryText;
	
	public KeyboardKeySingle(Context context) {
        super(context);
        
        setViews(context);
        bindClick();
    }
 
    public KeyboardKeySingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setViews(context);
        bindClick();
    }
 
    public KeyboardKeySingle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        setViews(context);
        bindClick();
    }
    
    private void setViews(Context context) {
    	inflate(context, R.layout.keyboard_button_letter, this);
    	textView = (TextView) findViewById(R.id.keyboard_button_letter_text);
    	this.self = this;
    }
    
    public void setOnKeyClickListener(Keyboard.KeyClickListener listener) {
    	this.clickListener = listener;
    }
    
    /**
     * Clears the secondary text, so the others mode will show an empty label.
     */
    public void setText(char key) {
    	primaryText = String.valueOf(key);
    	secondaryText = null;
    	textView.setText(primaryText);
    }
    
    public void setTexts(char primaryKey, char secondaryKey) {
    	primaryText = String.valueOf(primaryKey);
    	secondaryText = String.valueOf(secondaryKey);
    	textView.setText(primaryText);
    }
    
    /**
     * key takes the mode triple function values. In upper mode the primary text is upper-cased,
     * for example 'a' shows as "A". Any other value leaves the label as it is.
     */
    public void showCharSet(int key) {
    	switch(key) {
    	case KeyboardKeyTriple.FUNCTION_LOWER : {
    		textView.setText(primaryText);
    		break;
    	}
    	case KeyboardKeyTriple.FUNCTION_UPPER : {
    		textView.setText(primaryText.toUpperCase());
    		break;
    	}
    	case KeyboardKeyTriple.FUNCTION_OTHERS : {
    		textView.setText(secondaryText);
    		break;
    	}
    	}
    }
    
    private void bindClick() {
    	this.setOnClickListener(new SingleKeyClickHandler(this));
    }
}
