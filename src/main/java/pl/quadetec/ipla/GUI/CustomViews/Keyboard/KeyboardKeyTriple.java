/*
 * A wide multi-purpose key. It is either a mode switch (lower, upper, others) with an indicator
 * bar, or an action key such as remove, space, or a domain shortcut. setKeyFunction stores the
 * role and sets the matching label. Clicks go through TripleKeyClickHandler, which fires the
 * indicator listener for mode keys and the key click listener for action keys. Keyboard assigns
 * every role and keeps track of which mode key is active.
 */
package pl.quadetec.ipla.GUI.CustomViews.Keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.R;

public class KeyboardKeyTriple extends LinearLayout {
	
	/**
	 * These mode values are also passed to KeyboardKeySingle.showCharSet. FUNCTION_SYMBOLS has no
	 * label or display case in the shown code.
	 */
	public static final int FUNCTION_LOWER = 0;
	public static final int FUNCTION_UPPER = 1;
	public static final int FUNCTION_OTHERS = 2;
	public static final int FUNCTION_SYMBOLS = 3;
	
	/**
	 * The action functions are the only ones that TripleKeyClickHandler passes on as key clicks.
	 */
	public static final int FUNCTION_REMOVE = 4;
	public static final int FUNCTION_SPACE = 5;
	public static final int FUNCTION_WP = 6;
	public static final int FUNCTION_O2 = 7;	
	public static final int FUNCTION_DOTPL = 8;
	public static final int FUNCTION_DOTCOM = 9;
	public static final int FUNCTION_GMAIL = 10;

	private Context context;
	KeyboardKeyTriple self;
	
	private TextView textView;
	private View indicatorView;
	private View imageView;
	
	/**
	 * This is set only on the first three triples, which makes them mode keys.
	 */
	IndicatorShownListener indicatorShownListener;
	Keyboard.KeyClickListener clickListener;
	
	/**
	 * It defaults to 0, the lower mode, until setKeyFunction is called.
	 */
	int keyFunction;
	
	/**
	 * Created in the field initializer, so it exists before bindClick runs in the constructor.
	 */
	private View.OnClickListener clickHandler = new TripleKeyClickHandler(this);
	
	public KeyboardKeyTriple(Context context) {
        super(context);
        
        this.context = context;
        
        initViews();
        bindClick();
    }
 
    public KeyboardKeyTriple(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        
        initViews();
        bindClick();
    }
 
    public KeyboardKeyTriple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.context = context;
        
    	initViews();
    	bindClick();
    }
    
    public int getKeyFunction() {
    	return keyFunction;
    }
    
    public void setKeyFunction(int key) {
    	this.keyFunction = key;
    
	    // Each function shows its own string resource. Remove also shows the special image, and an
	    // unknown value keeps the old label while still storing the function.
	    switch(key) {
	    	case FUNCTION_REMOVE : {
	    		showSpecialImage();
	    		textView.setText(context.getString(R.string.keyboard_remove));
	    		break;
	    	}
	    	case FUNCTION_SPACE : {
	    		textView.setText(context.getString(R.string.keyboard_space));
	    		break;
	    	}
	    	case FUNCTION_WP : {
	    		textView.setText(context.getString(R.string.keyboard_wp));
	    		break;
	    	}
	    	case FUNCTION_O2 : {
	    		textView.setText(context.getString(R.string.keyboard_o2));
	    		break;
	    	}
	    	case FUNCTION_DOTCOM : {
	    		textView.setText(context.getString(R.string.keyboard_dotcom));
	    		break;
	    	}
	    	case FUNCTION_DOTPL : {
	    		textView.setText(context.getString(R.string.keyboard_dotpl));
	    		break;
	    	}
	    	case FUNCTION_GMAIL : {
	    		textView.setText(context.getString(R.string.keyboard_gmail));
	    		break;
	    	}
	    	case FUNCTION_LOWER : {
	    		textView.setText(context.getString(R.string.keyboard_abc_lower));
	    		break;
	    	}
	    	case FUNCTION_UPPER : {
	    		textView.setText(context.getString(R.string.keyboard_abc_upper));
	    		break;
	    	}
	    	case FUNCTION_OTHERS : {
	    		textView.setText(context.getString(R.string.keyboard_abc_others));
	    		break;
	    	}
	    }
    }
    
    
    public void setOnIndicatorShownListener(IndicatorShownListener listener) {
    	this.indicatorShownListener = listener;
    }
    
    public void setOnKeyClickListener(Keyboard.KeyClickListener listener) {
    	this.clickListener = listener;
    }
    
    private void bindClick() {
    	this.setOnClickListener(clickHandler);
    }
    
    private void initViews() {
    	inflate(context, R.layout.keyboard_button_triple, this);
    	textView = (TextView) findViewById(R.id.keyboard_button_triple_text);
    	indicatorView = findViewById(R.id.keyboard_button_triple_indicator);
    	imageView = findViewById(R.id.keyboard_button_triple_image);
    	
    	// The text is measured unconstrained, and the indicator bar is made a quarter of its
    	// height. For example, 40px text gives a 10px bar.
    	textView.measure(0, 0);
    	ViewGroup.LayoutParams params = indicatorView.getLayoutParams();
    	params.height = textView.getMeasuredHeight() / 4;
    	indicatorView.setLayoutParams(params);
    	
    	this.self = this;
    }
    
    private void showSpecialImage() {
    	// Only ever made visible. No shown method hides the image again.
    	imageView.setVisibility(View.VISIBLE);
    }
    
    
    public void setIndicatorVisible(boolean visible) {
    	// GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
    	indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    public static interface IndicatorShownListener {
    	public void onIndicatorShown(KeyboardKeyTriple key);
    }
}
