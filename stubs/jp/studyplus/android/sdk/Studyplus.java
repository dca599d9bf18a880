// Stand-in for the Studyplus SDK (a sign-in and study-log service; not served here): the SDK entry point.
// No network: the access token from the sign-in result is kept in SharedPreferences, and posted
// records are kept in memory. A post succeeds only while signed in.
package jp.studyplus.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import jp.studyplus.android.sdk.record.StudyRecord;

public class Studyplus {
    /** The action of the sign-in screen started by startAuth. */
    public static final String ACTION_AUTH = "jp.studyplus.android.app.AUTH";
    /** The extra of the sign-in result that holds the access token. */
    public static final String EXTRA_ACCESS_TOKEN = "jp.studyplus.android.app.ACCESS_TOKEN";

    private static final String PREFS = "studyplus_sdk";
    private static final String KEY_TOKEN = "access_token";
    private static final Studyplus instance = new Studyplus();

    public interface OnPostRecordListener {
        void onResult(boolean success, Integer statusCode, Throwable error);
    }

    private String consumerKey;
    private String consumerSecret;
    private final List<StudyRecord> postedRecords = new ArrayList<>();

    private Studyplus() {
    }

    public static Studyplus getInstance() {
        return instance;
    }

    public void setup(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAuthenticated(Context context) {
        return prefs(context).getString(KEY_TOKEN, null) != null;
    }

    public void startAuth(Activity activity, int requestCode) {
        Intent intent = new Intent(ACTION_AUTH);
        intent.putExtra("consumer_key", consumerKey);
        intent.putExtra("consumer_secret", consumerSecret);
        activity.startActivityForResult(intent, requestCode);
    }

    public void setAuthResult(Context context, Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token != null) {
            prefs(context).edit().putString(KEY_TOKEN, token).apply();
        }
    }

    public void cancelAuth(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).apply();
    }

    public void postRecord(Context context, StudyRecord record, final OnPostRecordListener listener) {
        final boolean ok = isAuthenticated(context);
        if (ok) {
            postedRecords.add(record);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onResult(true, 201, null);
            } else {
                listener.onResult(false, 401, new IllegalStateException("not authenticated"));
            }
        });
    }

    public List<StudyRecord> getPostedRecords() {
        return postedRecords;
    }
}
