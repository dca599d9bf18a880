// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): the default track selector (one audio track, nothing to choose).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
}
