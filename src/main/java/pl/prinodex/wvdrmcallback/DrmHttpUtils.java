/*
 * Sends one POST with the given body and headers through a new data source from the factory. It
 * reads the reply to its end as bytes and closes the stream whether the read returns or throws.
 */
package pl.prinodex.wvdrmcallback;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.Map;

/**
 * POSTs a DRM request through an HttpDataSource and returns the whole answer.
 */
public final class DrmHttpUtils {

    private DrmHttpUtils() {
    }

    public static byte[] executePost(HttpDataSource.Factory dataSourceFactory, String url, byte[] data, Map<String, String> headers) throws IOException {
        HttpDataSource dataSource = dataSourceFactory.createDataSource();
        // Null headers sets no request properties.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                dataSource.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // The body array is the POST payload. A length of -1 leaves the length unset, so the whole
        // answer is read.
        DataSpec dataSpec = new DataSpec(Uri.parse(url), data, 0, 0, -1, null, 1);
        DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
        try {
            // The stream opens the data source on its first read, so connection errors surface
            // here as IOException.
            return Util.toByteArray(inputStream);
        } finally {
            Util.closeQuietly(inputStream);
        }
    }
}
