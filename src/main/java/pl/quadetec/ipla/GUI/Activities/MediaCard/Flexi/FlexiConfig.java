/*
 * Holds the set of enabled media-card modules, which each subclass fills in its constructor, and
 * isEnabled answers by checking membership in that set.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi;

import java.util.HashSet;
import java.util.Set;

public class FlexiConfig {

	public enum MODULE {OVERLAY, SUBTITLES, FMC};

	protected Set<MODULE> modules = new HashSet<MODULE>();

	public boolean isEnabled(MODULE module) {
		return modules.contains(module);
	}
}
