/*
 * Handles player events for a FlexiPlayer by reading and changing that facade's package-visible
 * fields directly. When the last element of the current source list finishes, it either loads the
 * queued next list into the controller or, if none is queued, shows the GUI.
 */
package pl.prinodex.flexiplayer;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexigui.FlexiGui;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerEvent;

class FlexiPlayerEventListener implements GenericPlayer.EventListener {

  final FlexiPlayer player;

  FlexiPlayerEventListener(FlexiPlayer player) {
    this.player = player;
  }

  @Override
  public void onEvent(PlayerEvent event, int arg1, int arg2, Object data) {
    // Only PLAYBACK_COMPLETED_LAST_ELEMENT is acted on; every other event, and the int and data
    // arguments, are ignored.
    if (event.getEvent() == PlayerEvent.Event.PLAYBACK_COMPLETED_LAST_ELEMENT) {
      if (player.nextSources != null) {
        // zastąpienie bieżącej listy następną
        player.playerController.setAutoPlay(player.autoPlay);
        player.sources = player.nextSources;
        // Clearing nextSources makes the swap one-shot: a later completion with no new
        // setNextSources call shows the GUI instead.
        player.nextSources = null;

        // Without a quality listener the default quality is "320p"; audio quality is null unless
        // the listener supplies a default audio.
        player.playerController.setMediaSources(player.sources, new Quality(player.qualityChangedListener != null ? player.qualityChangedListener.getDefaultQuality() : "320p"),
          (player.qualityChangedListener != null && player.qualityChangedListener.getDefaultAudio() != null) ? new Quality(player.qualityChangedListener.getDefaultAudio()) : null,
          player.qualityChangedListener != null ? player.qualityChangedListener.getSelectedQualityType() : null);
      } else {
        // With no queued list, the GUI is shown only if the controller has one.
        FlexiGui flexiGui = player.playerController.getFlexiGui();
        if (flexiGui != null) {
          flexiGui.show();
        }
      }
    }
  }
}
