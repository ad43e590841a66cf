/*
 * An on-screen keyboard built from a grid of three key view types, driven by touch or by a D-pad
 * moving focus across the keys. initViews walks the grid in order, gives labels to the letter and
 * digit keys, sizes them, and assigns functions to the wide keys. bindKeyClickListeners then
 * routes every key click into keyClickHandler, which turns it into text or a function code for the
 * registered KeyboardListener. The first three wide keys switch the letter keys between lower
 * case, upper case and symbols, and selectedTriple tracks which mode is active. Callers steer
 * focus with moveFocus and press the focused key with clickCurrentKey.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.R;

public class Keyboard extends LinearLayout {

    /**
     * Receives the keyboard's output; the int constants are the codes passed to onFunctionKey, and
     * ARROW_LEFT and ARROW_RIGHT match the values that arrow number keys send.
     */
    public interface KeyboardListener {
        int ARROW_LEFT = 0, ARROW_RIGHT = 1, REMOVE = 2, FORWARD = 3, BACK = 4;

        void onTextKey(String text);

        void onFunctionKey(int keyFunction);
    }

    /**
     * Contract between the key views and the keyboard: key is the clicked view, and keyValue is
     * its shown text, an Integer arrow code, or null for wide action keys.
     */
    public interface KeyClickListener {
        void onKeyClick(Object key, Object keyValue);
    }

    public interface KeyEventListener {
        boolean onKey(int keyCode, KeyEvent event);
    }

    /**
     * Labels given in grid order to the letter keys. The first 32 keys also get the SYMBOLS entry
     * at the same index as their alternate, so keys from 'z' onward (indexes 32 to 38) get no
     * symbol.
     */
    private static final char[] LETTERS = {'a', 'ą', 'b', 'c', 'ć', 'd', 'e', 'ę', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'ł', 'm', 'n', 'ń', 'o', 'ó', 'p', 'q', 'r',
            's', 'ś', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'ź', 'ż', '@', '.', '-', '_'};
    private static final char[] SYMBOLS = {'.', ',', ':', ';', '\'', '"', '`', '?', '!', '^', '(', ')', '[', ']', '@', '#', '&', '{', '}', '<', '>', '_',
            '+', '-', '=', '%', '/', '\\', '$', '~', '*', '|'};
    private static final char[] DIGITS = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};

    private Context context;
    private GridLayout keyGrid;
    private KeyboardListener listener;
    /**
     * Key that moveFocus and clickCurrentKey act on; it starts as the grid's first child.
     */
    private View currentKey;
    /**
     * Wide key whose case mode is active; it starts as the first wide key, the lower-case mode.
     */
    private KeyboardKeyTriple selectedTriple = null;

    /**
     * Letter keys send their shown text, number keys send either a digit as text or an arrow code
     * as a function, and wide keys map their function to text or a function code. The wide mode
     * functions fall through to default, and KeyboardKeyTriple never forwards those functions here
     * anyway.
     */
    private KeyClickListener keyClickHandler = new KeyClickListener() {
        public void onKeyClick(Object key, Object keyValue) {
            if (listener != null) {
                if (key instanceof KeyboardKeySingle) {
                    listener.onTextKey((String) keyValue);
                } else if (key instanceof KeyboardKeyNumber) {
                    if (keyValue instanceof String) {
                        listener.onTextKey((String) keyValue);
                    } else {
                        listener.onFunctionKey((Integer) keyValue);
                    }
                } else if (key instanceof KeyboardKeyTriple) {
                    switch (((KeyboardKeyTriple) key).getKeyFunction()) {
                        case KeyboardKeyTriple.KEY_REMOVE:
                            listener.onFunctionKey(KeyboardListener.REMOVE);
                            break;
                        case KeyboardKeyTriple.KEY_SPACE:
                            listener.onTextKey(" ");
                            break;
                        case KeyboardKeyTriple.KEY_FORWARD:
                            listener.onFunctionKey(KeyboardListener.FORWARD);
                            break;
                        case KeyboardKeyTriple.KEY_BACK:
                            listener.onFunctionKey(KeyboardListener.BACK);
                            break;
                        case KeyboardKeyTriple.KEY_DOT_PL:
                            // The inserted text comes from string resources, so it is whatever
                            // those resources define.
                            listener.onTextKey(context.getString(R.string.keyboard_dotpl));
                            break;
                        case KeyboardKeyTriple.KEY_DOT_COM:
                            listener.onTextKey(context.getString(R.string.keyboard_dotcom));
                            break;
                        case KeyboardKeyTriple.KEY_GMAIL:
                            listener.onTextKey(context.getString(R.string.keyboard_gmail));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Runs after a mode key has already shown its own indicator. It hides the previous mode key's
     * indicator and applies the new key's function (0, 1 or 2) as the letter case. Clicking the
     * mode key that is already selected changes nothing.
     */
    private KeyboardKeyTriple.IndicatorListener indicatorHandler = new KeyboardKeyTriple.IndicatorListener() {
        public void onIndicatorShown(KeyboardKeyTriple key) {
            if (selectedTriple != null && selectedTriple != key) {
                selectedTriple.setIndicatorVisible(false);
                key.setIndicatorVisible(true);
                selectedTriple = key;
                setLetterCase(selectedTriple.getKeyFunction());
            }
        }
    };

    public Keyboard(Context context) {
        super(context);
        this.context = context;
        // initViews must inflate and label the grid before bindKeyClickListeners walks the same
        // children.
        initViews();
        bindKeyClickListeners();
    }

    public Keyboard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
        bindKeyClickListeners();
    }

    public Keyboard(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initViews();
        bindKeyClickListeners();
    }

    private void initViews() {

        // Inflating with this as root adds the layout under this LinearLayout; the grid is
        // expected to be its first child.
        inflate(context, R.layout.keyboard, this);
        keyGrid = (GridLayout) this.getChildAt(0);

        View button = null;
        List<View> triples = new ArrayList<View>();
        int letterIndex = 0;
        int digitIndex = 0;

        for (int i = 0; i < keyGrid.getChildCount(); i++) {
            View key = keyGrid.getChildAt(i);
            key.setFocusable(true);
            key.setFocusableInTouchMode(true);

            if (key instanceof KeyboardKeyTriple) {
                triples.add(key);
                continue;
            }

            // The first non-wide key is measured at its natural size (spec 0 is UNSPECIFIED) and
            // serves as the size reference. Every non-wide key gets a width equal to that key's
            // height, which makes the keys square, and the wide keys later get the same height.
            if (button == null) {
                key.measure(0, 0);
                button = key;
            }

            ViewGroup.LayoutParams params = key.getLayoutParams();
            params.width = button.getMeasuredHeight();
            key.setLayoutParams(params);

            // letterIndex counts only letter keys and digitIndex only number keys, so each type
            // takes labels in its own grid order; keys beyond the end of an array are skipped.
            if (key instanceof KeyboardKeySingle && letterIndex < LETTERS.length) {
                if (letterIndex < SYMBOLS.length) {
                    ((KeyboardKeySingle) key).setLetters(LETTERS[letterIndex], SYMBOLS[letterIndex]);
                } else {
                    ((KeyboardKeySingle) key).setText(LETTERS[letterIndex]);
                }
                letterIndex++;
            } else if (key instanceof KeyboardKeyNumber && digitIndex < DIGITS.length) {
                ((KeyboardKeyNumber) key).setText(DIGITS[digitIndex]);
                digitIndex++;
            }
        }

        for (int i = 0; i < triples.size(); i++) {
            // The first three wide keys become the mode keys, with functions 0, 1 and 2
            // (KEY_ABC_LOWER, KEY_ABC_UPPER, KEY_ABC_OTHERS); only these get the indicator
            // listener.
            if (i < 3) {
                ((KeyboardKeyTriple) triples.get(i)).setOnIndicatorShownListener(indicatorHandler);
                ((KeyboardKeyTriple) triples.get(i)).setKeyFunction(i);
            }
            ViewGroup.LayoutParams params = triples.get(i).getLayoutParams();
            params.height = button.getMeasuredHeight();
            triples.get(i).setLayoutParams(params);
        }
        // Lower case is the starting mode, so its indicator is shown without a click. The last
        // seven wide keys then receive the action functions, counted from the end of the list; the
        // grid needs at least ten wide keys for these seven and the three mode keys to stay
        // separate.
        selectedTriple = (KeyboardKeyTriple) triples.get(0);
        selectedTriple.setIndicatorVisible(true);

        ((KeyboardKeyTriple) triples.get(triples.size() - 7)).setKeyFunction(KeyboardKeyTriple.KEY_DOT_PL);
        ((KeyboardKeyTriple) triples.get(triples.size() - 6)).setKeyFunction(KeyboardKeyTriple.KEY_DOT_COM);
        ((KeyboardKeyTriple) triples.get(triples.size() - 5)).setKeyFunction(KeyboardKeyTriple.KEY_GMAIL);
        ((KeyboardKeyTriple) triples.get(triples.size() - 4)).setKeyFunction(KeyboardKeyTriple.KEY_REMOVE);
        ((KeyboardKeyTriple) triples.get(triples.size() - 3)).setKeyFunction(KeyboardKeyTriple.KEY_SPACE);
        ((KeyboardKeyTriple) triples.get(triples.size() - 2)).setKeyFunction(KeyboardKeyTriple.KEY_BACK);
        ((KeyboardKeyTriple) triples.get(triples.size() - 1)).setKeyFunction(KeyboardKeyTriple.KEY_FORWARD);

        // D-pad navigation in moveFocus starts from this first child.
        currentKey = keyGrid.getChildAt(0);
        currentKey.requestFocus();
    }

    /**
     * Hands keyClickHandler to every key of the three key types; other children are ignored.
     */
    private void bindKeyClickListeners() {
        for (int i = 0; i < keyGrid.getChildCount(); i++) {
            View key = keyGrid.getChildAt(i);
            if (key instanceof KeyboardKeySingle) {
                ((KeyboardKeySingle) key).setOnKeyClickListener(keyClickHandler);
            } else if (key instanceof KeyboardKeyNumber) {
                ((KeyboardKeyNumber) key).setOnKeyClickListener(keyClickHandler);
            } else if (key instanceof KeyboardKeyTriple) {
                ((KeyboardKeyTriple) key).setOnKeyClickListener(keyClickHandler);
            }
        }
    }

    /**
     * letterCase is a mode function (0, 1 or 2) that is passed unchanged to each letter key's
     * setCase.
     */
    private void setLetterCase(int letterCase) {
        for (int i = 0; i < keyGrid.getChildCount(); i++) {
            View key = keyGrid.getChildAt(i);
            if (key instanceof KeyboardKeySingle) {
                ((KeyboardKeySingle) key).setCase(letterCase);
            }
        }
    }

    public void setOnKeyboardListener(KeyboardListener handler) {
        listener = handler;
    }

    /**
     * Simulates a press by calling callOnClick on the first child view of the focused key; a key
     * that is not a ViewGroup is ignored.
     */
    public void clickCurrentKey() {
        if (currentKey != null && currentKey instanceof ViewGroup) {
            ((ViewGroup) currentKey).getChildAt(0).callOnClick();
        }
    }

    /**
     * direction 0 to 3 means up, down, left and right. focusSearch finds the nearest focusable
     * view in that direction, and when it returns null, currentKey stays as it was. Any other
     * direction value does nothing.
     */
    public void moveFocus(int direction) {
        View newKey = null;
        switch (direction) {
            case 0:
                newKey = currentKey.focusSearch(View.FOCUS_UP);
                break;
            case 1:
                newKey = currentKey.focusSearch(View.FOCUS_DOWN);
                break;
            case 2:
                newKey = currentKey.focusSearch(View.FOCUS_LEFT);
                break;
            case 3:
                newKey = currentKey.focusSearch(View.FOCUS_RIGHT);
                break;
            default:
                break;
        }
        if (newKey != null) {
            newKey.requestFocus();
            currentKey = newKey;
        }
    }

    /**
     * True only for D-pad center and Enter, the two codes that act as a press.
     */
    public static boolean isConfirmKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;
            default:
                return false;
        }
    }

    /**
     * True for the D-pad directions and center, Enter, and the listed paging, editing, lock and
     * window keys; every other code returns false.
     */
    public static boolean isKeyboardKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_FORWARD_DEL:
            case KeyEvent.KEYCODE_CAPS_LOCK:
            case KeyEvent.KEYCODE_MOVE_HOME:
            case KeyEvent.KEYCODE_MOVE_END:
            case KeyEvent.KEYCODE_INSERT:
            case KeyEvent.KEYCODE_NUM_LOCK:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_WINDOW:
                return true;

            default:
                return false;
        }
    }
}
