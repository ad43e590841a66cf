/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

/** Renderers are the device's work; the factory only carries the DRM session manager they would use. */
public class DefaultRenderersFactory {
    final Context context;
    final DefaultDrmSessionManager<?> drmSessionManager;
    final int extensionRendererMode;

    public DefaultRenderersFactory(Context context, DefaultDrmSessionManager<?> drmSessionManager, int extensionRendererMode) {
        this.context = context;
        this.drmSessionManager = drmSessionManager;
        this.extensionRendererMode = extensionRendererMode;
    }
}
