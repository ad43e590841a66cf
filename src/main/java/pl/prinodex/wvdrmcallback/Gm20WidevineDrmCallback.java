/*
 * Supplies Widevine key and provisioning responses to the player through the shared license
 * manager, and reports each outcome to an optional BeginDrmCallback. Key requests go straight to
 * their default URL as a POST with an empty body. Provisioning requests are wrapped as
 * WidevineDrmRequest and passed to execute. execute picks the first Widevine source of the
 * PlaybackItem, builds twelve request parameters with WidevineDrmRequestFactory, fetches and
 * parses the license, and returns its raw bytes. It also writes the chosen playback URL back into
 * the PlaybackItem and records sell model and license id in ReportStaticData, so both objects are
 * state shared with the rest of the player.
 */
package pl.prinodex.wvdrmcallback;

import android.content.Context;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.Iterator;
import java.util.UUID;

import pl.prinodex.dashplayer.WidevineDrmRequest;
import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback20Impl;
import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.gmapi.DrmRequestFactory;
import pl.prinodex.gmapi.errors.GmException;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.licensemanager.LicenseManager;
import pl.prinodex.licensemanager.LicenseParserFactory;

public class Gm20WidevineDrmCallback extends GenericDrmCallback20Impl implements MediaDrmCallback {

    private PlaybackItem playbackItem;
    private BeginDrmCallback beginDrmCallback;
    /**
     * Device registration flag: it is sent as 1 or 0 in the request parameters, and its inverse is
     * the last argument of getLicense.
     */
    private boolean enabled;


    public Gm20WidevineDrmCallback(Context context,
                                   String assetId,
                                   String token,
                                   String origin,
                                   String licenseUrl,
                                   int serverType,
                                   boolean isDeviceRegistrationEnabled,
                                   PlaybackItem playbackItem,
                                   String agent,
                                   String os) {
        super(context, assetId, token, origin, licenseUrl, serverType, agent, os);

        this.playbackItem = playbackItem;
        this.enabled = isDeviceRegistrationEnabled;

    }

    @Override
    public void setBeginDrmCallback(BeginDrmCallback beginDrmCallback) {
        this.beginDrmCallback = beginDrmCallback;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws Exception {

        // The signed request is appended as a query parameter, so the leading '&' assumes the
        // default URL already has a query string; the bytes become text in the platform default
        // charset.
        String url = keyRequest.getDefaultUrl() + "&signedRequest=" + new String(keyRequest.getData());

        // Uses the inherited agent for the data source factory and returns the response bytes of
        // this empty-body POST unchanged as the key response.
        return DrmHttpUtils.executePost(new DefaultHttpDataSourceFactory(agent), url, new byte[0], null);

    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) throws Exception {
        // A null provisioning request yields null, with no network call and no callback.
        if (provisionRequest == null) {
            return null;
        }
        // The cast holds because execute returns either getLicenseObject, a byte array, or null.
        return (byte[]) execute(new WidevineDrmRequest(uuid, provisionRequest.getData(), assetId));

    }

    @Override
    public Object execute(DrmRequest request) throws GmException {


        if (request instanceof WidevineDrmRequest) {



            //getting stream parameters
            String streamType = null;
            String cdn = null;
            // Only the first source whose urls contain "widevine" is used; if none matches, cdn
            // and streamType stay null and are passed on as null.
            Iterator<MediaSource> iter = playbackItem.mediaItem.playback.sources.iterator();
            while (iter.hasNext()) {


                MediaSource streamData = iter.next();

                if (streamData.urls.contains("widevine")) {
                    // An existing playback URL is kept; only a missing one is filled from the
                    // matching source, and that change persists in the shared PlaybackItem.
                    if (playbackItem.playbackUrl == null) {
                        playbackItem.playbackUrl = streamData.url;
                    }
                    streamType = streamData.mimeType;
                    cdn = streamData.cdn;

                    break;
                }
            }



            DrmRequestFactory requestFactory = new WidevineDrmRequestFactory();
            LicenseParserFactory parserFactory = new WidevineLicenseParserFactory();

            // Twelve arguments with origin, a String, at index 3, so WidevineDrmRequestFactory
            // takes its RPC branch; with enabled true, index 9 is 1.
            RequestParams params = requestFactory.createRequestParams(playbackItem.mediaItem.type,
                    playbackItem.mediaItem.duration,
                    token,
                    origin,
                    serverType,
                    licenseUrl,
                    assetId,
                    cdn,
                    streamType,
                    enabled ? 1 : 0,
                    playbackItem.playbackUrl,
                    os);

            try {
                // The last argument is the inverse of the registration flag: it is true when
                // registration is disabled.
                BaseLicense license = LicenseManager.getInstance(context).getLicense(request, params, agent, parserFactory.createParser(request, params), enabled ? false : true);
                // Any other result, null or not a WidevineLicense, falls through to return null
                // without any callback.
                if (license != null && license instanceof WidevineLicense) {
                    WidevineLicense wvlicense = (WidevineLicense) license;

                    // The sell model is recorded even for an inactive license, while the license
                    // id is recorded only when the license is active.
                    ReportStaticData.getInstance().setSellModel(wvlicense.getSellModel());

                    if (wvlicense.isActive()) {

                        ReportStaticData.getInstance().setCurrentLicenseId(wvlicense.getLicenseId());

                        if (beginDrmCallback != null)
                            beginDrmCallback.onDrmReady(wvlicense.getSellModel(), wvlicense.getLicenseId());

                    } else {
                        // An inactive license reports NO_ACCESS, but its bytes are still returned
                        // below.
                        if (beginDrmCallback != null)
                            beginDrmCallback.onDrmError(BeginDrmData.Status.NO_ACCESS, null);
                    }

                    return wvlicense.getLicenseObject();
                }
            } catch (GmException e) {
                e.printStackTrace();
                notifyError(e);
                // A GmException is reported with status ERROR and rethrown to the caller; any
                // other exception is reported the same way but turned into a null result.
                throw e;
            } catch (Exception e1) {
                e1.printStackTrace();
                notifyError(e1);

                return null;
            }
        }
        return null;
    }

    private void notifyError(Exception e) {
        if (beginDrmCallback != null) {
            beginDrmCallback.onDrmError(BeginDrmData.Status.ERROR, e);
        }
    }


    /**
     * Always null; errors reach callers only through the callback and thrown exceptions.
     */
    @Override
    public String getError() {
        return null;
    }

}
