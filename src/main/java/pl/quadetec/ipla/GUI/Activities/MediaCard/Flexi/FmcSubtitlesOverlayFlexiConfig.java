/*
 * Enables all three modules, FMC, SUBTITLES and OVERLAY, so isEnabled returns true for each.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi;

public class FmcSubtitlesOverlayFlexiConfig extends FlexiConfig {

	public FmcSubtitlesOverlayFlexiConfig() {
		modules.add(MODULE.FMC);
		modules.add(MODULE.SUBTITLES);
		modules.add(MODULE.OVERLAY);
	}
}
