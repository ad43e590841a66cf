/*
 * Wires SimpleTitleBarFragment's views for ButterKnife. The constructor finds the title TextView
 * and the back layout, stores the TextView in mTitleTextView, and attaches debounced click
 * listeners that call onTitleClick and onBackButtonClick. unbind reverses this, once.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class SimpleTitleBarFragment_ViewBinding implements Unbinder {
	private SimpleTitleBarFragment target;

	private View titleView;
	private View backButtonView;

	@UiThread
	public SimpleTitleBarFragment_ViewBinding(final SimpleTitleBarFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException with this description when the id is
		// absent from source.
		view = Utils.findRequiredView(source, R.id.title_bar_title_textView, "field 'mTitleTextView' and method 'onTitleClick'");
		target.mTitleTextView = Utils.castView(view, R.id.title_bar_title_textView, "field 'mTitleTextView'", TextView.class);
		titleView = view;
		// DebouncingOnClickListener suppresses rapid repeated clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clickedView) {
				target.onTitleClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.title_bar_back_button_layout, "method 'onBackButtonClick'");
		backButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clickedView) {
				target.onBackButtonClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SimpleTitleBarFragment target = this.target;
		// A second unbind throws, since the first set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleTextView = null;

		// Removes the listeners so the views no longer reference the fragment.
		titleView.setOnClickListener(null);
		titleView = null;
		backButtonView.setOnClickListener(null);
		backButtonView = null;
	}
}
