// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): the available tracks, passed to onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
