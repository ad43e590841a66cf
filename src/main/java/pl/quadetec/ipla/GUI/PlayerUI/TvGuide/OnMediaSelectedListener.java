/*
 * Receives the media picked from the guide, through TvGuideNavigator.notifyMediaSelected.
 */
package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

import pl.quadetec.ipla.Media.MediaDef;

public interface OnMediaSelectedListener {
	void onMediaSelected(MediaDef mediaDef);
}
