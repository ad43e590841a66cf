/*
 * A number key view: a text label that can be swapped for an arrow image. Its click handler sends
 * the arrow direction when an arrow is set, and the label text otherwise.
 */
package pl.quadetec.ipla.GUI.CustomViews.Keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.R;

public class KeyboardKeyNumber extends LinearLayout {
	
	private Context context;
	/**
	 * This is set by Keyboard.attachClickListeners and read by NumberKeyClickHandler.
	 */
	Keyboard.KeyClickListener clickListener;
	
	TextView textView;
	/**
	 * Points to this instance, so the click handler can report the key itself as the clicked
	 * object.
	 */
	KeyboardKeyNumber self;
	private ImageView arrowImage;
	
	/**
	 * -1 means no arrow is set. setArrow changes it to 0 for the left-arrow selector and to 1 for
	 * any other drawable.
	 */
	int arrowDirection = -1;
	
	public KeyboardKeyNumber(Context context) {
        super(context);
        
        this.context = context;
        
        initViews();
        bindClick();
    }
 
    public KeyboardKeyNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        
        initViews();
        bindClick();
    }
 
    public KeyboardKeyNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.context = context;
        
        initViews();
        bindClick();
    }

    public void setOnKeyClickListener(Keyboard.KeyClickListener listener) {
    	this.clickListener = listener;
    }
    
    public void setText(char key) {
    	textView.setText(String.valueOf(key));
    }
    
    private void bindClick() {
    	this.setOnClickListener(new NumberKeyClickHandler(this));
    }
	
    private void initViews() {
    	inflate(context, R.layout.keyboard_button_number, this);
    	// The layout must contain these two ids, or later calls on the views fail.
    	textView = (TextView) findViewById(R.id.keyboard_button_number_text);
    	arrowImage = (ImageView) findViewById(R.id.keyboard_button_number_arrow);
    	this.self = this;
    }
    
    
    /**
     * Once an arrow is set, the text is hidden and the key reports its direction instead of the
     * text. Nothing in this view resets it back to -1.
     */
    public void setArrow(int drawable) 
    {
    	if (drawable == R.drawable.selector_arrow_left)
    		this.arrowDirection = 0;
    	else
    		this.arrowDirection = 1;
    	
    	arrowImage.setImageDrawable(context.getResources().getDrawable(drawable));
    	
    	arrowImage.setVisibility(View.VISIBLE);
    	textView.setVisibility(View.GONE);
    }
}
