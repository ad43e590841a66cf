/*
 * Callbacks a GUI host receives as its SurfaceView is created, resized, attached and detached, and
 * when the player-to-GUI event sink is handed over.
 */
package pl.prinodex.flexigui;

import android.view.SurfaceView;

public interface FlexiGuiSurfaceListener {
    void onSurfaceCreated();
    void onSurfaceSizeChanged(int width, int height);

    void onSurfaceAttached(SurfaceView surfaceView);
    void onPlayerEventsAttached(FlexiPlayerToGuiEvents flexiPlayerToGuiEvents);

    void onSurfaceDetached(SurfaceView surfaceView);

}
