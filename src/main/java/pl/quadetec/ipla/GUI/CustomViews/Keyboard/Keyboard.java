/*
 * A custom on-screen keyboard view. It inflates a grid of single, number and triple keys, sizes
 * them from one measured key, and gives the digits and key functions to each key in grid order.
 * One shared click handler routes every key press to the registered OnKeyboardListener.
 * Separately, the first three triple keys act as mode switches, and the active one's mode sets
 * what the single keys display. Focus can be driven from outside through moveFocus and
 * clickFocused, which work on the tracked focusedView.
 */
package pl.quadetec.ipla.GUI.CustomViews.Keyboard;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.R;

public class Keyboard extends LinearLayout{

	/**
	 * The current mode triple. It is shared with IndicatorShownHandler, which swaps it and hides
	 * the old indicator.
	 */
	KeyboardKeyTriple activeTriple = null;
	private GridLayout keyGrid;
	private View focusedView;
	
	Context context;
	OnKeyboardListener onKeyboardListener;
	
	/**
	 * Field initializers run before the constructor bodies, so both handlers exist by the time
	 * initViews and attachClickListeners use them.
	 */
	private KeyClickListener keyClickListener = new KeyboardKeyClickHandler(this);
	private KeyboardKeyTriple.IndicatorShownListener indicatorListener = new IndicatorShownHandler(this);
	
