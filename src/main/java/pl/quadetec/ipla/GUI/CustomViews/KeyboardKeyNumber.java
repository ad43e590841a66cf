/*
 * A digit key view that can instead act as an arrow key. A click reports the key itself to the
 * Keyboard.KeyClickListener, together with either its digit text or, after setArrowDrawable, an
 * arrow direction code.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.R;

public class KeyboardKeyNumber extends LinearLayout {

    private KeyboardKeyNumber self;
    private TextView textView;
    private ImageView arrowImage;
    private Context context;
    private Keyboard.KeyClickListener clickListener;
    /**
     * -1 marks a digit key; setArrowDrawable sets this to ARROW_LEFT (0) or ARROW_RIGHT (1).
     */
    private int arrowDirection = -1;

    public KeyboardKeyNumber(Context context) {
        super(context);
        this.context = context;
        initViews();
        initClickListener();
    }

    public KeyboardKeyNumber(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
        initClickListener();
    }

    public KeyboardKeyNumber(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initViews();
        initClickListener();
    }

    private void initViews() {
        inflate(context, R.layout.keyboard_button_number, this);
        textView = (TextView) findViewById(R.id.keyboard_button_number_text);
        arrowImage = (ImageView) findViewById(R.id.keyboard_button_number_arrow);
        // self lets the anonymous click listener pass this key view as the clicked key.
        self = this;
    }

    private void initClickListener() {
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (clickListener != null) {
                    // An arrow key sends its direction as a boxed Integer, which Keyboard turns
                    // into a function key; a digit key sends the text it shows.
                    clickListener.onKeyClick(self, arrowDirection != -1 ? arrowDirection : textView.getText());
                }
            }
        });
    }

    public void setText(char digit) {
        textView.setText(String.valueOf(digit));
    }

    public void setOnKeyClickListener(Keyboard.KeyClickListener handler) {
        clickListener = handler;
    }

    public void setArrowDrawable(int drawableId) {
        // Only selector_arrow_left yields ARROW_LEFT; any other drawable id is taken as a right
        // arrow.
        if (drawableId == R.drawable.selector_arrow_left) {
            arrowDirection = Keyboard.KeyboardListener.ARROW_LEFT;
        } else {
            arrowDirection = Keyboard.KeyboardListener.ARROW_RIGHT;
        }

        arrowImage.setImageDrawable(context.getResources().getDrawable(drawableId));
        arrowImage.setVisibility(View.VISIBLE);
        // GONE removes the digit text from the layout, so the arrow image takes its place.
        textView.setVisibility(View.GONE);
    }
}
