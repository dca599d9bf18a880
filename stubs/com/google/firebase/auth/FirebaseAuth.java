// Stand-in for Firebase Authentication (not served here): anonymous sign-in with a uid made once per
// install and kept in the app's SharedPreferences file "firebase_stub", so it survives restarts.
package com.google.firebase.auth;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.StubUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final SharedPreferences prefs;
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private FirebaseAuth() {
        prefs = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("firebase_stub", 0);
        String uid = prefs.getString("uid", null);
        // 前回サインイン済みなら、そのユーザーで始まる
        if (uid != null) currentUser = new FirebaseUser(uid);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The listener hears the current state once (posted), then every sign-in. */
    public void addAuthStateListener(@NonNull final AuthStateListener listener) {
        listeners.add(listener);
        StubUtil.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInAnonymously() {
        return StubUtil.task(new Callable<AuthResult>() {
            @Override
            public AuthResult call() {
                if (currentUser == null) {
                    // The uid is made on the device from a random UUID's hex digits, whereas
                    // Firebase Authentication gets an anonymous user's uid from its server.
                    String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
                    prefs.edit().putString("uid", uid).commit();
                    currentUser = new FirebaseUser(uid);
                    for (AuthStateListener l : new ArrayList<>(listeners)) l.onAuthStateChanged(FirebaseAuth.this);
                }
                return new AuthResult();
            }
        });
    }
}
