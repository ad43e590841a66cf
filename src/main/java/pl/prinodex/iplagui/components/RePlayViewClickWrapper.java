/*
 * Click listener that passes each click straight to the wrapped listener, which must be non-null
 * or the click throws NullPointerException.
 */
package pl.prinodex.iplagui.components;

import android.view.View;

class RePlayViewClickWrapper implements View.OnClickListener {

	final RePlayView view;
	final View.OnClickListener listener;

	RePlayViewClickWrapper(RePlayView view, View.OnClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {

		listener.onClick(v);
	}

}
