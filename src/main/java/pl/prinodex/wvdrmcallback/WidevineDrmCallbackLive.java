/*
 * Deprecated Widevine callback that calls the license endpoint directly instead of going through
 * the license manager. Key requests go to their default URL through an ExoPlayer HTTP data source
 * with a fixed user agent. Provisioning requests become a WidevineDrmRequest and go to execute.
 * execute fills a WidevineLicenseRequest with fixed values plus the key request, posts its
 * parameters with HttpURLConnection, and parses the reply into a WidevineLicense. The
 * constructor's assetId reaches the WidevineDrmRequest but none of the license request fields.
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
public class WidevineDrmCallbackLive implements MediaDrmCallback, GenericDrmCallback {

    private String assetId;
    private BeginDrmCallback beginDrmCallback;

    public WidevineDrmCallbackLive(String assetId) {
        this.assetId = assetId;
    }

    @Override
    public void setBeginDrmCallback(BeginDrmCallback beginDrmCallback) {
        this.beginDrmCallback = beginDrmCallback;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws Exception {

        String url = keyRequest.getDefaultUrl() + "&signedRequest=" + new String(keyRequest.getData());

        // Passes the empty array as the post body and null as the factory's second argument; the
        // response bytes are returned as they arrive.
        return readWithDataSource(new DefaultHttpDataSourceFactory("mipla_a/126 (Linux; U; Android 6.0.1; SM-N910C Build/MMB29K; widevine=true)",null), url, new byte[0], null);

    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) throws Exception {

        // A null provisioning request returns null without any request.
        if (provisionRequest == null) {
            return null;
        }

        // The cast holds because execute returns either the license bytes or null.
        return (byte[]) execute(new WidevineDrmRequest(uuid, provisionRequest.getData(), assetId));

    }

    @Override
    public Object execute(DrmRequest request) {
        if (request instanceof WidevineDrmRequest) {
            WidevineDrmRequest wvrequest = (WidevineDrmRequest) request;

            WidevineLicenseRequest wvlicenseRequest = new WidevineLicenseRequest();
            // Every field except keyRequest is a fixed value, so the license request does not
            // change with the asset being played; this class sends media type 0, while
            // WidevineDrmCallbackVod sends 1.
            wvlicenseRequest.mediaId = "3504";
            wvlicenseRequest.mediaType = 0;
            wvlicenseRequest.deviceId = "DEVICE_ID_PLACEHOLDER";
            wvlicenseRequest.deviceType = "mobile";
            wvlicenseRequest.clientVersion = "abc9";
            wvlicenseRequest.signature = "SIGNATURE_PLACEHOLDER";
            wvlicenseRequest.regionId = 2;
            wvlicenseRequest.deviceRegistrationEnabled = false;
            wvlicenseRequest.clientId = "b0667f05-0d9c-4d6e-957e-07821c0c7603";

            // The only value taken from the incoming request is its key request.
            wvlicenseRequest.keyRequest = wvrequest.getKeyRequest();

            Map<String,String> headers = new HashMap<>();
            headers.put("User-Agent", "mipla_a/126 (Linux; U; Android 6.0.1; SM-N910C Build/MMB29K; widevine=true)");
                    try {
                        WidevineLicenseParser gson = new WidevineLicenseParser();
                        // The parameters are posted as the body to the request's URI; the parsed
                        // result is cast to WidevineLicense, and a failing cast lands in the catch
                        // below.
                        WidevineLicense license = (WidevineLicense) gson.parse(new String(executeHttpPost(wvlicenseRequest.getUri().toString(), wvlicenseRequest.getParams().getBytes() ,headers)));
                        // No isActive check is made, so any parsed license is reported as ready.
                        if(beginDrmCallback != null)
                            beginDrmCallback.onDrmReady(license.getSellModel(), license.getLicenseId());
                        return license.getLicenseObject();
                    } catch (Exception e) {
                        // Any failure is only printed: the callback gets no error notice and the
                        // caller gets null.
                        e.printStackTrace();
                    }
        }
        return null;
    }

    /**
     * Sends a POST to url with the given headers and optional body and returns the whole response
     * body; the finally block disconnects the connection whether or not the request succeeds.
     */
    private byte[] executeHttpPost(String url, byte[] data, Map<String, String> headers) throws IOException {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            // Output is enabled only when there is a body to write.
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
                    // Closing in finally releases the output stream even when write throws.
                    out.close();
                }
            }


            // Read the response.
            InputStream in = urlConnection.getInputStream();
            try {
                // HttpURLConnection throws IOException from getInputStream for error status codes,
                // so such replies surface as exceptions rather than bytes.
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
     * Reads url fully through an ExoPlayer HttpDataSource, applying any headers before the
     * DataSpec is opened.
     */
    private static byte[] readWithDataSource(HttpDataSource.Factory dataSourceFactory, String url, byte[] data, Map<String, String> headers) throws IOException {
        HttpDataSource dataSourceDelegate = dataSourceFactory.createDataSource();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                dataSourceDelegate.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // data becomes the DataSpec post body, and the position arguments start reading at the
        // beginning of the response.
        DataSpec dataSourceData = new DataSpec(Uri.parse(url), data, 0, 0, -1, null, 1);
        DataSourceInputStream dataSource = new DataSourceInputStream(dataSourceDelegate, dataSourceData);
        try {
            return Util.toByteArray(dataSource);
        } finally {
            // Util.closeQuietly closes the stream in every case and ignores close errors, so an
            // error raised while reading still propagates.
            Util.closeQuietly(dataSource);
        }
    }



    /**
     * Always null; failures are only printed.
     */
    @Override
    public String getError() {
        return null;
    }
}
