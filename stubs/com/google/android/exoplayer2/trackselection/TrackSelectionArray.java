// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): the selected tracks, passed to onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
