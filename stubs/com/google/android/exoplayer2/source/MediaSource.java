// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): a media source.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
