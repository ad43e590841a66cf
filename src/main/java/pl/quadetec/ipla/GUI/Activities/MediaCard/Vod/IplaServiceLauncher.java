package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivityLauncher;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;

/**
 * Opens the offline screen with the downloaded media, the same way the drawer does it.
 */
class IplaServiceLauncher {

	static void openOfflineMedia() {
		if (MainActivity.getInstance() == null) {
			return;
		}
		OfflineActivityLauncher.start(MainActivity.getInstance(), IplaProcess.getInstance().getDownloadManager().isStorageAvailable(), true);
	}
}
