// Stand-in for Cloud Storage for Firebase's reference (not served here).
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** Downloads the object into destination (see FileDownloadTask). */
    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(path, destination);
    }
}