	public Keyboard(Context context) {
        super(context);
        
        this.context = context;
        
        // initViews must run first: it sets keyGrid, which attachClickListeners walks.
        initViews();
        attachClickListeners();
    }
 
    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        
        initViews();
        attachClickListeners();
    }
 
    public Keyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.context = context;
        
    	initViews();
    	attachClickListeners();
    }
	
	private static final char[] numberChars = new char[] { '1', '2', '3', '4', 
														   '5', '6', '7', '8', 
														   '9', '0'};
	
	//TODO rozszezyc klawiature o te znaki
	private static final char[] primaryChars = new char[] { };
	private static final char[] secondaryChars = new char[] { };
	
	/**
	 * Letters are matched in lower case against primaryChars, while secondary and digit characters
	 * must match exactly. With the two letter tables empty, only the ten digits return true.
	 */
	public static boolean isKeyboardChar(char character) {
		for(char c : primaryChars) {
			if(Character.toLowerCase(character) == c) {
				return true;
			}
		}
		
		for(char c : secondaryChars) {
			if(c == character) {
				return true;
			}
		}
		
		for(char c : numberChars) {
			if(c == character) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Forwards the mode to every single key in the grid. showCharSet reacts only to
	 * FUNCTION_LOWER, FUNCTION_UPPER and FUNCTION_OTHERS.
	 */
	final void updateSingleKeys(int function) {
		for(int i=0; i<keyGrid.getChildCount(); i++) {
			View v = keyGrid.getChildAt(i);
			if(v instanceof KeyboardKeySingle) {
				((KeyboardKeySingle) v).showCharSet(function);
			}
		}
	}
	
	public void setNextFocusDownForSpaceButton(@IdRes int viewId) 
	{
		// An id of 0 is ignored. Otherwise the grid's third-to-last child is cast to a triple key,
		// and any failure in the lookup or the cast is printed, leaving the focus link unset.
		if(viewId != 0)
			try
			{
				((KeyboardKeyTriple) keyGrid.getChildAt(keyGrid.getChildCount() - 3)).setNextFocusDownId(viewId);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}
	
	public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
		this.onKeyboardListener = onKeyboardListener;
	}
	
	/**
	 * All three key types get the same handler, which tells them apart by their runtime class.
	 */
	private void attachClickListeners() {
		for(int i=0; i<keyGrid.getChildCount(); i++) {
			View v = keyGrid.getChildAt(i);
			if(v instanceof KeyboardKeySingle) {
				((KeyboardKeySingle) v).setOnKeyClickListener(keyClickListener);
			}
			else if(v instanceof KeyboardKeyNumber) {
				((KeyboardKeyNumber) v).setOnKeyClickListener(keyClickListener);
			}
			else if(v instanceof KeyboardKeyTriple) {
				((KeyboardKeyTriple) v).setOnKeyClickListener(keyClickListener);
			}
		}
	}
	
	private void initViews() {
		
		// The layout root added to this view is the GridLayout, taken as child 0.
		inflate(context, R.layout.keyboard, this);
		keyGrid = (GridLayout) getChildAt(0);
		
		// These are separate cursors into primaryChars and numberChars, so each table is handed
		// out in the grid order of its own key type.
		int lastSingleCharUsed = 0;
		int lastNumCharUsed = 0;
		
		View widthSource = null;
		List<View> tripleList = new ArrayList<>();
		
		for(int i=0; i<keyGrid.getChildCount(); i++) {
			View v = keyGrid.getChildAt(i);
			// Every key is made focusable so that moveFocus can reach it through focusSearch.
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
			
			// Triples are collected and sized after the loop, once widthSource is known.
			if(v instanceof KeyboardKeyTriple) {
				tripleList.add(v);
				continue;
			}
			
			// The first non-triple key is measured once with unspecified specs. Its height becomes
			// the size for all keys.
			if(widthSource == null) {
				v.measure(0, 0);
				widthSource = v;
			}
			
			ViewGroup.LayoutParams params = v.getLayoutParams();
			// Non-triple keys get a width equal to that measured height. For example, a 48px-tall
			// key makes every single or number key 48px wide.
			params.width = widthSource.getMeasuredHeight();
			v.setLayoutParams(params);
			
			if(v instanceof KeyboardKeySingle) {
				// primaryChars is empty, so this branch never runs and single keys keep whatever
				// text the layout gives them.
				if(lastSingleCharUsed < primaryChars.length) {
					if(lastSingleCharUsed < secondaryChars.length) {
						((KeyboardKeySingle) v).setTexts(primaryChars[lastSingleCharUsed], secondaryChars[lastSingleCharUsed]);
					}
					else {
						((KeyboardKeySingle) v).setText(primaryChars[lastSingleCharUsed]);
					}
					lastSingleCharUsed++;
					continue;
				}
			}
			
			if(v instanceof KeyboardKeyNumber) {
				// Digits go '1' through '9' then '0' to the first ten number keys. Any later
				// number key keeps its layout text.
				if(lastNumCharUsed < numberChars.length) {
					((KeyboardKeyNumber) v).setText(numberChars[lastNumCharUsed]);
					lastNumCharUsed++;
					continue;
				}
			}
		}
		
		for(int i=0; i<tripleList.size(); i++) {
			// The first three triples become mode keys with functions 0, 1 and 2 (lower, upper,
			// others). Only they get the indicator listener.
			if(i < 3) {
				((KeyboardKeyTriple) tripleList.get(i)).setOnIndicatorShownListener(indicatorListener);
				((KeyboardKeyTriple) tripleList.get(i)).setKeyFunction(i);
			}
			
			ViewGroup.LayoutParams params = tripleList.get(i).getLayoutParams();
			// Triples are given a height equal to the single-key size, but their width is left to
			// the layout.
			params.height = widthSource.getMeasuredHeight();
			tripleList.get(i).setLayoutParams(params);
		}
		
		// The first mode triple starts as active, with its indicator shown.
		activeTriple = (KeyboardKeyTriple) tripleList.get(0);
		activeTriple.setIndicatorVisible(true);
		
		((KeyboardKeyTriple) tripleList.get(tripleList.size() - 7)).setKeyFunction(KeyboardKeyTriple.FUNCTION_DOTPL);
		((KeyboardKeyTriple) tripleList.get(tripleList.size() - 6)).setKeyFunction(KeyboardKeyTriple.FUNCTION_DOTCOM);
		((KeyboardKeyTriple) tripleList.get(tripleList.size() - 5)).setKeyFunction(KeyboardKeyTriple.FUNCTION_GMAIL);
		((KeyboardKeyTriple) tripleList.get(tripleList.size() - 4)).setKeyFunction(KeyboardKeyTriple.FUNCTION_REMOVE);
		((KeyboardKeyTriple) tripleList.get(tripleList.size() - 3)).setKeyFunction(KeyboardKeyTriple.FUNCTION_SPACE);
		((KeyboardKeyTriple) tripleList.get(tripleList.size() - 2)).setKeyFunction(KeyboardKeyTriple.FUNCTION_O2);
		((KeyboardKeyTriple) tripleList.get(tripleList.size() - 1)).setKeyFunction(KeyboardKeyTriple.FUNCTION_WP);
		// focusedView is changed only here and in moveFocus.
		focusedView = keyGrid.getChildAt(0);
		focusedView.requestFocus();
	}
	
	
	public static boolean isEnterKey(int keycode) {
		if(keycode == KeyEvent.KEYCODE_DPAD_CENTER ||
			keycode == KeyEvent.KEYCODE_ENTER) {
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true for navigation and editing keys. Unlike isEnterKey, this also includes
	 * KEYCODE_NUMPAD_ENTER.
	 */
	public static boolean isSpecialKey(int keycode) {
		if(keycode == KeyEvent.KEYCODE_ENTER ||
		   keycode == KeyEvent.KEYCODE_FORWARD_DEL ||
		   keycode == KeyEvent.KEYCODE_CAPS_LOCK ||
		   keycode == KeyEvent.KEYCODE_NUM_LOCK ||
		   keycode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
		   keycode == KeyEvent.KEYCODE_WINDOW ||
		   keycode == KeyEvent.KEYCODE_PAGE_UP ||
		   keycode == KeyEvent.KEYCODE_PAGE_DOWN) {
			
			return true;
		}
		
		
		switch(keycode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_MOVE_HOME:
		case KeyEvent.KEYCODE_MOVE_END:
		case KeyEvent.KEYCODE_INSERT:
		{
			return true;
		}
		default :
			return false;
		}
	}
	
	/**
	 * Triggers the click listener of the focused view's first child, not of the key itself. It
	 * does nothing when the focused view is not a ViewGroup.
	 */
	public void clickFocused() 
	{
		if(focusedView != null && focusedView instanceof ViewGroup) 
			((ViewGroup) focusedView).getChildAt(0).callOnClick();
	}
	
	/**
	 * The mode constants serve as directions: MODE_LOWER searches up, MODE_OTHERS left, MODE_UPPER
	 * down and MODE_SYMBOLS right. Any other value, or a null search result, leaves the focus
	 * unchanged.
	 */
	public void moveFocus(int direction) {
		View v = null;
		switch(direction) {
			case OnKeyboardListener.MODE_LOWER : {
				v = focusedView.focusSearch(View.FOCUS_UP);
				break;
			}
			case OnKeyboardListener.MODE_OTHERS : {
				v = focusedView.focusSearch(View.FOCUS_LEFT);
				break;
			}
			case OnKeyboardListener.MODE_UPPER : {
				v = focusedView.focusSearch(View.FOCUS_DOWN);
				break;
			}
			case OnKeyboardListener.MODE_SYMBOLS : {
				v = focusedView.focusSearch(View.FOCUS_RIGHT);
				break;
			}
		}
		
		if(v != null) {
			v.requestFocus();
			focusedView = v;
		}
	}
	
	
    /**
     * key is the clicked key view. text is its displayed text, an Integer arrow direction, or null
     * for action triples.
     */
    public interface KeyClickListener {
        public void onKeyClick(Object key, Object text);
    }
	
    public interface KeyDownListener {
        public boolean onKeyDown(int key, KeyEvent event);
    }
	
	public interface OnKeyboardListener {
		public static final int MODE_LOWER = 0;
		public static final int MODE_UPPER = 1;
		public static final int MODE_OTHERS = 2;
		public static final int MODE_SYMBOLS = 3;
		public static final int MODE_REMOVE = 4;
		
		public void onKeyText(String text);
		public void onKeyCode(int keyCode);
	}
}
