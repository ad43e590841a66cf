/*
 * Turns GUI requests into player manager calls on the shared controller, picking the action from
 * the player's current state. pause works as a toggle: an idle player is initialized, or an INIT
 * command is queued until sources load; a prepared or paused player plays; a started one pauses;
 * and stopped, completed or ended players are stopped. setFullScreen and setAutoPlay hold the
 * pause and resume logic that stop and skipAd reuse, with a flag that decides whether a UI action
 * event is reported. Both seek methods first store the current position, truncated to int, in
 * positionBeforeSeek.
 */
package pl.prinodex.flexiplayer.controller;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.AdSource;
import pl.prinodex.flexidata.sources.VideoAd;
import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexiplayercore.player.PlayerManagerCommand;
import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.events.PauseUIActionEvent;
import pl.prinodex.flexistats.events.PlayUIActionEvent;

class PlayerGuiEventHandler implements FlexiGuiToPlayerEvents {
    final PlayerController controller;

    PlayerGuiEventHandler(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void seekToPercent(int percent) {
        // Keeps the pre-seek position (truncated to int), then seeks to percent of duration.
        // Division comes first, so duration 120050 and percent 50 give 1200 * 50 = 60000.
        controller.positionBeforeSeek = (int) controller.playerManager.getCurrentPosition();
        controller.playerManager.seek(controller.playerManager.getDuration() / 100 * percent, true, false);
    }

    // Toggles playback depending on the current player state.
    @Override
    public void pause() {
        switch (controller.playerManager.getPlayerState()) {
            case IDLE:
                // With sources loaded the manager is initialized at once; otherwise INIT waits in
                // pendingCommands, which is guarded by commandLock because PlayerSurfaceCallback
                // also adds to it, and the GUI shows loading.
                if (controller.sourcesLoaded) {
                    controller.playerManager.init(true);
                } else {
                    synchronized (controller.commandLock) {
                        controller.pendingCommands.add(new PlayerManagerCommand(
                                PlayerManagerCommand.Command.INIT, null, null
                        ));
                    }
                    if (controller.guiEvents != null) {
                        controller.guiEvents.onLoading();
                    }
                }
                // Video info is pushed to the GUI on both idle branches, whether init ran or was
                // queued.
                if (controller.guiEvents != null) {
                    controller.guiEvents.setVideoInfo(controller.videoInfo);
                }
                break;
            case PREPARED:
            case PAUSED:
                controller.playerManager.play();
                if (controller.guiEvents != null) {
                    controller.guiEvents.onPlaybackResumed();
                }
                controller.reportSystems.reportEvent(new PlayUIActionEvent(controller.mediaType, controller.playerManager.getPlaybackTime(), controller.quality.getQualityString(), SOURCE.VIDEO));
                break;
            case STARTED:
                controller.playerManager.pause();
                if (controller.guiEvents != null) {
                    // onLoading swaps the play/pause icon, as PlayerController.pause does.
                    controller.guiEvents.onLoading();
                    controller.guiEvents.onPlaybackPaused();
                }
                controller.reportSystems.reportEvent(new PauseUIActionEvent(controller.mediaType, controller.playerManager.getPlaybackTime(), controller.quality.getQualityString(), SOURCE.VIDEO));
                break;
            case STOPPED:
            case COMPLETED:
            case END:
                if (controller.playerManager != null)
                    controller.playerManager.stop();
                break;
        }
    }

    @Override
    public void stop() {
        // A GUI stop pauses a started player and reports the pause; in any other state nothing
        // happens.
        setFullScreen(true);
    }

    @Override
    public void skipAd() {
        // Skipping an ad resumes a prepared or paused player and reports the play, or restarts a
        // stopped or completed player.
        setAutoPlay(true);
    }

    @Override
    public VideoAd getCurrentVideoAd() {
        // Returns the ad only when the current source is an ad source; with no source or a content
        // source the result is null.
        return controller.currentSource != null && controller.currentSource.isAdSource() ? ((AdSource) controller.currentSource).getAd() : null;
    }

    @Override
    public void setFullScreen(boolean reporting) {
        // Only STARTED acts; PAUSED and any state not listed leave the player unchanged.
        switch (controller.playerManager.getPlayerState()) {
            case STARTED:
                controller.playerManager.pause();
                if (controller.guiEvents != null) controller.guiEvents.onPlaybackPaused();
                if(reporting) {
                    controller.reportSystems.reportEvent(new PauseUIActionEvent(controller.mediaType, controller.playerManager.getPlaybackTime(), controller.quality.getQualityString(), SOURCE.VIDEO));
                }
                break;
            case PAUSED:
                break;
        }
    }

    @Override
    public void seekTo(long pos) {
        // Unlike seekToPercent, this checks playerManager for null, so a seek with no manager is
        // dropped without storing positionBeforeSeek.
        if (controller.playerManager != null) {
            controller.positionBeforeSeek = (int) controller.playerManager.getCurrentPosition();
            controller.playerManager.seek(pos, true, false);
        }
    }

    @Override
    public void selectQuality(Quality q) {
        controller.playerManager.changeQuality(q);
    }

    @Override
    public void play() {
        // A GUI play request replays the material through the controller rather than resuming.
        controller.replay();
    }

    @Override
    public void setMuted(boolean muted) {
        // The mute flag is passed to the modules as their minimized state.
        controller.notifyModulesMinimized(muted);
    }

    @Override
    public void setAutoPlay(boolean reporting) {
        // PREPARED and PAUSED resume, with an optional play report; STOPPED and COMPLETED restart;
        // every other state is ignored.
        switch (controller.playerManager.getPlayerState()) {
            case PREPARED:
            case PAUSED:
                controller.playerManager.play();
                if (controller.guiEvents != null) controller.guiEvents.onPlaybackResumed();
                if (reporting) {
                    controller.reportSystems.reportEvent(new PlayUIActionEvent(controller.mediaType, controller.playerManager.getPlaybackTime(), controller.quality.getQualityString(), SOURCE.VIDEO));
                }
                break;
            case STOPPED:
            case COMPLETED:
                controller.playerManager.restart();
                break;
        }
    }

    @Override
    public void setDefaultQuality(Quality q) {
        controller.playerManager.setQuality(q);
    }
}
