/*
 * Receives license-check results for a LicenseFetchTask. Only a non-null PseudoDrmLicense
 * continues the flow, by passing its URL to the task owner's resolveAndDownload. Other license
 * types are dropped without notice. Not-ready results and errors are only logged under the
 * DownloadPackageLicense tag.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.pseudodrmcallback.PseudoDrmLicense;
import pl.quadetec.ipla.Common.DebugLog;

class LicenseCallback implements LicenseUtils.OnLicenseReadyListener {

  final LicenseFetchTask task;

  LicenseCallback( LicenseFetchTask task ) {

    super();
    this.task = task;
  }

  @Override
  public void onLicenseReady( BaseLicense license ) {

    if ( ( license != null ) && ( license instanceof PseudoDrmLicense ) ) {
      String downloadPath = ( (PseudoDrmLicense) license ).getUrl();
      task.owner.resolveAndDownload( downloadPath );
    }
  }

  @Override
  public void onLicenseNotReady( BaseLicense license ) {

    if ( license != null ) {
      DebugLog.debug( "DownloadPackageLicense",
        "onInvalidLicense " + license.getErrorDescription() + " " + license.getErrorText() );
    }
  }

  @Override
  public void onError( Exception e ) {

    DebugLog.debug( "DownloadPackageLicense", "onLicenseFetchError " + e );
  }
}
