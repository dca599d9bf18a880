// Stand-in for Firebase Realtime Database's error (not served here). The in-memory tree never refuses a
// read, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
