/*
 * TextView that catches any Exception from the normal measure pass, shrinks to zero size and logs
 * the message instead of letting the layout crash.
 */
package pl.prinodex.flexigui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * Suppresses lint's advice to extend the AppCompat TextView.
 */
@SuppressLint("AppCompatCustomView")
public class SecureTextView extends TextView {
    private static final String LOG_TAG = "TextViewCrash";

    public SecureTextView(Context context) {
        super(context);
    }

    public SecureTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // onMeasure must record a measured size before it returns or the framework throws
            // IllegalStateException, so 0 by 0 is recorded here.
            setMeasuredDimension(0, 0);

            Log.e(SecureTextView.class.getName() , "Message " + e.getMessage());

            String viewInfo = "TextView ID " + ((Integer)getId()).toString();
        }
    }
}
