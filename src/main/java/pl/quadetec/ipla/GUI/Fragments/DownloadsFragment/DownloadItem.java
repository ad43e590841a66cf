/*
 * Wraps one downloader package for the downloads list and parses the package's stored
 * media-definition bytes into a MediaDef whenever the package is set. Display and state questions
 * are answered from the package, from the MediaDef, or from both. When the source a getter needs
 * is missing, that getter returns a fixed default instead of failing. Ownership is checked against
 * the auth result stored in shared preferences. The nested counter tallies completed and
 * incomplete items over a list.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.quadetec.ipla.GetMedia.Services.parsers.MediaDefParser;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.HTTP.XoredFileStream;
import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class DownloadItem {

  /**
   * Source of package-level state. It may be null; the package getters below then return their
   * defaults, and getDownloaderPackage returns null.
   */
  private DownloaderPackage downloaderPackage;
  /**
   * Parsed from downloaderPackage's media-definition bytes, and assigned only by
   * setDownloaderPackage. It is null when there is no package, no bytes, or parsing failed.
   */
  private MediaDef mediaDef;

  public DownloadItem( DownloaderPackage downloaderPackage ) {

    setDownloaderPackage( downloaderPackage );
  }

  /**
   * Decodes the stored bytes with the platform default charset and hands the text to
   * MediaDefParser. An IOException is printed and yields null rather than propagating, so a
   * corrupt definition only blanks the mediaDef-based getters.
   */
  private MediaDef loadMediaDef() {

    if ( ( downloaderPackage != null ) && ( downloaderPackage.getMediaDefBinary() != null ) ) {
      MediaDef mediaDef = null;
      try {
        mediaDef = MediaDefParser.parse( new String( downloaderPackage.getMediaDefBinary() ) );
      } catch ( IOException e ) {
        e.printStackTrace();
      }
      return mediaDef;

    } else {
      return null;
    }
  }

  private String getSessionKey() {

    return AccountManager.getInstance().getFallbackLogin();
  }

  /**
   * Replaces the package and re-parses its media definition in the same call, so mediaDef always
   * matches the current package. The constructor goes through here for the same reason.
   */
  public void setDownloaderPackage( DownloaderPackage downloaderPackage ) {

    this.downloaderPackage = downloaderPackage;
    mediaDef = loadMediaDef();
  }

  public String getPackageId() {

    return ( downloaderPackage == null ) ? "" : downloaderPackage.getId();
  }

  /**
   * With no parsed definition this returns the immutable empty list, so callers must not add to
   * it. Otherwise it asks the download manager by media id.
   */
  public List<MediaSource> getMediaSources() {

    if ( mediaDef == null ) {
      return Collections.emptyList();
    }
    return IplaProcess.getInstance().getDownloadManager().getSourcesOtherThanSavedQuality( mediaDef.getMediaId() );
  }

  public String getQuality() {

    return ( downloaderPackage == null ) ? "-" : downloaderPackage.getSavedQuality();
  }

  /**
   * A missing package is shown as the formatted size of zero bytes, so the output keeps the same
   * format as real sizes.
   */
  public String getFormattedSize() {

    return ( downloaderPackage == null ) ? XoredFileStream.formatSize( 0 )
                                         : XoredFileStream.formatSize( downloaderPackage.getFullSize() );
  }

  /**
   * Prefers the title and falls back to the name when the title is null or empty; e.g. title ""
   * and name "Clip" gives "Clip". Without a mediaDef the result is the empty string.
   */
  public String getTitle() {

    return ( mediaDef == null ) ? ""
                                : ( ( !( mediaDef.getTitle() != null ) ) || ( mediaDef.getTitle()
                                                                                      .isEmpty() )
                                )
                                      ? mediaDef.getName() : mediaDef.getTitle();
  }

  /**
   * True only when the package exists, its availability status is exactly 0, and
   * isOwnedByOtherUser returns false. A package tied to another account never counts as available.
   */
  public boolean isAvailable() {

    return ( downloaderPackage == null ) ? false
                                         : ( downloaderPackage.getAvailabilityStatus() == 0 )
                                           && ( !isOwnedByOtherUser() );
  }

  /**
   * Completion means a package status equal to 6. Any other status, or no package, is reported as
   * not completed.
   */
  public boolean isCompleted() {

    return ( downloaderPackage == null ) ? false
                                         : downloaderPackage.getStatus()
                                           == 6;
  }

  /**
   * Reports the media definition's premium flag, or false without a mediaDef.
   */
  public boolean isEpisodic() {

    return ( mediaDef == null ) ? false : mediaDef.isPremium();
  }

  /**
   * Asks the download manager whether the package for this media id is on the SD card, or returns
   * false without a mediaDef.
   */
  public boolean isInWatchlist() {

    return ( mediaDef != null ) ? IplaProcess.getInstance()
                                             .getDownloadManager()
                                             .isPackageOnSdCard( mediaDef.getMediaId() ) : false;
  }

  /**
   * Returns false only when all of these exist: the package, its download data, the AuthResult
   * stored under "sessionDataForDownload", and that result's user, and the stored user id equals
   * the download's user id. Any missing piece counts as another user's package.
   */
  public boolean isOwnedByOtherUser() {

    if ( downloaderPackage != null ) {
      if ( downloaderPackage.getDownloadData() != null ) {
        AuthResult authResultForDownload = SharedPreferencesUtils.getObject(
          "sessionDataForDownload", AuthResult.class );
        if ( ( authResultForDownload == null ) || ( authResultForDownload.getUser() == null )
          || ( authResultForDownload.getUser().getId()
          != downloaderPackage.getDownloadData().getUserId() ) ) {
          return true;
        } else {
          return false;
        }

      } else {
        return true;
      }

    } else {
      return true;
    }
  }

  public DownloaderPackage getDownloaderPackage() {

    return downloaderPackage;
  }

  public Uri getThumbnailUri( int width, int height ) {

    if ( getDownloaderPackage() != null ) {
      String thumbPath =
        getDownloaderPackage().getPackageDir() + "/.img" + getPackageId();
      File thumb = new File( thumbPath );
      if ( thumb.exists() ) {
        return Uri.parse( "file://" + thumb.getAbsolutePath() );
      }
    }

    if ( mediaDef == null ) {
      return Uri.EMPTY;
    }
    // Without a local file, builds a remote URL at the requested size: posters for premium media,
    // thumbnails for the rest.
    return Uri.parse( ( mediaDef.isPremium() ) ? mediaDef.getPosters()
                                                         .getUrl( width, height, false )
                                               : mediaDef.getThumbnails()
                                                         .getUrl( width, height, false ) );
  }

  public static class DownloadItemCounter {

    /**
     * Counts items whose isCompleted equals the flag, and a null or empty list gives 0. E.g. three
     * items with two completed give 2 for true and 1 for false.
     */
    private static int countWithStatus( List<DownloadItem> downloadItems, boolean completed ) {

      int count = 0;
      if ( downloadItems != null && !downloadItems.isEmpty() ) {
        for ( DownloadItem downloadItem : downloadItems ) {
          if ( downloadItem.isCompleted() == completed ) {
            count++;
          }
        }
      }
      return count;
    }

    public static int countCompleted( List<DownloadItem> downloadItems ) {

      return countWithStatus( downloadItems, true );
    }

    public static int countIncomplete( List<DownloadItem> downloadItems ) {

      return countWithStatus( downloadItems, false );
    }
  }

}
