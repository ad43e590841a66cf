/*
 * Enables the same two modules as SubtitlesOverlayFlexiConfig, SUBTITLES and OVERLAY, and leaves
 * FMC off.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi;

public class SubtitlesOverlayFlexiConfigAlt extends FlexiConfig {

	public SubtitlesOverlayFlexiConfigAlt() {
		modules.add(MODULE.SUBTITLES);
		modules.add(MODULE.OVERLAY);
	}
}
