/*
 * Saves the user's quality and audio choices in shared preferences and gives the player its
 * default audio and quality. The defaults come from those saved values and from the presenter's
 * current playback item, which must be set before the getters are used.
 */
package pl.quadetec.ipla.Common;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidataadapter.media.FlexiUtils;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class QualityChangeListener implements GenericPlayer.QualityChangedListener {
    final FlexiPlayerPresenter owner;

    QualityChangeListener(FlexiPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onQualityChanged(String quality) {
        SharedPreferencesUtils.putString("quality", quality);
    }

    @Override
    public void onAudioChanged(String audio) {
        SharedPreferencesUtils.putString("audio", audio);
    }

    @Override
    public String getDefaultAudio() {
        return SharedPreferencesUtils.getString("audio", "polski");
    }

    @Override
    public String getDefaultQuality() {
        // Offline mode returns the item's selectedQuality unchanged. Online, a saved "404p"
        // becomes "320p", FlexiUtils picks a quality unless the type is LAST, and live or tv items
        // then turn "320p" into "404p". For example, saved "404p" on a live item with type LAST
        // gives "320p", then "404p".
        String savedQuality = SharedPreferencesUtils.getString("quality", "Auto");
        String quality;
        if (IplaProcess.getInstance().isOfflineModeEnabled()) {
            quality = this.owner.playbackItem.selectedQuality;
        } else {
            if (savedQuality.equalsIgnoreCase("404p")) {
                savedQuality = "320p";
            }
            quality = savedQuality;
            if (this.owner.getDefaultQuality() != Quality.TYPE.LAST) {
                quality = FlexiUtils.selectQuality(this.owner.getDefaultQuality(), this.owner.playbackItem.mediaItem.playback.sources, savedQuality);
            }
            if ((this.owner.playbackItem.mediaItem.type.equalsIgnoreCase("live") || this.owner.playbackItem.mediaItem.type.equalsIgnoreCase("tv")) && quality.equalsIgnoreCase("320p")) {
                quality = "404p";
            }
        }
        return quality;
    }

    @Override
    public Quality.TYPE getSelectedQualityType() {
        return this.owner.getDefaultQuality();
    }
}
