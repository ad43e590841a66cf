/*
 * Receives the license check result for a ResolveStreamTask. Only a non-null PseudoDrmLicense
 * moves on: its URL is resolved by StreamResolver, and StreamResolverCallback2 then starts the
 * download, while other license types return without a log. Not-ready and error results are only
 * logged, so the user sees neither a download nor a message.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.pseudodrmcallback.PseudoDrmLicense;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Downloader.StreamResolver;

class LicenseReadyListener implements LicenseUtils.OnLicenseReadyListener {
    final ResolveStreamTask task;

    LicenseReadyListener(ResolveStreamTask task) {
        this.task = task;
    }

    @Override
    public void onLicenseReady(BaseLicense license) {
        if (license == null || (!(license instanceof PseudoDrmLicense))) {
            return;
        }

        PseudoDrmLicense pseudoDrmLicense = (PseudoDrmLicense) license;
        StreamResolver streamResolver = new StreamResolver(pseudoDrmLicense.getUrl(), null, 7);
        streamResolver.setListener(new StreamResolverCallback2(this));
        streamResolver.start();
    }

    @Override
    public void onLicenseNotReady(BaseLicense license) {
        if (license != null) {
            DebugLog.debug("DownloadPackageLicense", "onInvalidLicense " + license.getErrorDescription() + " " + license.getErrorText());
        }
    }

    @Override
    public void onError(Exception ex) {
        DebugLog.debug("DownloadPackageLicense", "onLicenseFetchError " + ex);
    }
}
