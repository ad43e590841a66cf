/*
 * A letter key that shows its base letter, the upper-case form or an alternate symbol, depending
 * on the keyboard's case mode. On a click it sends itself and the text currently shown to the
 * Keyboard.KeyClickListener, so the character it emits always matches its label.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.R;

public class KeyboardKeySingle extends LinearLayout {

    private KeyboardKeySingle self;
    private TextView textView;
    private Keyboard.KeyClickListener clickListener;

    /**
     * letter is the base character; alternateLetter is the symbol used in the others mode and is
     * null after setText.
     */
    private String letter;
    private String alternateLetter;

    public KeyboardKeySingle(Context context) {
        super(context);
        setViews(context);
        initClickListener();
    }

    public KeyboardKeySingle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setViews(context);
        initClickListener();
    }

    public KeyboardKeySingle(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setViews(context);
        initClickListener();
    }

    private void setViews(Context context) {
        inflate(context, R.layout.keyboard_button_letter, this);
        textView = (TextView) findViewById(R.id.keyboard_button_letter_text);
        self = this;
    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (clickListener != null) {
                    // getText returns whatever setCase last displayed; for example, a key with
                    // letter 'a' sends "A" in upper-case mode.
                    clickListener.onKeyClick(self, textView.getText());
                }
            }
        });
    }

    public void setOnKeyClickListener(Keyboard.KeyClickListener handler) {
        clickListener = handler;
    }

    public void setText(char letter) {
        this.letter = String.valueOf(letter);
        alternateLetter = null;
        textView.setText(this.letter);
    }

    public void setLetters(char letterChar, char alternateChar) {
        letter = String.valueOf(letterChar);
        alternateLetter = String.valueOf(alternateChar);
        textView.setText(letter);
    }

    /**
     * Takes the KeyboardKeyTriple mode values 0 (lower), 1 (upper) and 2 (others); any other value
     * leaves the label unchanged. toUpperCase with no argument uses the default locale.
     */
    public void setCase(int keyboardCase) {
        switch (keyboardCase) {
            case KeyboardKeyTriple.KEY_ABC_LOWER:
                textView.setText(letter);
                break;
            case KeyboardKeyTriple.KEY_ABC_UPPER:
                textView.setText(letter.toUpperCase());
                break;
            case KeyboardKeyTriple.KEY_ABC_OTHERS:
                textView.setText(alternateLetter);
                break;
            default:
                break;
        }
    }
}
