/*
 * Logs DRM session manager events and turns them into BeginDrmCallback calls on the player. Errors
 * are reported with ERROR status. Loaded and restored keys both report readiness, using the
 * current license id and sell mode read from the shared ReportStaticData singleton. Removal of
 * keys is only logged.
 */
package pl.prinodex.dashplayer;

import android.util.Log;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexistats.ReportStaticData;

/**
 * DRM events forwarder
 */
class DrmSessionListener implements DefaultDrmSessionManager.EventListener  {
    final DashPlayerImpl player;

    DrmSessionListener(DashPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onDrmSessionManagerError(Exception e) {
        Log.d("DashPlayer", "onDrmSessionManagerError");
        // With no beginDrmCallback set on the player, the error is only logged.
        if(player.beginDrmCallback != null) {
            player.beginDrmCallback.onDrmError(BeginDrmData.Status.ERROR, e);
        }
    }

    @Override
    public void onDrmKeysRestored() {
        Log.d("DashPlayer", "onDrmKeysRestored");
        // Both values are read at the moment of the event, so they reflect whatever
        // ReportStaticData holds then.
        final String contentId = ReportStaticData.getInstance().getCurrentLicenseId();
        final String sessionId = ReportStaticData.getInstance().getSellMode();
        if (player.beginDrmCallback != null) {
            player.beginDrmCallback.onDrmReady(sessionId, contentId);
        }
    }

    @Override
    public void onDrmKeysRemoved() {
        Log.d("DashPlayer", "onDrmKeysRemoved");
    }

    @Override
    public void onDrmKeysLoaded() {
        Log.d("DashPlayer", "onDrmKeysLoaded");
        final String contentId = ReportStaticData.getInstance().getCurrentLicenseId();
        final String sessionId = ReportStaticData.getInstance().getSellMode();
        // Readiness is reported only when the player has a beginDrmCallback.
        if (player.beginDrmCallback != null) {
            player.beginDrmCallback.onDrmReady(sessionId, contentId);
        }
    }
}
