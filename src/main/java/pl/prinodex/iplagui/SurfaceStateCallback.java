/*
 * Relays the video surface's lifecycle to the GUI's surface listener. A surface created before any
 * listener is set only raises surfaceAttachPending. A destroyed surface with no listener is only
 * logged.
 */
package pl.prinodex.iplagui;

import android.view.SurfaceHolder;

import pl.prinodex.commonutils.Log;

class SurfaceStateCallback implements SurfaceHolder.Callback {
    final IplaFragmentGui gui;

    SurfaceStateCallback(IplaFragmentGui gui) {
        this.gui = gui;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.debug("IplaFragmentGui", "surfaceCreated");
        if (this.gui.surfaceListener != null) {
            this.gui.surfaceListener.onSurfaceAttached(this.gui.surfaceView);
        } else {
            // The attach is not reported here; only this flag records that it happened.
            this.gui.surfaceAttachPending = true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Size and format changes are logged and reach no listener.
        Log.debug("IplaFragmentGui", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.debug("IplaFragmentGui", "surfaceDestroyed");
        if (this.gui.surfaceListener != null) {
            this.gui.surfaceListener.onSurfaceDetached(this.gui.surfaceView);
        }
    }
}
