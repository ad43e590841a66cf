/*
 * Listens for stream-resolution results for the options controller. Once a player data URL
 * arrives, it prepares Widevine data fetching for the selected download. It records the URL as the
 * controller's download path and builds a DRM callback from the current account session and the
 * package's playback item. It then installs a new WidevineDataFetcher on the controller with the
 * controller's widevine listener attached. Errors and redirects are ignored.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.support.v4.app.FragmentActivity;

import pl.prinodex.downloader.WidevineDataFetcher;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.wvdrmcallback.Gm20WidevineDrmCallback;
import pl.quadetec.ipla.Downloader.StreamResolver;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;

class StreamResolverCallback implements StreamResolver.Listener {

  final DownloadOptionsController owner;

  StreamResolverCallback( DownloadOptionsController owner ) {

    super();
    this.owner = owner;
  }

  @Override
  public void onError( String mediaError ) {

  }

  @Override
  public void onRedirect( final String redirectUrl, Integer code ) {

  }

  @Override
  public void onPlayerReady( String playerDataUrl ) {

    // A null URL leaves the controller's path and fetcher untouched.
    if ( playerDataUrl != null ) {
      owner.downloadPath = playerDataUrl;
      FragmentActivity activity;
      // Without an activity on the owner, falls back to the one MainActivity.getInstance
      // returns.
      if ( owner.activity == null ) {
        activity = MainActivity.getInstance();
      } else {
        activity = owner.activity;
      }

      String remoteDrmUrl = null;
      // Reads the first source of the package's playback item, so that item must have at least one
      // source. The license URL stays null when the source has no Widevine authorization service.
      MediaSource source = owner.selectedItem.getDownloaderPackage().
        getPlaybackItem().mediaItem.playback.sources.get( 0 );
      if ( ( source != null ) && ( source.authorizationServices != null )
        && ( source.authorizationServices.widevine != null ) ) {
        remoteDrmUrl = source.authorizationServices.widevine.licenseUrl;
      }
      AccountManager accountManager = AccountManager.getInstance();
      String sessionId = accountManager.getSession().getId();
      String sessionToken = accountManager.getSession().getKey();
      // Each ready event takes a request id from the account manager and hands it to the DRM
      // callback together with the session id, the key and the key's expiry time.
      String requestNo = accountManager.nextRequestId();
      int expirationTime = accountManager.getSession().getKeyExpirationTime();
      String login = accountManager.getFallbackLogin();
      PlaybackItem playbackItem =
        owner.selectedItem.getDownloaderPackage().getPlaybackItem();
      Gm20WidevineDrmCallback widevineCallback =
        new Gm20WidevineDrmCallback( activity, remoteDrmUrl, sessionId, sessionToken,
                                     requestNo, expirationTime, true,
                                     playbackItem,
                                     ConfigurationManager.getInstance().getUserAgent(), login );
      // Replaces any earlier fetcher on the controller and then attaches the controller's listener
      // to the new one.
      owner.widevineFetcher =
        new WidevineDataFetcher( activity, ConfigurationManager.getInstance().getUserAgent(),
                                 playerDataUrl, playbackItem, widevineCallback );
      owner.widevineFetcher.setWidevineDataListener( owner.widevineListener );
    }
  }
}
