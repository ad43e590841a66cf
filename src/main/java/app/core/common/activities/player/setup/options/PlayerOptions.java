package app.core.common.activities.player.setup.options;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi.FlexiConfig;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi.SubtitlesFlexiConfig;

/**
 * Options of the full-screen player: the FlexiPlayer modules it runs with.
 */
public class PlayerOptions {
    public final FlexiConfig flexiConfig = new SubtitlesFlexiConfig();
}
