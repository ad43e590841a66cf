/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Files (file:// or a path) are read directly; anything else goes to the base factory's source. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseFactory;

    /**
     * Context and listener are ignored here, unlike ExoPlayer, whose sources use them for asset
     * and content URIs and for transfer events.
     */
    public DefaultDataSourceFactory(Context context, TransferListener<? super DataSource> listener, DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        final DataSource base = baseFactory.createDataSource();
        return new DataSource() {
            private DataSource current;
            private RandomAccessFile file;
            private Uri uri;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                uri = dataSpec.uri;
                String scheme = uri.getScheme();
                if (scheme == null || "file".equals(scheme)) {
                    file = new RandomAccessFile(uri.getPath(), "r");
                    file.seek(dataSpec.position);
                    // Returns the remaining file length even when dataSpec.length is set;
                    // ExoPlayer's file source returns and reads only that length.
                    return file.length() - dataSpec.position;
                }
                current = base;
                return base.open(dataSpec);
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return file != null ? file.read(buffer, offset, readLength) : current.read(buffer, offset, readLength);
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public void close() throws IOException {
                if (file != null) file.close();
                file = null;
                if (current != null) current.close();
                current = null;
            }
        };
    }
}
