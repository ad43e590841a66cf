/*
 * An overlay view that shows seek time and seek amount. Each constructor inflates the seek_info
 * layout, keeps its two text views and sets params pinning itself to the bottom of a
 * RelativeLayout parent. setSeekInfo then updates both texts, skipping any view the layout did not
 * provide.
 */
package pl.prinodex.iplagui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.prinodex.iplagui.R;

public class SeekLayout extends RelativeLayout {
    private TextView timeView, howMuchView;

    public SeekLayout(Context context) {
        super(context);
        initLayout();
    }

    public SeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SeekLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        // Inflated without attaching, then added after the text views are looked up.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.seek_info, this, false);
        setViews(layout);
        addView(layout);
        // The bottom rule has effect only when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        setLayoutParams(params);
    }

    private void setViews(View layout) {
        timeView = (TextView) layout.findViewById(R.id.touch_seek_time);
        howMuchView = (TextView) layout.findViewById(R.id.touch_seek_howmuch);
    }

    public void setSeekInfo(String time, String howMuch) {
        // findViewById returns null for an id absent from the layout, which these checks cover.
        if (howMuchView != null)
            howMuchView.setText(howMuch);
        if (timeView != null)
            timeView.setText(time);
    }
}
