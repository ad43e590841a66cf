/*
 * Pairs the camera display and camera info objects of a playback item and picks a starting camera
 * from the display list.
 */
package pl.quadetec.ipla.Media;

import pl.prinodex.flexidataadapter.media.PlaybackItem;

public class CamerasData {

	private PlaybackItem.CamerasDisplay camerasDisplay;
	private PlaybackItem.CamerasInfo camerasInfo;

	public PlaybackItem.CamerasDisplay getCamerasDisplay() {
		return camerasDisplay;
	}

	public PlaybackItem.CamerasInfo getCamerasInfo() {
		return camerasInfo;
	}

	/**
	 * Returns the index of the first camera whose visible flag is set, or 0 when none is set or
	 * the list is empty; for visibility false, true, true it returns 1. camerasDisplay must be set
	 * first or this throws.
	 */
	public int getDefaultCamera() {
		
		// Szukamy kamery domyślnej, czyli oznaczonej flagą isDefault

		int i = 0;
		boolean isFound = false;

		while (!isFound && i < camerasDisplay.cameras.size()) {
			if (camerasDisplay.cameras.get(i).visible) {
				isFound = true;
			} else {
				++i;
			}
		}

		if (!isFound) {
			i = 0;
		}

		return i;
	}

	public void setCamerasDisplay(PlaybackItem.CamerasDisplay arg) {
		camerasDisplay = arg;
	}

	public void setCamerasInfo(PlaybackItem.CamerasInfo arg) {
		camerasInfo = arg;
	}

}
