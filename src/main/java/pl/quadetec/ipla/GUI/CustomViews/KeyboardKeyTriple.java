/*
 * A wide keyboard key whose behaviour is set by setKeyFunction: either a case-mode selector or an
 * action such as remove, space, back, forward or one of the text-insert keys. Its label comes from
 * the string resource matching the function, and the remove key also shows an image. A click first
 * shows the key's indicator and notifies the IndicatorListener when one is set; Keyboard gives a
 * listener only to the mode keys. The click then forwards action functions to the
 * Keyboard.KeyClickListener with a null value.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.R;

public class KeyboardKeyTriple extends LinearLayout {

    /**
     * Function codes. Values 0 to 2 double as the case modes that KeyboardKeySingle.setCase reads,
     * and Keyboard assigns them by index to its first three wide keys, so their order matters.
     */
    public static final int KEY_ABC_LOWER = 0;
    public static final int KEY_ABC_UPPER = 1;
    public static final int KEY_ABC_OTHERS = 2;
    /**
     * Neither setKeyFunction nor the click forwarding handles this value, so a key with it keeps
     * its current label and sends nothing.
     */
    public static final int KEY_RESERVED = 3;
    public static final int KEY_REMOVE = 4;
    public static final int KEY_SPACE = 5;
    public static final int KEY_FORWARD = 6;
    public static final int KEY_BACK = 7;
    public static final int KEY_DOT_PL = 8;
    public static final int KEY_DOT_COM = 9;
    public static final int KEY_GMAIL = 10;

    public interface IndicatorListener {
        void onIndicatorShown(KeyboardKeyTriple key);
    }

    private KeyboardKeyTriple self;
    private TextView textView;
    private View indicator;
    private View image;
    private Context context;
    private Keyboard.KeyClickListener clickListener;
    private IndicatorListener indicatorListener;

    /**
     * Stays 0 (KEY_ABC_LOWER) until setKeyFunction is called.
     */
    private int keyFunction;

    private OnClickListener clickHandler = new OnClickListener() {
        public void onClick(View view) {
            if (indicatorListener != null) {
                // The indicator is shown before the listener runs, because Keyboard's handler then
                // hides only the previous mode key's indicator.
                setIndicatorVisible(true);
                indicatorListener.onIndicatorShown(self);
            }
            if (clickListener != null) {
                // Mode functions are left out, so mode keys act only through the indicator path
                // and never reach Keyboard's key click handler.
                if (keyFunction == KEY_REMOVE || keyFunction == KEY_SPACE || keyFunction == KEY_FORWARD || keyFunction == KEY_BACK
                        || keyFunction == KEY_DOT_COM || keyFunction == KEY_DOT_PL || keyFunction == KEY_GMAIL) {
                    clickListener.onKeyClick(self, null);
                }
            }
        }
    };

    public KeyboardKeyTriple(Context context) {
        super(context);
        this.context = context;
        initViews();
        initClickListener();
    }

    public KeyboardKeyTriple(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
        initClickListener();
    }

    public KeyboardKeyTriple(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initViews();
        initClickListener();
    }

    private void initViews() {
        inflate(context, R.layout.keyboard_button_triple, this);
        textView = (TextView) findViewById(R.id.keyboard_button_triple_text);
        indicator = findViewById(R.id.keyboard_button_triple_indicator);
        image = findViewById(R.id.keyboard_button_triple_image);

        // The text is measured at its natural size (spec 0 is UNSPECIFIED), and the indicator bar
        // gets a quarter of that height. For example, text 40 px tall gives a 10 px bar; integer
        // division rounds down.
        textView.measure(0, 0);
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        params.height = textView.getMeasuredHeight() / 4;
        indicator.setLayoutParams(params);

        self = this;
    }

    private void initClickListener() {
        setOnClickListener(clickHandler);
    }

    public void setOnKeyClickListener(Keyboard.KeyClickListener handler) {
        clickListener = handler;
    }

    /**
     * Stores the function first and then sets the matching label; a value with no case here is
     * only stored. The remove key also reveals its image.
     */
    public void setKeyFunction(int function) {
        keyFunction = function;
        switch (function) {
            case KEY_ABC_LOWER:
                textView.setText(context.getString(R.string.keyboard_abc_lower));
                break;
            case KEY_ABC_UPPER:
                textView.setText(context.getString(R.string.keyboard_abc_upper));
                break;
            case KEY_ABC_OTHERS:
                textView.setText(context.getString(R.string.keyboard_abc_others));
                break;
            case KEY_REMOVE:
                showImage();
                textView.setText(context.getString(R.string.keyboard_remove));
                break;
            case KEY_SPACE:
                textView.setText(context.getString(R.string.keyboard_space));
                break;
            case KEY_FORWARD:
                textView.setText(context.getString(R.string.keyboard_forward));
                break;
            case KEY_BACK:
                textView.setText(context.getString(R.string.keyboard_back));
                break;
            case KEY_DOT_COM:
                textView.setText(context.getString(R.string.keyboard_dotcom));
                break;
            case KEY_DOT_PL:
                textView.setText(context.getString(R.string.keyboard_dotpl));
                break;
            case KEY_GMAIL:
                textView.setText(context.getString(R.string.keyboard_gmail));
                break;
            default:
                break;
        }
    }

    public int getKeyFunction() {
        return keyFunction;
    }

    public void setIndicatorVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden indicator takes no space.
        indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showImage() {
        image.setVisibility(View.VISIBLE);
    }

    public void setOnIndicatorShownListener(IndicatorListener handler) {
        indicatorListener = handler;
    }
}
