// Stand-in for Cloud Storage for Firebase's file download (not served here): copies the object's file
// from the data folder (StubData.open, which zips a folder when a .zip is asked for) into the
// destination on the main looper, reporting progress, then completes.
package com.google.firebase.storage;

import com.google.firebase.StubData;
import com.google.firebase.StubUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    FileDownloadTask(final String path, final File destination) {
        StubUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    File from = StubData.open(path);
                    // A missing object fails the task with a plain FileNotFoundException here,
                    // whereas Firebase fails it with a StorageException whose code is
                    // ERROR_OBJECT_NOT_FOUND.
                    if (from == null) throw new FileNotFoundException("Object does not exist at location: " + path);
                    long total = from.length(), done = 0;
                    try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(destination)) {
                        byte[] buf = new byte[256 * 1024];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            for (OnProgressListener<? super TaskSnapshot> l : progressListeners) l.onProgress(new TaskSnapshot(done, total));
                        }
                    }
                    source.setResult(new TaskSnapshot(done, total));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
    }
}
