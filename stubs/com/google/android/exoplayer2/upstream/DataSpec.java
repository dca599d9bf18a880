// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): where to read from.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
