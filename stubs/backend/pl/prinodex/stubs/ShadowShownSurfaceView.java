// Stand-in for the host, not for a library: on a device a SurfaceView gets a drawing surface from
// the window once it is attached, and its holder tells its callbacks so. Robolectric (the host the
// app runs on here) never does, so a player waits forever for its picture. This shadow hands out a
// valid surface and tells the holder's callbacks when the view is attached, as the window would;
// the tests that play video register it with @Config(shadows=...).
package pl.prinodex.stubs;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowShownSurfaceView extends ShadowSurfaceView {

    /** The holder of a shown view: its surface is valid while the view is attached. */
    public static class ShownHolder extends FakeSurfaceHolder {
        private Surface surface;
        private final android.graphics.Rect frame = new android.graphics.Rect();

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public android.graphics.Rect getSurfaceFrame() {
            return frame;
        }
    }

    private final ShownHolder holder = new ShownHolder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        if (holder.surface == null) {
            holder.surface = new Surface(new SurfaceTexture(0));
        }
        holder.frame.set(0, 0, 1280, 720);
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, 1280, 720);
    }
}
