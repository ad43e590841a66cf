// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** The round search button. */
public class SearchOrbView extends ImageView implements View.OnClickListener {
    private View.OnClickListener listener;

    public SearchOrbView(Context context) {
        this(context, null);
    }

    public SearchOrbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchOrbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setImageResource(android.R.drawable.ic_menu_search);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onClick(view);
    }

    public void setOnOrbClickedListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setOrbIcon(Drawable icon) {
        setImageDrawable(icon);
    }

    public Drawable getOrbIcon() {
        return getDrawable();
    }

    public void setOrbColor(int color) {
        setBackgroundColor(color);
    }
}
