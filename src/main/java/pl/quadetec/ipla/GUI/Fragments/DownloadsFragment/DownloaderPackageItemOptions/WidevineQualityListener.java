/*
 * Reacts to Widevine fetcher events for the options controller. Once the fetcher is ready it
 * requests the MPD, and once a license is acquired it turns the available qualities into QUALITY
 * option rows. Each row skips the package's saved quality, carries a click handler from the
 * controller and a subtitle with the track size, and is added only if no equal option exists. The
 * rows are sorted with the controller's comparator, and the anchored dialog is then shown on the
 * UI thread. The controller's sCounter counts failed attempts and bounds the MPD re-requests.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.prinodex.downloader.WidevineDataFetcher;
import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.quadetec.ipla.HTTP.XoredFileStream;

class WidevineQualityListener implements WidevineDataFetcher.WidevineDataListener {

  final DownloadOptionsController owner;

  WidevineQualityListener( DownloadOptionsController owner ) {

    super();
    this.owner = owner;
  }

  @Override
  public void onFailure( Exception e ) {

  }

  @Override
  public void onReady() {

    owner.widevineFetcher.getMpd();
  }

  @Override
  public void onNoDrm( String mpdUrl ) {

  }

  @Override
  public void onLicenseFailure( Exception e ) {

  }

  @Override
  public void onLicenseAcquired() {

    List<WidevineQuality> mapQualities = new ArrayList<WidevineQuality>();
    mapQualities = owner.widevineFetcher.getQualities();
    if ( mapQualities != null ) {
      Collections.sort( mapQualities );
      List<OptionItem> filteredOptions = new ArrayList<OptionItem>();
      for ( WidevineQuality q : mapQualities ) {
        // Compares the raw quality string with the saved quality, before any relabelling below.
        if ( !( q.getQualityString().equals( owner.selectedItem.getQuality() ) ) ) {
          try {
            View.OnClickListener listener =
              owner.qualityListener( q.getQualityString(),
                                     owner.selectedItem.getDownloaderPackage(), true );
            long sizeInBytes = owner.widevineFetcher.getTrackSize( q.getTrackId(),
                                                                   owner.selectedItem
                                                                     .getDownloaderPackage()
                                                                     .getPlaybackItem().mediaItem
                                                                     .mediaId.index );
            String subtitle = String.format( "(%s)", XoredFileStream.formatSize( sizeInBytes ) );
            String title = q.getQualityString();
            // Only the label changes; the click listener above was built with the original "384p"
            // string.
            if ( title.equals( "384p" ) ) {
              title = "320p";
            }
            OptionItem item = new OptionItem( OptionItem.ButtonType.QUALITY, title,
                                              subtitle, listener );
            // Deduplicates within this batch, so two tracks that give the same row are added once.
            if ( !owner.containsOption( item, filteredOptions ) ) {
              filteredOptions.add( item );
            }
          } catch ( Exception e ) {
            owner.sCounter++;
            e.printStackTrace();
            if ( owner.sCounter < 3 ) {
              owner.widevineFetcher.getMpd();
            }
            return;
          }
        }
      }
      // Sorted before merging, so new rows join owner.options in comparator order. Rows already
      // present are not added a second time.
      Collections.sort( filteredOptions, owner.qualityComparator );
      for ( OptionItem item : filteredOptions ) {
        if ( !owner.containsOption( item, owner.options ) ) {
          owner.options.add( item );
        }
      }
      // A successful pass resets the count, so later failures get their full retries again.
      owner.sCounter = 0;
      int[] location = new int[2];
      // The screen position is read here and handed to ListenerRefreshTask, which updates and
      // shows the dialog on the UI thread.
      owner.anchorView.getLocationOnScreen( location );

      owner.activity.runOnUiThread( new ListenerRefreshTask( this, location ) );
    } else {
      // A null quality list uses the same bounded retry as a failing quality.
      owner.sCounter++;
      if ( owner.sCounter < 3 ) {
        owner.widevineFetcher.getMpd();
      }
    }
  }
}
