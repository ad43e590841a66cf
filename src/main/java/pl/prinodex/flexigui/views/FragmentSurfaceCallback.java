/*
 * Passes the fragment's surface lifecycle to its FlexiGuiSurfaceListener, giving it the fragment's
 * SurfaceView on creation and on destruction. Size changes are not forwarded, and nothing is sent
 * while no listener is set.
 */
package pl.prinodex.flexigui.views;

import android.view.SurfaceHolder;

class FragmentSurfaceCallback implements SurfaceHolder.Callback {

	final DefaultGuiFragment fragment;

	FragmentSurfaceCallback(DefaultGuiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (fragment.listener != null) {
			fragment.listener.onSurfaceAttached(fragment.surfaceView);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// do nothing
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (fragment.listener != null) {
			fragment.listener.onSurfaceDetached(fragment.surfaceView);
		}
	}
}
