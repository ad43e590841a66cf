/*
 * Removes a module view from the fragment's modules container when run; onViewDetached posts it to
 * the main looper.
 */
package pl.prinodex.flexigui.views;

import android.view.View;

class ModuleRemover implements Runnable {

	final DefaultGuiFragment fragment;
	final View view;

	ModuleRemover(DefaultGuiFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		fragment.modules.removeView(view);
	}
}
