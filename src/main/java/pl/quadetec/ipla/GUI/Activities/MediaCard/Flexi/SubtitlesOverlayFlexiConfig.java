/*
 * Enables SUBTITLES and OVERLAY, while isEnabled stays false for FMC.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi;

public class SubtitlesOverlayFlexiConfig extends FlexiConfig {

	public SubtitlesOverlayFlexiConfig() {
		modules.add(MODULE.SUBTITLES);
		modules.add(MODULE.OVERLAY);
	}
}
