// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): the player.
// It decodes nothing. prepare() opens the file through the source's DataSource and learns the
// duration: from the header of a WAV file, otherwise estimated from the file size at 16 kB/s
// (about a 128 kbps m4a). The position then runs by the Looper's clock (SystemClock.uptimeMillis)
// times the speed while playWhenReady, and STATE_ENDED is reported when it reaches the duration.
// All callbacks go to the Looper that created the player.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private static final long ESTIMATED_BYTES_PER_SECOND = 16000;

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable endCheck = this::checkEnded;

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float speed = 1f;
    private long duration = C.TIME_UNSET;
    private long basePosition; // position at baseTime
    private long baseTime;     // uptimeMillis when basePosition was taken

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacks(endCheck);
        basePosition = 0;
        baseTime = SystemClock.uptimeMillis();
        // Any other MediaSource fails this cast with a ClassCastException thrown from prepare,
        // with no onPlayerError; the library prepares any source.
        ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        try {
            duration = readDuration(source.getDataSourceFactory().createDataSource(), source.getUri());
        } catch (IOException | RuntimeException e) {
            duration = C.TIME_UNSET;
            state = STATE_IDLE;
            final ExoPlaybackException error = new ExoPlaybackException(e);
            post(l -> l.onPlayerError(error));
            return;
        }
        post(l -> l.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray()));
        // Both changes are posted at once, with nothing loaded; in the library READY comes only
        // after the media has buffered.
        setState(STATE_BUFFERING);
        setState(STATE_READY);
        scheduleEndCheck();
    }

    private static long readDuration(DataSource dataSource, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no uri");
        }
        long length = dataSource.open(new DataSpec(uri));
        try {
            byte[] head = new byte[(int) Math.min(length, 4096)];
            int n = 0;
            while (n < head.length) {
                int r = dataSource.read(head, n, head.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            long wav = wavDuration(ByteBuffer.wrap(head, 0, n).order(ByteOrder.LITTLE_ENDIAN));
            return wav >= 0 ? wav : length * 1000 / ESTIMATED_BYTES_PER_SECOND;
        } finally {
            dataSource.close();
        }
    }

    /** The duration in ms from a RIFF/WAVE header (fmt byte rate, data size), or -1 if it is not one. */
    private static long wavDuration(ByteBuffer b) {
        if (b.remaining() < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
            return -1;
        }
        long byteRate = 0;
        int pos = 12;
        while (pos + 8 <= b.limit()) {
            int id = b.getInt(pos);
            long size = b.getInt(pos + 4) & 0xffffffffL;
            if (id == 0x20746d66 && pos + 20 <= b.limit()) { // "fmt "
                byteRate = b.getInt(pos + 16) & 0xffffffffL;
            } else if (id == 0x61746164) { // "data"
                return byteRate > 0 ? size * 1000 / byteRate : -1;
            }
            if (pos + 8 + size >= b.limit()) {
                break;
            }
            pos += 8 + (int) size + (int) (size & 1);
        }
        return -1;
    }

    /**
     * Unlike the library, changing this sends no onPlayerStateChanged to the listeners.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        rebase();
        this.playWhenReady = playWhenReady;
        scheduleEndCheck();
    }

    public void setPlaybackParameters(final PlaybackParameters parameters) {
        rebase();
        // Only the speed is used here; the pitch reaches the listeners but changes nothing, while
        // the library shifts the pitch.
        speed = parameters.speed > 0 ? parameters.speed : 1f;
        scheduleEndCheck();
        post(l -> l.onPlaybackParametersChanged(parameters));
    }

    /** Nothing is heard here: the volume is not kept. */
    public void setVolume(float volume) {
    }

    public long getCurrentPosition() {
        if (state != STATE_READY || !playWhenReady) {
            return basePosition;
        }
        long pos = basePosition + (long) ((SystemClock.uptimeMillis() - baseTime) * speed);
        return duration == C.TIME_UNSET ? pos : Math.min(pos, duration);
    }

    public long getDuration() {
        return duration;
    }

    public void seekTo(long positionMs) {
        // While the duration is unknown the seek is dropped here, while the library still takes
        // it.
        if (duration == C.TIME_UNSET) {
            return;
        }
        basePosition = Math.max(0, Math.min(positionMs, duration));
        baseTime = SystemClock.uptimeMillis();
        if (state == STATE_ENDED && basePosition < duration) {
            setState(STATE_READY);
        }
        scheduleEndCheck();
    }

    public void stop() {
        rebase();
        handler.removeCallbacks(endCheck);
        setState(STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
    }

    private void rebase() {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.uptimeMillis();
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (state != STATE_READY || duration == C.TIME_UNSET) {
            return;
        }
        long left = duration - getCurrentPosition();
        if (left <= 0) {
            handler.post(endCheck);
        } else if (playWhenReady) {
            handler.postDelayed(endCheck, (long) Math.ceil(left / speed));
        }
    }

    private void checkEnded() {
        if (state == STATE_READY && getCurrentPosition() >= duration) {
            basePosition = duration;
            baseTime = SystemClock.uptimeMillis();
            setState(STATE_ENDED);
        } else {
            scheduleEndCheck();
        }
    }

    private void setState(final int newState) {
        state = newState;
        final boolean pwr = playWhenReady;
        post(l -> l.onPlayerStateChanged(pwr, newState));
    }

    private interface Call {
        void on(EventListener l);
    }

    private void post(final Call call) {
        handler.post(() -> {
            for (EventListener l : new ArrayList<>(listeners)) {
                call.on(l);
            }
        });
    }
}
