// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): the default extractors (the stand-in player reads only a WAV header).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
