/*
 * Resolves a playback URL for pseudo-DRM requests on the 2.0 callback base. executeRequest builds
 * request parameters from the playback item and inherited session fields, then asks LicenseManager
 * for a license parsed by PseudoDrmParser. It reports the sell model and returns the license URL
 * only when the license is active; otherwise it keeps an error text for getError.
 * setBeginDrmCallback passes on the sell model and license id stored by the last request, so it
 * reports nulls if called before a successful executeRequest.
 */
package pl.prinodex.pseudodrmcallback;

import android.content.Context;

import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback20Impl;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexiplayercore.player.players.PseudoDrmRequest;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.gmapi.DrmRequestFactory;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.licensemanager.LicenseManager;
import pl.prinodex.licensemanager.LicenseParserFactory;

/**
 * DRM Callback for pseudo DRM.
 */
public class Gm20PseudoDrmCallback extends GenericDrmCallback20Impl {

    private String errorText;
    private String sellModel;
    private String licenseId;
    private PlaybackItem playbackItem;
    /**
     * Sent as 1 or 0 in the request parameters, and passed inverted as the last argument of
     * getLicense.
     */
    private boolean offline;

    public Gm20PseudoDrmCallback(Context context, String drmTokenUrl,
                                 String clientId, String secret,
                                 String deviceId, int stbId,
                                 final PlaybackItem playbackItem,
                                 String language, String segment, boolean offline) {
        super(context, drmTokenUrl, clientId, secret, deviceId, stbId, language, segment);
        this.playbackItem = playbackItem;
        this.offline = offline;
    }

    @Override
    public Object executeRequest(DrmRequest drmRequest) {
        // Any other request type, a null request included, skips everything and returns null.
        if (drmRequest instanceof PseudoDrmRequest) {
            DrmRequestFactory drmRequestFactory = new PseudoDrmRequestFactory();
            LicenseParserFactory licenseParserFactory = new PseudoDrmLicenseParserFactory();
            RequestParams params = drmRequestFactory.createRequestParams(
                    playbackItem.mediaItem.type,
                    playbackItem.mediaItem.duration,
                    token,
                    origin,
                    serverType,
                    licenseUrl,
                    assetId,
                    playbackItem.playbackUrl,
                    os,
                    offline ? 1 : 0
            );

            try {
                BaseLicense license = LicenseManager.getInstance(context).getLicense(
                        drmRequest,
                        params,
                        licenseServerUrl,
                        licenseParserFactory.createParser(drmRequest, params),
                        !offline
                );

                // The sell model is reported even for an inactive license, so reporting reflects
                // the last parsed license whatever its state.
                if (license != null && license instanceof PseudoDrmLicense) {
                    final PseudoDrmLicense pseudoKitDrmLicense = (PseudoDrmLicense) license;
                    sellModel = extractSellModel(pseudoKitDrmLicense);
                    ReportStaticData.getInstance().setSellModel(sellModel);
                    if (pseudoKitDrmLicense.isActive()) {
                        licenseId = pseudoKitDrmLicense.getLicenseId();
                        ReportStaticData.getInstance().setCurrentLicenseId(licenseId);
                        return pseudoKitDrmLicense.getUrl();
                    } else if (pseudoKitDrmLicense.getErrorText() != null)
                        errorText = pseudoKitDrmLicense.getErrorText();
                }
            } catch (Exception e) {
                // Exceptions are printed and stored as the error text.
                e.printStackTrace();
                errorText = e.toString();
            }
        }
        // Null is returned for a non-pseudo request, a missing or other-type license, an inactive
        // license, or an exception. errorText keeps its previous value when an inactive license
        // has no error text.
        return null;
    }

    @Override
    public String getError() {
        return errorText;
    }

    @Override
    public void setBeginDrmCallback(BeginDrmCallback beginDrmCallback) {
        beginDrmCallback.onDrmReady(sellModel, licenseId);
    }

    /**
     * Returns null when the license, its reporting data or its redevents part is missing, so a
     * partly filled response does not throw here.
     */
    private String extractSellModel(PseudoDrmLicense pseudoKitDrmLicense) {
        if (pseudoKitDrmLicense != null
                && pseudoKitDrmLicense.getReportingData() != null
                && pseudoKitDrmLicense.getReportingData().redevents != null)
            return pseudoKitDrmLicense.getReportingData().redevents.sellModel;
        return null;
    }

}
