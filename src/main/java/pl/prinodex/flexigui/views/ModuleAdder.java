/*
 * Adds a module view to the fragment's modules container when run; onViewAttached posts it to the
 * main looper.
 */
package pl.prinodex.flexigui.views;

import android.view.View;

class ModuleAdder implements Runnable {

	final DefaultGuiFragment fragment;
	final View view;

	ModuleAdder(DefaultGuiFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		fragment.modules.addView(view);
	}
}
