/*
 * Receives the result of the license check started by LicenseFetchRunnable. When the check yields
 * a PseudoDrmLicense, it asks the presenter to resolve that license's URL into a stream, passing
 * the request's Widevine flag, a Quality built from the source's quality string and the source
 * size.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.pseudodrmcallback.PseudoDrmLicense;
import pl.quadetec.ipla.Common.DebugLog;

class LicenseCallback implements LicenseUtils.OnLicenseReadyListener {
    final LicenseFetchRunnable request;

    LicenseCallback(LicenseFetchRunnable request) {
        this.request = request;
    }

    @Override
    public void onLicenseReady(BaseLicense license) {
        DebugLog.verbose("DownloadDialogPresenter", "checkLicense - onValidLicense");
        if (license != null && license instanceof PseudoDrmLicense) {
            request.presenter.resolveStream(((PseudoDrmLicense) license).getUrl(), request.widevine,
                    new Quality(request.source.quality), request.source.size);
        }
    }

    /**
     * Errors are dropped without changing any presenter state.
     */
    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void onLicenseNotReady(BaseLicense license) {

    }

}
