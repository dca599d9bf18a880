// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): a readable source of bytes.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the source and returns its length in bytes. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to length bytes, or returns -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
