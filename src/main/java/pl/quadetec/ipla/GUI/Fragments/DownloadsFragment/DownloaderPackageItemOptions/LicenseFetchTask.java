/*
 * Runnable that starts a license check for one playback item. It uses the process-wide download
 * info fetcher and the owner's activity, and hands results to a LicenseCallback that points back
 * to this task so a usable license reaches the owner.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.quadetec.ipla.General.IplaProcess;

class LicenseFetchTask implements Runnable {

  final DownloadOptionsController owner;
  final PlaybackItem                  playbackItem;

  LicenseFetchTask( DownloadOptionsController owner, PlaybackItem playbackItem ) {

    super();
    this.owner = owner;
    this.playbackItem = playbackItem;
  }

  @Override
  public void run() {

    LicenseUtils.checkLicense( IplaProcess.getInstance().getDownloadInfoFetcher(),
                               owner.activity, playbackItem, true, new LicenseCallback( this ) );
  }
}
