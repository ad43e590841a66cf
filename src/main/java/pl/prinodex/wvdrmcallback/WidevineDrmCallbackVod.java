/*
 * Deprecated Widevine callback with the same flow as WidevineDrmCallbackLive but its own fixed
 * media id, client id and media type. Key requests are read through an ExoPlayer HTTP data source
 * from their default URL. Provisioning data is wrapped into a WidevineDrmRequest and handed to
 * execute. execute posts a WidevineLicenseRequest built from fixed values and the key request
 * using HttpURLConnection, then parses the reply into a WidevineLicense. The license bytes are
 * returned to the player, and the sell model and license id go to the optional BeginDrmCallback.
 */
package pl.prinodex.wvdrmcallback;

import android.net.Uri;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import pl.prinodex.dashplayer.WidevineDrmRequest;
import pl.prinodex.flexidata.drmcallbacks.BeginDrmCallback;
import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;

@Deprecated
public class WidevineDrmCallbackVod implements MediaDrmCallback, GenericDrmCallback {

    private String assetId;
    private BeginDrmCallback beginDrmCallback;


    public WidevineDrmCallbackVod(String assetId) {
        this.assetId = assetId;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws Exception {

        String url = keyRequest.getDefaultUrl() + "&signedRequest=" + new String(keyRequest.getData());

        // The empty array goes in as the post body, and the data source factory gets a fixed user
        // agent with a null second argument.
        return readWithDataSource(new DefaultHttpDataSourceFactory("mipla_a/126 (Linux; U; Android 6.0.1; SM-N910C Build/MMB29K; widevine=true)",null), url, new byte[0], null);

    }

    @Override
    public void setBeginDrmCallback(BeginDrmCallback beginDrmCallback) {
        this.beginDrmCallback = beginDrmCallback;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) throws Exception {

        // A null provisioning request yields null with no network call.
        if (provisionRequest == null) {
            return null;
        }

        // execute returns either license bytes or null, so the cast does not fail.
        return (byte[]) execute(new WidevineDrmRequest(uuid, provisionRequest.getData(), assetId));

    }

    @Override
    public Object execute(DrmRequest request) {
        if (request instanceof WidevineDrmRequest) {
            WidevineDrmRequest wvrequest = (WidevineDrmRequest) request;

            WidevineLicenseRequest wvlicenseRequest = new WidevineLicenseRequest();
            wvlicenseRequest.mediaId = "a87a1cba91e9c7cc19aa7b3d40e5f21f";
            // Media type 1 here, against 0 in the live variant; apart from keyRequest, all fields
            // are fixed and independent of assetId.
            wvlicenseRequest.mediaType = 1;
            wvlicenseRequest.deviceId = "DEVICE_ID_PLACEHOLDER";
            wvlicenseRequest.deviceType = "mobile";
            wvlicenseRequest.clientVersion = "abc9";
            wvlicenseRequest.signature = "SIGNATURE_PLACEHOLDER";
            wvlicenseRequest.regionId = 2;
            wvlicenseRequest.deviceRegistrationEnabled = false;
            wvlicenseRequest.clientId = "7af8ed52-314f-7178-c209-7def23a20c08";

            // The key request of the incoming WidevineDrmRequest is the only per-request value.
            wvlicenseRequest.keyRequest = wvrequest.getKeyRequest();

            Map<String,String> headers = new HashMap<>();
            headers.put("User-Agent", "mipla_a/126 (Linux; U; Android 6.0.1; SM-N910C Build/MMB29K; widevine=true)");
                    try {
                        WidevineLicenseParser gson = new WidevineLicenseParser();
                        // Posts the request parameters as the body to the request URI, then parses
                        // the reply text in the platform default charset; a reply that is not a
                        // WidevineLicense fails the cast and goes to the catch.
                        WidevineLicense license = (WidevineLicense) gson.parse(new String(executeHttpPost(wvlicenseRequest.getUri().toString(), wvlicenseRequest.getParams().getBytes() ,headers)));
                        // Any parsed license is reported as ready, active or not.
                        if(beginDrmCallback != null)
                            beginDrmCallback.onDrmReady(license.getSellModel(), license.getLicenseId());
                        return license.getLicenseObject();
                    } catch (Exception e) {
                        // Errors are printed only; no onDrmError is sent and null is returned.
                        e.printStackTrace();
                    }
        }
        return null;
    }

    /**
     * Performs a POST with optional body and headers and returns the full response body; the
     * connection is disconnected on both success and failure.
     */
    private byte[] executeHttpPost(String url, byte[] data, Map<String, String> headers) throws IOException {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            // Body output is switched on only when data is non-null.
            urlConnection.setDoOutput(data != null);
            urlConnection.setDoInput(true);

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Write the request body, if there is one.
            if (data != null) {
                OutputStream out = urlConnection.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    // The finally block closes the output stream even if writing fails.
                    out.close();
                }
            }


            // Read the response.
            InputStream in = urlConnection.getInputStream();
            try {
                // For 4xx and 5xx replies HttpURLConnection throws from getInputStream, so the
                // caller sees an IOException instead of an error body.
                return Util.toByteArray(in);
            } finally {
                in.close();
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Opens url through a data source from the given factory, with headers set before opening, and
     * reads the response to the end.
     */
    private static byte[] readWithDataSource(HttpDataSource.Factory dataSourceFactory, String url, byte[] data, Map<String, String> headers) throws IOException {
        HttpDataSource dataSourceDelegate = dataSourceFactory.createDataSource();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                dataSourceDelegate.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // data is carried as the DataSpec post body, and reading starts at position 0.
        DataSpec dataSourceData = new DataSpec(Uri.parse(url), data, 0, 0, -1, null, 1);
        DataSourceInputStream dataSource = new DataSourceInputStream(dataSourceDelegate, dataSourceData);
        try {
            return Util.toByteArray(dataSource);
        } finally {
            // Util.closeQuietly closes the stream even on failure and ignores close errors, so a
            // read error is the one thrown.
            Util.closeQuietly(dataSource);
        }
    }



    /**
     * Always null.
     */
    @Override
    public String getError() {
        return null;
    }
}
