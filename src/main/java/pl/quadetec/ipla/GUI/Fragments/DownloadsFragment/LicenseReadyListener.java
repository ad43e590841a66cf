/*
 * Continues a DRM download after the license check: only a ready PseudoDrmLicense leads on, with
 * its URL going to DownloadPreparer.resolveStream. A license that is not ready, any other license
 * type and check errors are ignored, so no toast is shown and the download does not start.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.pseudodrmcallback.PseudoDrmLicense;

class LicenseReadyListener implements LicenseUtils.OnLicenseReadyListener {
    final DownloadPreparer owner;

    LicenseReadyListener(DownloadPreparer owner) {
        this.owner = owner;
    }

    @Override
    public void onLicenseNotReady(BaseLicense license) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onLicenseReady(BaseLicense baseLicense) {
        if (baseLicense != null && (baseLicense instanceof PseudoDrmLicense)) {
            PseudoDrmLicense license = (PseudoDrmLicense) baseLicense;
            this.owner.resolveStream(license.getUrl());
        }
    }
}
