/*
 * Stores license details per media id in shared preferences when reporting signals a change, and
 * reads them back on request; the media id itself is the preference key, so a newer change
 * replaces the older entry.
 */
package pl.quadetec.ipla.General;

import pl.prinodex.flexistats.LicenseHolder;
import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class LicenseChangeListener implements ReportStaticData.LicenseChange {
    final IplaProcess process;

    LicenseChangeListener(IplaProcess process) {
        this.process = process;
    }

    @Override
    public void onLicenseChanged(String mediaId, String planPromotionId, String paymentOfferId) {
        SharedPreferencesUtils.putObject(mediaId, new LicenseHolder(mediaId, planPromotionId, paymentOfferId));
    }

    @Override
    public LicenseHolder getLicenseHolder(String mediaId) {
        return SharedPreferencesUtils.getObject(mediaId, LicenseHolder.class);
    }
}
