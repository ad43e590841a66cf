/*
 * Links GUI surface and listener callbacks to the controller. Attaching or detaching a surface
 * binds or clears the player display, and size changes update the stored surface size, module
 * sizes and module progress. When the player is IDLE, a new surface is queued under commandLock as
 * a SET_DISPLAY command tagged with the INITIALIZED state instead of being applied at once.
 * Attaching player events wires the GUI in both directions and may start playback once.
 */
package pl.prinodex.flexiplayer.controller;

import android.os.Build;
import android.view.SurfaceView;

import pl.prinodex.flexigui.FlexiGuiSurfaceListener;
import pl.prinodex.flexigui.FlexiPlayerToGuiEvents;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerManagerCommand;

class PlayerSurfaceCallback implements FlexiGuiSurfaceListener {
    final PlayerController controller;

    PlayerSurfaceCallback(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSurfaceDetached(SurfaceView surfaceView) {
        // The display is cleared on detach except on that device model at API 26 or newer, where
        // it is kept.
        if (!Build.MODEL.equals("SM-G930F") || (Build.VERSION.SDK_INT < 26)) {
            controller.playerManager.setDisplay(null);
        }
    }

    @Override
    public void onSurfaceAttached(SurfaceView surfaceView) {
        controller.surfaceWidth = surfaceView.getHolder().getSurfaceFrame().width();
        controller.surfaceHeight = surfaceView.getHolder().getSurfaceFrame().height();
        if (controller.playerManager.getPlayerState() == GenericPlayer.State.IDLE) {
            synchronized (controller.commandLock) {
                controller.pendingCommands.add(new PlayerManagerCommand(
                        PlayerManagerCommand.Command.SET_DISPLAY, GenericPlayer.State.INITIALIZED, surfaceView
                ));
            }
        } else {
            controller.playerManager.setDisplay(surfaceView);
        }
    }

    @Override
    public void onSurfaceCreated() {
        controller.playerManager.play();
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        controller.surfaceWidth = width;
        controller.surfaceHeight = height;
        controller.notifyModulesSize(width, height);
        controller.updateModuleProgress();
    }

    @Override
    public void onPlayerEventsAttached(final FlexiPlayerToGuiEvents playerToGuiEvents) {
        // Modules start only on the first attach, while guiEvents is still null; later attaches
        // just replace the listener.
        if (controller.guiEvents == null) {
            controller.startModules();
        }
        controller.guiEvents = playerToGuiEvents;
        if(controller.guiEvents != null) {
            controller.guiEvents.setGuiEventListener(controller.guiToPlayerEvents);
        }
        // autoPlay is used once: it is cleared before the toggle so a later attach won't start
        // playback again, and on an idle player the toggle initializes it.
        if (controller.autoPlay) {
            controller.autoPlay = false;
            controller.guiToPlayerEvents.pause();
        }

    }
}
