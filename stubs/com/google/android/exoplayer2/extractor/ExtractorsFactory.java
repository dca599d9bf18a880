// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): makes extractors for container formats.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
