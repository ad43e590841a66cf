/*
 * Carries a bitrate percentage and the next quality to the buffering view, whose
 * updateBufferingText shows them. IplaGuiUpdateCallback posts it to the main looper from
 * onQualityChanged.
 */
package pl.prinodex.iplagui;

import pl.prinodex.flexidata.quality.Quality;

class QualityChangeTask implements Runnable {
    final IplaGuiUpdateCallback callback;
    final int level;
    final Quality quality;

    QualityChangeTask(IplaGuiUpdateCallback callback, int level, Quality quality) {
        this.callback = callback;
        this.level = level;
        this.quality = quality;
    }

    @Override
    public void run() {
        this.callback.gui.bufferView.updateBufferingText(this.level, this.quality);
    }
}
