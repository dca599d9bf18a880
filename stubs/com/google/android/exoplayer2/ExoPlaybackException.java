// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): a playback error.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
