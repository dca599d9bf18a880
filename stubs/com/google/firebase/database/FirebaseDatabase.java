// Stand-in for Firebase Realtime Database (not served here): an in-memory JSON tree for the process,
// seeded at first use from rtdb.json in the data folder (StubData.dir()).
package com.google.firebase.database;

import com.google.firebase.StubData;
import com.google.firebase.StubUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /** The root node: Map/List/String/Long/Double/Boolean. */
    Object root;

    private FirebaseDatabase() {
        try {
            root = StubUtil.readJson(new File(StubData.dir(), "rtdb.json"));
        } catch (Exception e) {
            throw new RuntimeException("Could not read rtdb.json", e);
        }
        if (root == null) root = new LinkedHashMap<String, Object>();
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
