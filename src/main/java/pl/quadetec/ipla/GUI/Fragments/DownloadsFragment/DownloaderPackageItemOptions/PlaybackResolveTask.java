/*
 * Background step that fetches pre-play data for the playback item's media id and index. It takes
 * the URL of the first source that has one and passes it to the controller's resolveAndDownload.
 * The fetched data is then stored on the item's downloader package as its playback item. Any
 * exception, including one thrown by resolveAndDownload, is printed and ends the run, so the
 * package then keeps its previous playback item.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadItem;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;

class PlaybackResolveTask implements Runnable {

  final DownloadOptionsController owner;
  final PlaybackItem                  playbackItem;
  final pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadItem downloadItem;

  PlaybackResolveTask( DownloadOptionsController owner, PlaybackItem playbackItem,
                       DownloadItem downloadItem ) {

    super();
    this.owner = owner;
    this.playbackItem = playbackItem;
    this.downloadItem = downloadItem;
  }

  @Override
  public void run() {

    try {
      PlaybackItem preplayData = GetMediaServicesRPC.getInstance().
        getPrePlayData( playbackItem.mediaItem.mediaId.id, playbackItem.mediaItem.mediaId.index );

      if ( preplayData != null ) {
        String defaultSourceFormat = null;

        // pick the first source that has a non-null url
        for ( MediaSource source : preplayData.mediaItem.playback.sources ) {
          if ( source.url != null ) {
            defaultSourceFormat = source.url;
            break;
          }
        }

        // Called even when no source has a URL, in which case it receives null.
        owner.resolveAndDownload( defaultSourceFormat );
      }

      if ( preplayData != null ) {
        downloadItem.getDownloaderPackage().setPlaybackItem( preplayData );
      }
    } catch ( Exception e ) {
      e.printStackTrace();
    }

  }
}
