/*
 * Passes the surface lifecycle of a SimplePlayer to its FlexiGuiSurfaceListener, giving it the
 * player's SurfaceView on creation and on destruction; size changes are not forwarded.
 */
package pl.prinodex.flexigui.views;

import android.view.SurfaceHolder;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {

	final SimplePlayer player;

	PlayerSurfaceCallback(SimplePlayer player) {
		this.player = player;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player.listener != null) {
			player.listener.onSurfaceAttached(player.surface);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// do nothing
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player.listener != null) {
			player.listener.onSurfaceDetached(player.surface);
		}
	}
}
