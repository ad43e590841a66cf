/*
 * Binds the help activity's device-info RecyclerView and footer TextView from its window's views,
 * and clears both fields on unbind.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TvHelpActivity_ViewBinding implements Unbinder {
	private TvHelpActivity target;

	@UiThread
	public TvHelpActivity_ViewBinding(TvHelpActivity target) {
		// The one-argument form searches the activity's decor view, so the required views are
		// found only after setContentView has run.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TvHelpActivity_ViewBinding(TvHelpActivity target, View source) {
		this.target = target;

		target.mDeviceInfoRecycler = Utils.findRequiredViewAsType(source, R.id.help_device_info, "field 'mDeviceInfoRecycler'", RecyclerView.class);
		target.mHint = Utils.findRequiredViewAsType(source, R.id.tv_help_footer_text, "field 'mHint'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TvHelpActivity target = this.target;
		// Unbinding twice throws, since the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mDeviceInfoRecycler = null;
		target.mHint = null;
	}
}
