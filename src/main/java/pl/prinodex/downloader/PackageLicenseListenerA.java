/*
 * Stores the license delivered by a license lookup on its DownloaderPackage, whether the license
 * is reported ready or not ready, so the package holds the latest result.
 */
package pl.prinodex.downloader;

import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.licensemanager.BaseLicense;

class PackageLicenseListenerA implements LicenseUtils.OnLicenseReadyListener {
    final DownloaderMainDownloadsFile downloadsFile;
    final DownloaderPackage downloaderPackage;

    PackageLicenseListenerA(DownloaderMainDownloadsFile downloadsFile, DownloaderPackage downloaderPackage){
        this.downloadsFile = downloadsFile;
        this.downloaderPackage = downloaderPackage;
    }

    @Override
    public void onLicenseReady(BaseLicense license){
        this.downloaderPackage.setLicense(license);
    }

    @Override
    public void onLicenseNotReady(BaseLicense license) {
        this.downloaderPackage.setLicense(license);
    }


    @Override
    public void onError(Exception error){
        // An error only prints its stack trace and leaves the package's license as it was. A null
        // error is ignored.
        if(error != null) {
            error.printStackTrace();
        }
    }

}
