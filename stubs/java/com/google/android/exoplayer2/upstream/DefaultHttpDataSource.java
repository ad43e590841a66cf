/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** HTTP(S) through HttpURLConnection: POST when the spec has a body, Range for a position. */
public class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final TransferListener<? super DataSource> listener;
    private final Map<String, String> requestProperties = new HashMap<String, String>();
    private HttpURLConnection connection;
    private InputStream inputStream;
    private Uri uri;
    private boolean opened;

    public DefaultHttpDataSource(String userAgent, TransferListener<? super DataSource> listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.put(name, value);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        try {
            connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
            for (Map.Entry<String, String> e : requestProperties.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            // A 200 reply that ignores this Range is not skipped forward to the position, as
            // ExoPlayer's source does, so reading then starts at byte 0 of the resource.
            if (dataSpec.position > 0 || dataSpec.length > 0) {
                connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-"
                        + (dataSpec.length > 0 ? String.valueOf(dataSpec.position + dataSpec.length - 1) : ""));
            }
            if (dataSpec.postBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(dataSpec.postBody);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new InvalidResponseCodeException(code, dataSpec);
            }
            inputStream = connection.getInputStream();
        } catch (HttpDataSourceException e) {
            throw e;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec);
        }
        opened = true;
        if (listener != null) listener.onTransferStart(this, dataSpec);
        long length = connection.getContentLength();
        // Returns the reply's content length, not dataSpec.length as ExoPlayer does when that is
        // set, and read does not stop at it.
        return length >= 0 ? length : -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = inputStream.read(buffer, offset, readLength);
        if (read > 0 && listener != null) listener.onBytesTransferred(this, read);
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) inputStream.close();
        } finally {
            inputStream = null;
            if (connection != null) connection.disconnect();
            connection = null;
            if (opened && listener != null) listener.onTransferEnd(this);
            opened = false;
        }
    }
}
