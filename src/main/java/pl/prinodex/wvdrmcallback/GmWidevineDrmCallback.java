/*
 * Fetches Widevine licenses for the player through the shared license manager using an HTTP-style
 * parameter set, and tells an optional BeginDrmCallback whether playback may start. Key requests
 * are posted straight to their default URL. Provisioning requests are wrapped into a
 * WidevineDrmRequest and handled by execute. execute picks the first Widevine source of the
 * PlaybackItem, builds request parameters that include the key request bytes, and returns the
 * license bytes. Every failure in execute is swallowed and turned into a null result, which the
 * provisioning path passes back as its response.
 */
package pl.prinodex.wvdrmcallback;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.Iterator;
import java.util.UUID;

import pl.prinodex.commonutils.Log;
import pl.prinodex.dashplayer.WidevineDrmRequest;
import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallbackImpl;
import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.gmapi.DrmRequestFactory;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.licensemanager.LicenseManager;
import pl.prinodex.licensemanager.LicenseParserFactory;

/**
 * The annotation declares this class usable only from API level 18 (JELLY_BEAN_MR2) on.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GmWidevineDrmCallback extends GenericDrmCallbackImpl implements MediaDrmCallback {

    private static final String LOG_TAG = "GmWidevineDrmCallback";
    private PlaybackItem playbackItem;
    private String assetId;
    private BeginDrmCallback beginDrmCallback;
    private boolean enabled;
    private String licenseUrl;

    /**
     * Defaults device registration to disabled.
     */
    public GmWidevineDrmCallback(Context context, String assetId, PlaybackItem playbackItem, String userAgent, String origin, String osType, String osVersion, String licenseUrl) {
        this(context, assetId, playbackItem, userAgent, origin, osType, osVersion, licenseUrl, false);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws Exception {

        // The signed request bytes become a query parameter after '&', decoded with the platform
        // default charset.
        String url = keyRequest.getDefaultUrl() + "&signedRequest=" + new String(keyRequest.getData());

        // Returns the response of this empty-body POST unchanged as the key response.
        return DrmHttpUtils.executePost(new DefaultHttpDataSourceFactory(licenseUrl), url, new byte[0], null);

    }

    @Override
    public void setBeginDrmCallback(BeginDrmCallback beginDrmCallback) {
        this.beginDrmCallback = beginDrmCallback;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) throws Exception {

        if (provisionRequest == null) {
            return null;
        }
        // execute returns either the license bytes or null, so this cast does not fail.
        return (byte[]) execute(new WidevineDrmRequest(uuid, provisionRequest.getData(), assetId));

    }

    /**
     * licenseUrl is passed to the superclass and also kept here for the key request and
     * getLicense; assetId is kept only here, for provisioning requests.
     */
    public GmWidevineDrmCallback(Context context, String assetId, PlaybackItem playbackItem, String userAgent, String origin, String osType, String osVersion, String licenseUrl, boolean isDeviceRegistrationEnabled) {
        super(context, userAgent, osType, osVersion, origin, licenseUrl);
        this.playbackItem = playbackItem;
        this.enabled = isDeviceRegistrationEnabled;
        this.licenseUrl = licenseUrl;
        this.assetId = assetId;
    }

    @Override
    public Object execute(DrmRequest request) {

        if (request instanceof WidevineDrmRequest) {

            String cdn = null;
            Iterator<MediaSource> iter = playbackItem.mediaItem.playback.sources.iterator();
            while (iter.hasNext()) {

                MediaSource streamData = iter.next();

                // The first source whose urls contain "widevine" wins, and a missing playback URL
                // is filled from it; without a match, cdn stays null.
                if (streamData.urls.contains("widevine")) {
                    if (playbackItem.playbackUrl == null) {
                        playbackItem.playbackUrl = streamData.url;
                    }
                    cdn = streamData.cdn;
                    break;
                }
            }
            DrmRequestFactory requestFactory = new WidevineDrmRequestFactory();
            LicenseParserFactory parserFactory = new WidevineLicenseParserFactory();

            // Twelve arguments with the Integer 2 at index 3, so WidevineDrmRequestFactory takes
            // its HTTP branch; the cast of request holds under the instanceof check above, and the
            // key request bytes land at index 10.
            RequestParams params = requestFactory.createRequestParams(
                    playbackItem.mediaItem.type,
                    playbackItem.mediaItem.duration,
                    userAgent,
                    2,
                    origin,
                    enabled ? 1 : 0,
                    osType,
                    osVersion,
                    0,
                    cdn,
                    ((WidevineDrmRequest) request).getKeyRequest(),
                    playbackItem.playbackUrl);

            try {
                // The last argument is always true here, whatever the registration flag is.
                BaseLicense license = LicenseManager.getInstance(context).getLicense(request, params, licenseUrl, parserFactory.createParser(request, params), true);
                if (license != null && license instanceof WidevineLicense) {
                    WidevineLicense wvlicense = (WidevineLicense) license;

                    // Without a callback the license is still returned; only the logging and
                    // notifications are skipped.
                    if (beginDrmCallback != null) {
                        if (wvlicense.isActive()) {
                            Log.debug(LOG_TAG, "license ready");
                            // The id reported here is the server license id converted to text.
                            beginDrmCallback.onDrmReady(wvlicense.getSellModel(), String.valueOf(wvlicense.getServerLicenseId()));
                        } else {
                            Log.debug(LOG_TAG, "license ready but not valid");
                            beginDrmCallback.onDrmError(BeginDrmData.Status.NO_ACCESS, null);
                        }
                    }

                    // An inactive license still returns its bytes after the NO_ACCESS notice.
                    return wvlicense.getLicenseObject();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (beginDrmCallback != null) {
                    beginDrmCallback.onDrmError(BeginDrmData.Status.ERROR, e);
                }
            }
        }
        return null;
    }

    @Override
    public String getError() {
        return null;
    }
}
