/*
 * Callbacks that report GUI changes: hiding, refresh, quality and ad switches, aspect ratio, and
 * full-screen state.
 */
package pl.prinodex.flexigui.utils;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Ad;

public interface GuiUpdateCallback {
    void onGuiHidden();
    void onGuiRefresh();
    void onQualityChanged(int displayQuality, Quality selectedQuality);
    void onAdChanged(Ad ad);

    void onAspectChanged(ASPECT configuredAspect);

    void onFullScreenChanged(boolean isFullScreenEnabled);

}
