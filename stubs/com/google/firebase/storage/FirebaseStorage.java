// Stand-in for Cloud Storage for Firebase (not served here): objects are the files under the data folder
// (StubData.dir()), at their path in the bucket.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    /** "gs://<bucket>/<path>": the bucket is not used, every bucket is the data folder. */
    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith("gs://")) throw new IllegalArgumentException("Not a gs:// URL: " + url);
        int slash = url.indexOf('/', 5);
        return new StorageReference(slash < 0 ? "" : url.substring(slash + 1));
    }
}
