// Stand-in for Firebase Remote Config, pre-v20 API (not served here): fetch() reads the flat JSON object in
// remote_config.json in the data folder (StubData.dir()); activateFetched() makes those values active.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubData;
import com.google.firebase.StubUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private long fetchedAt;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Values fetched less than cacheExpirationSeconds ago are kept, unless developer mode is on. */
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        return StubUtil.task(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (FirebaseRemoteConfig.this) {
                    long now = System.currentTimeMillis();
                    if (fetchedAt > 0 && !settings.isDeveloperModeEnabled() && now - fetchedAt < cacheExpirationSeconds * 1000) return null;
                    File file = new File(StubData.dir(), "remote_config.json");
                    Object json = StubUtil.readJson(file);
                    if (!(json instanceof Map)) throw new FileNotFoundException("No config object in " + file);
                    Map<String, String> values = new HashMap<>();
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) values.put((String) e.getKey(), String.valueOf(e.getValue()));
                    fetched = values;
                    fetchedAt = now;
                    return null;
                }
            }
        });
    }

    /** True when there were fetched values not yet active. */
    public synchronized boolean activateFetched() {
        if (fetched == null) return false;
        active = fetched;
        fetched = null;
        return true;
    }

    /** The active value, or "" when there is none. */
    public synchronized String getString(String key) {
        String v = active.get(key);
        return v == null ? "" : v;
    }

    /** The active value as a number, or 0 when there is none or it is not a number. */
    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
