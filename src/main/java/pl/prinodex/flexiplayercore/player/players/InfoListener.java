/*
 * Translates MediaPlayer info codes into player events. Buffering start and end become BUFFERING
 * events with ids 0 and 100. The first video rendering start, once per playback, sets
 * firstFrameShown, may send BEGIN_DRM and sends FIRST_FRAME_PLAYED. Any other code is first
 * offered to recoverFromError, which returns true after a restart. Codes that are not recovered
 * are dispatched to the implementation as MEDIA_PLAYER_INFO.
 */
package pl.prinodex.flexiplayercore.player.players;

import android.media.MediaPlayer;

import pl.prinodex.commonutils.Log;
import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexiplayercore.player.PlayerEvent;
import pl.prinodex.flexistats.ReportStaticData;

class InfoListener implements MediaPlayer.OnInfoListener {

    final AndroidPlayer player;

    InfoListener(AndroidPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.debug("AndroidPlayer", "onInfo: " + what + " extra: " + extra);

        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (!player.hasNoImplementation()) player.playerImplementation.attachDataWithId(new PlayerEvent(PlayerEvent.Event.BUFFERING, player), 0);
            return false;
        }

        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (!player.hasNoImplementation()) player.playerImplementation.attachDataWithId(new PlayerEvent(PlayerEvent.Event.BUFFERING, player), 100);
            return false;
        }

        // firstFrameShown stops repeated rendering-start callbacks from sending these events again
        // until playback is reset.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && !player.firstFrameShown) {

            player.firstFrameShown = true;
            // BEGIN_DRM is sent here when there is no DRM callback, or when BeginDrmListener
            // stored data before an implementation existed. Stored data takes priority over the
            // sell mode and license id from ReportStaticData.
            if (player.drmCallback == null || player.pendingBeginDrmData != null) {
                String drmSellMode = ReportStaticData.getInstance().getSellMode();
                String drmLicenseId = ReportStaticData.getInstance().getCurrentLicenseId();

                if (!player.hasNoImplementation()) {
                    player.playerImplementation.attachDataWithTag(new PlayerEvent(PlayerEvent.Event.BEGIN_DRM, player),
                                                                  player.pendingBeginDrmData != null ? player.pendingBeginDrmData : new BeginDrmData(drmSellMode, drmLicenseId));
                }
            }

            if (!player.hasNoImplementation()) player.playerImplementation.attachData(new PlayerEvent(PlayerEvent.Event.FIRST_FRAME_PLAYED, player));
            return false;
        }

        // Only the I/O code pairs accepted by recoverFromError are consumed, by returning true.
        if (player.recoverFromError(what, extra)) return true;

        if (!player.hasNoImplementation()) player.playerImplementation.dispatchMessage(new PlayerEvent(PlayerEvent.Event.MEDIA_PLAYER_INFO, player), what, extra);
        return false;
    }
}
