/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Loads a resource and parses it with its Parser. */
public final class ParsingLoadable<T> implements Loader.Loadable {
    public interface Parser<T> {
        T parse(Uri uri, InputStream inputStream) throws IOException;
    }

    public final DataSpec dataSpec;
    public final int type;
    private final DataSource dataSource;
    private final Parser<? extends T> parser;
    private volatile T result;
    private volatile boolean canceled;

    public ParsingLoadable(DataSource dataSource, Uri uri, int type, Parser<? extends T> parser) {
        this.dataSource = dataSource;
        this.dataSpec = new DataSpec(uri);
        this.type = type;
        this.parser = parser;
    }

    public T getResult() {
        return result;
    }

    @Override
    public void cancelLoad() {
        canceled = true;
    }

    @Override
    public void load() throws IOException {
        DataSourceInputStream in = new DataSourceInputStream(dataSource, dataSpec);
        try {
            Uri uri = dataSource.getUri() != null ? dataSource.getUri() : dataSpec.uri;
            result = parser.parse(uri, in);
        } finally {
            in.close();
        }
    }
}
