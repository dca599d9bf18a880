// Stand-in for ExoPlayer 2 (old ExoPlayerFactory API; not served here): reads a local file.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a local file by path through RandomAccessFile.
 */
public final class FileDataSource implements DataSource {

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }

    private Uri uri;
    private RandomAccessFile file;

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        close();
        uri = dataSpec.uri;
        try {
            // Reading starts at byte zero and open returns the whole file length, while ExoPlayer
            // seeks to the spec's position and honours its length.
            file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
            return file.length();
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws FileDataSourceException {
        try {
            return file.read(buffer, offset, length);
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws FileDataSourceException {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        } finally {
            file = null;
        }
    }
}
