/*
 * Enables only SUBTITLES, so isEnabled returns false for OVERLAY and FMC.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi;

public class SubtitlesFlexiConfig extends FlexiConfig {

	public SubtitlesFlexiConfig() {
		modules.add(MODULE.SUBTITLES);
	}
}
