/*
 * Groups two material-change callbacks that differ only in how the change mode is passed: as a gui
 * source type or as a plain string.
 */
package pl.prinodex.iplagui.listeners;

import pl.prinodex.iplagui.IplaFragmentGui;

public class OnMaterialChange {

	public interface Listener {
		void onMaterialChanged(String assetId, boolean shouldStartPlayer, IplaFragmentGui.MaterialChangeSource changeMode);
	}
	public interface SimpleListener{
		void onMaterialChanged(String assetId, boolean shouldStartPlayer, String changeMode);
	}
}
