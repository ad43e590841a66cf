/*
 * A bottom-aligned, wrap-content box that inflates seek_info and shows two texts during a touch
 * seek: a target time and an amount. Each constructor runs init, which finds both text views, adds
 * the inflated layout and sets the box's own layout params.
 */
package pl.prinodex.flexigui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.prinodex.flexigui.R;

public class SeekLayout extends RelativeLayout {

	private TextView howMuchText;
	private TextView timeText;

	public SeekLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.seek_info, this, false);
		setViews(view);
		addView(view);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Aligns the box to the bottom of a RelativeLayout parent.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		setLayoutParams(lp);
	}

	private void setViews(View view) {
		timeText = (TextView) view.findViewById(R.id.touch_seek_time);
		howMuchText = (TextView) view.findViewById(R.id.touch_seek_howmuch);
	}

	public SeekLayout(Context context) {
		super(context);
		init();
	}

	public SeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * The target time comes first and the amount second; both are shown exactly as given.
	 */
	public void setSeekInfo(String time, String howMuch) {
		// If a text view was not found in the layout, its text is skipped rather than causing a
		// failure.
		if (howMuchText != null) {
			howMuchText.setText(howMuch);
		}
		if (timeText != null) {
			timeText.setText(time);
		}
	}
}
