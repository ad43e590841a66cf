/*
 * Puts the license from a license lookup onto its DownloaderPackage in both the ready and
 * not-ready cases. This matches PackageLicenseListenerA.
 */
package pl.prinodex.downloader;

import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.licensemanager.BaseLicense;

class PackageLicenseListenerB implements LicenseUtils.OnLicenseReadyListener {
    final DownloaderMainDownloadsFile downloadsFile;
    final DownloaderPackage downloaderPackage;

    PackageLicenseListenerB(DownloaderMainDownloadsFile downloadsFile, DownloaderPackage downloaderPackage){
        this.downloadsFile = downloadsFile;
        this.downloaderPackage = downloaderPackage;
    }

    @Override
    public void onLicenseReady(BaseLicense license){
        downloaderPackage.setLicense(license);
    }

    @Override
    public void onLicenseNotReady(BaseLicense license) {
        downloaderPackage.setLicense(license);
    }


    @Override
    public void onError(Exception error){
        // An error changes nothing on the package. Its stack trace is printed only when the error
        // is non-null.
        if(error != null) {
            error.printStackTrace();
        }
    }

}
