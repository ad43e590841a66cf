/*
 * Resolves a playback URL for pseudo-DRM requests on the older callback base. executeRequest
 * builds request parameters from the asset id, the playback item and inherited fields, and has
 * LicenseManager fetch the license through PseudoDrmParser. A license without error text counts as
 * a success: the server license id and sell model are stored and the URL is returned. Failures
 * leave a message for getError. Unlike Gm20PseudoDrmCallback, this class reports nothing to
 * ReportStaticData and does not check whether the license is active.
 */
package pl.prinodex.pseudodrmcallback;

import android.content.Context;

import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallbackImpl;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexiplayercore.player.players.PseudoDrmRequest;
import pl.prinodex.gmapi.DrmRequestFactory;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.licensemanager.LicenseManager;
import pl.prinodex.licensemanager.LicenseParserFactory;

/**
 * DRM Callback for pseudo DRM.
 */
public class GmPseudoDrmCallback extends GenericDrmCallbackImpl {

    private String errorText;
    private String sellModel;
    private int serverLicenseId;
    private PlaybackItem playbackItem;
    private String assetId;
    private boolean offline;

    /**
     * Leaves offline false, so requests carry 0 for the offline flag.
     */
    public GmPseudoDrmCallback(Context context,
                               final PlaybackItem playbackItem,
                               String drmTokenUrl, String clientId, String secret, String deviceId, String assetId, String language) {
        super(context, drmTokenUrl, clientId, secret, deviceId, language);
        this.playbackItem = playbackItem;
        this.assetId = assetId;
    }

    public GmPseudoDrmCallback(
            Context context,
            final PlaybackItem playbackItem,
            String drmTokenUrl,
            String clientId,
            String secret,
            String deviceId,
            String assetId,
            String language,
            boolean offline) {
        super(context, drmTokenUrl, clientId, secret, deviceId, language);
        this.playbackItem = playbackItem;
        this.assetId = assetId;
        this.offline = offline;
    }

    @Override
    public Object executeRequest(DrmRequest drmRequest) {
        // A null request, or a request of another type, falls through to the null return.
        if (drmRequest != null) {
            if (drmRequest instanceof PseudoDrmRequest) {
                DrmRequestFactory drmRequestFactory = new PseudoDrmRequestFactory();
                LicenseParserFactory licenseParserFactory = new PseudoDrmLicenseParserFactory();
                // The positional order must match this DrmRequestFactory overload, which differs
                // from the one used by Gm20PseudoDrmCallback.
                RequestParams params = drmRequestFactory.createRequestParams(
                        assetId,
                        playbackItem.mediaItem.type,
                        playbackItem.mediaItem.duration,
                        this.adGroup,
                        2,
                        null,
                        this.segment,
                        offline ? 1 : 0,
                        token,
                        deviceMnemonic,
                        playbackItem.playbackUrl
                );

                try {
                    BaseLicense license = LicenseManager.getInstance(context).getLicenseForRequest(
                            drmRequest,
                            params,
                            licenseServerUrl,
                            licenseParserFactory.createParser(drmRequest, params)
                    );

                    if (license != null && license instanceof PseudoDrmLicense) {
                        final PseudoDrmLicense pseudoDrmLicense = (PseudoDrmLicense) license;
                        // Success depends only on the absence of error text, so the else branch
                        // always finds non-null text.
                        if (pseudoDrmLicense.getErrorText() == null) {
                            serverLicenseId = pseudoDrmLicense.getServerLicenseId();
                            sellModel = pseudoDrmLicense.getSellModel();
                            return pseudoDrmLicense.getUrl();
                        }
                        else if (pseudoDrmLicense.getErrorText() != null)
                            errorText = pseudoDrmLicense.getErrorText();
                    }
                } catch (Exception e) {
                    // Printed and recorded as the error text.
                    e.printStackTrace();
                    errorText = e.toString();
                }
            }
        }
        // Null means no URL. errorText then holds the license or exception message when one was
        // produced, or its previous value otherwise.
        return null;
    }

    @Override
    public String getError() {
        return errorText;
    }

    @Override
    public void setBeginDrmCallback(BeginDrmCallback beginDrmCallback) {
        // Reports the values from the last successful executeRequest; before that the sell model
        // is null and the id is "0", because the int field defaults to 0.
        beginDrmCallback.onDrmReady(sellModel, String.valueOf(serverLicenseId));
    }
}
