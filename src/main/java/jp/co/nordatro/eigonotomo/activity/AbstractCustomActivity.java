/*
 * Base activity that prepares shared state for every screen, signs the user in to Firebase and
 * offers common dialogs and teardown. onCreate loads the application state, opens a Realm
 * instance, makes sure a local Subscription row exists, takes the Firebase service instances, sets
 * analytics user properties and calls login last. When the auth listener sees a signed-in user, it
 * stores the uid and reads the "users" document from Firestore. It then reconciles the server
 * subscription flag with the local row, writes the document back and calls the
 * afterUserDataGetting hook. The dialog helpers add a grayout overlay under R.id.container and
 * remove it when a button is pressed. onStart and onStop pair the analytics reports and audio
 * focus, and onDestroy closes Realm and strips drawables, listeners and adapters from the view
 * tree.
 */
package jp.co.nordatro.eigonotomo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FirebaseStorage;

import io.realm.Realm;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Subscription;
import jp.co.nordatro.eigonotomo.server.db.entity.User;
import jp.co.nordatro.eigonotomo.util.DateUtil;

/**
 * カスタムアクティビティの基底クラス
 */
public abstract class AbstractCustomActivity extends AppCompatActivity {
    //トークン使用の画面のトークン
    protected String token;


    /**
     * Reset to false in onCreate and set to true when the anonymous sign-in task finishes, on
     * success and on failure alike, so it means the attempt is over, not that sign-in worked.
     */
    protected boolean isCompleteAuth;
    public FirebaseAuth getMAuth() {
        return mAuth;
    }

    /**
     * The one auth listener this activity owns; login removes the previous one before adding a new
     * one so repeated calls do not stack listeners, and onStop removes it again.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;
    protected FirebaseAuth mAuth;
    public FirebaseDatabase getMDatabase() {
        return mDatabase;
    }

    protected FirebaseDatabase mDatabase;

    public FirebaseStorage getMStorage() {
        return mStorage;
    }

    protected FirebaseStorage mStorage;
    public FirebaseAnalytics getMAnalytics() {
        return mAnalytics;
    }

    protected FirebaseAnalytics mAnalytics;

    public FirebaseRemoteConfig getMConfig() {
        return mConfig;
    }

    protected FirebaseRemoteConfig mConfig;

    public FirebaseFirestore getMStore() {
        return mStore;
    }

    protected FirebaseFirestore mStore;

    public CustomApplication getApp() {
        return app;
    }

    protected CustomApplication app;
    /**
     * アクティブなスクリーン名
     */
    protected String activeScreenName;
    /**
     * Opened in onCreate and closed in onDestroy; Firestore callbacks can arrive after the close,
     * which is why the subscription code checks isClosed before writing.
     */
    protected Realm myRealm;

    public Realm getMyRealm() {
        return myRealm;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    /**
     * Managed Realm object for the local subscription row; refreshSusbscription re-reads it after
     * a transaction changes it.
     */
    protected Subscription subscription;
    /**
     * Stays null until the first successful Firestore read in refreshUserFromFireStore; afterwards
     * it is either the stored document or a default user.
     */
    protected User userData;

    public User getUserData() {
        return userData;
    }

    /**
     * The order matters: app.load runs before any app field is read, Realm is opened before the
     * subscription lookup, and all Firebase instances are assigned before login, whose callbacks
     * use mAuth, mStore, app and subscription.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        renewToken();
        // Enables onBackPressed; while it is false, the back key is ignored.
        canOperation = true;
        isCompleteAuth = false;
        app = (CustomApplication)getApplication();
        app.load();

        myRealm = Realm.getDefaultInstance();

        // On a first run there is no subscription row yet, so one is created inside a transaction
        // and then re-read so the field points at the stored row instead of staying null.
        subscription = DbAccessor.getSubscription(getMyRealm());
        if(subscription==null){
            getMyRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DbAccessor.createSubscription(realm);

                }
            });
            subscription = DbAccessor.getSubscription(getMyRealm());

        }

        mDatabase = FirebaseDatabase.getInstance();
        mStorage = FirebaseStorage.getInstance();
        mStore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        mConfig = FirebaseRemoteConfig.getInstance();
        // Remote Config is set up with developer mode off; this block only stores settings and
        // does not fetch anything.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mConfig.setConfigSettings(configSettings);

        mAnalytics = FirebaseAnalytics.getInstance(this);
        // The property value comes from getAppVersionDevelop, so versionName "2.5.1" with
        // versionCode 42 is sent as "2.5.1(42)"; "os" is sent as, for example, "Android(11)".
        mAnalytics.setUserProperty("app_version", getAppVersionDevelop());
        mAnalytics.setUserProperty("device", Build.MODEL);
        mAnalytics.setUserProperty("os", getTermInfo());

        // Runs last because the listener and the sign-in callbacks read fields assigned above.
        login();
    }

    /**
     * ログイン
     */
    public void login(){
        // Removing the old listener first keeps at most one listener per activity; without this,
        // each call to login would add another listener and trigger another Firestore read and
        // write for every auth change.
        if(mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                // A signed-in user's uid is stored and saved before the Firestore read, because
                // refreshUserFromFireStore returns at once while app.uid is null; passing true
                // asks for subscription reconciliation and the write-back.
                if (user != null) {
                    // User is signed in
                    Log.d("eigonotomo", "FirebaseAuth onAuthStateChanged:signed_in:" + user.getUid());
                    app.uid = user.getUid();
                    app.save();
                    refreshUserFromFireStore(true);
                } else {
                    // User is signed out
                    Log.d("eigonotomo", "FirebaseAuth onAuthStateChanged:signed_out");
                }
            }
        };
        mAuth.addAuthStateListener(mAuthListener);

        // Listeners added with the activity as first argument are tied to its lifecycle, so they
        // are dropped when the activity stops and do not run on a stopped screen.
        mAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                Log.d("eigonotomo", "FirebaseAuth signInAnonymously:onComplete:" + task.isSuccessful());

                // The login count rises at most once per calendar day: today's YYYYMMDD string is
                // compared with the saved one, so a count of 4 becomes 5 on the first sign-in of a
                // new day, and a second sign-in the same day finds equal strings and leaves it at
                // 5. This runs whether or not the task succeeded.
                if(app.lastLoginDate == null || !DateUtil.toString_YYYYMMDD(DateUtil.getCurrentDate(app),app).equals(app.lastLoginDate) ) {
                    app.lastLoginDate = DateUtil.toString_YYYYMMDD(DateUtil.getCurrentDate(app), app);
                    app.loginCount = app.loginCount+1;
                    app.save();
                }
                isCompleteAuth = true;
            }
        })
        .addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("eigonotomo", "FirebaseAuth signInAnonymously:onFailure:" +e.getMessage());
                e.printStackTrace();
                // Failure also marks auth as complete, so code waiting on isCompleteAuth does not
                // wait forever when there is no network.
                isCompleteAuth = true;
            }
        });

    }
    
    
    


    /**
     * ユーザーを取得
     * @param subscriptionCheck
     */
    public void refreshUserFromFireStore(final boolean subscriptionCheck){
        // Nothing is read before the auth listener has stored a uid; in that case userData stays
        // as it was and afterUserDataGetting is not called.
        if(app.uid==null)return;
        mStore.collection("users").document(app.uid)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // Only logs; the success and failure listeners below do the actual work.
                        Log.d("eigonotomo", "FirebaseStore refreshUserFromFireStore onComplete:" + task.isComplete()+","+task.isSuccessful());
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        Log.d("eigonotomo", "FirebaseStore refreshUserFromFireStore onSuccess");
                        // A missing document is replaced by a default user with the default
                        // nickname and no subscription; this branch skips reconciliation, and with
                        // subscriptionCheck the write-back below creates the document.
                        if(!documentSnapshot.exists()) {
                            Log.d("eigonotomo", "FirebaseStore User not found");
                            userData = new User();
                            userData.setNickname(getString(R.string.default_nickname));
                            userData.setCreated(null);
                            userData.setIs_subscribed(false);
                        }else{
                            userData = documentSnapshot.toObject(User.class);
                            Log.d("eigonotomo", "FirebaseStore User found");
                            CustomApplication app = AbstractCustomActivity.this.app;
                            // Reconciliation runs only online and when asked, and the server flag
                            // wins: is_subscribed true with local hasSub null or false sets hasSub
                            // to true; is_subscribed false or null with local hasSub true sets it
                            // to false and turns on app.isAdmob. If both sides already agree,
                            // nothing is written.
                            if(isOnline() && subscriptionCheck){
                                if(userData.getIs_subscribed()!=null && userData.getIs_subscribed()){

                                    // Writing to a closed Realm throws an IllegalStateException,
                                    // and this callback can arrive after onDestroy has closed it,
                                    // so the write is skipped then.
                                    if(!getMyRealm().isClosed()) {
                                        if (subscription.getHasSub() == null || !subscription.getHasSub()) {
                                            getMyRealm().executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    Subscription subs = DbAccessor.getSubscription(realm);
                                                    subs.setHasSub(true);
                                                }
                                            });
                                            // The field is re-read after the transaction so that
                                            // later reads of subscription see the new hasSub
                                            // value.
                                            refreshSusbscription();
                                        }
                                    }
                                }else{
                                    // The downgrade path needs the same closed-Realm guard, plus a
                                    // local true value, so an already-false row is not rewritten
                                    // on every launch.
                                    if (!getMyRealm().isClosed() && subscription.getHasSub() != null && subscription.getHasSub()) {

                                        getMyRealm().executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                Subscription subs = DbAccessor.getSubscription(realm);
                                                subs.setHasSub(false);

                                                //有効期限切れ後保留にしておき、広告を出す
                                                app.isAdmob = true;
                                                // Saved inside the same transaction block so the ad
                                                // flag and the local hasSub change are stored
                                                // together when a subscription lapses.
                                                app.save();

                                            }
                                        });
                                        refreshSusbscription();
                                    }
                                }
                            }
                        }
                        // The write-back happens only on the subscription-checking path:
                        // last_signin is cleared, and app_version and os_type are refreshed from
                        // this device before the whole document is written.
                        if(subscriptionCheck) {
                            userData.setLast_signin(null);
                            userData.setApp_version(getAppVersionDevelop());
                            userData.setOs_type("Android");
                            updateUserToFireStore(userData);
                        }
                        // Called after every successful read, with or without subscriptionCheck,
                        // so subclasses that override it can rely on userData being non-null here.
                        afterUserDataGetting();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        // On failure, userData keeps its previous value and afterUserDataGetting
                        // is not called.
                        Log.d("eigonotomo", "FirebaseStore refreshUserFromFireStore onFailure");
                    }
                });
    }

    /**
     * ユーザーを更新
     * @param user
     */
    public void updateUserToFireStore(User user){
        // Relies on app.uid being set, as refreshUserFromFireStore ensures before it calls this
        // method; set without merge options replaces the whole stored document with the given
        // user, and the listeners below only log the result.
        mStore.collection("users").document(app.uid)
                .set(user)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.d("eigonotomo", "FirebaseStore updateUserToFireStore onComplete:" + task.isComplete()+","+task.isSuccessful());
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("eigonotomo", "FirebaseStore updateUserToFireStore onSuccess");

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        Log.d("eigonotomo", "FirebaseStore updateUserToFireStore onFailure");
                    }
                });
    }

    /**
     * ユーザーのサブスクリプションを更新
     */
    public void refreshSusbscription(){
        // Queries the row again so the field reflects the latest committed transaction.
        subscription = DbAccessor.getSubscription(getMyRealm());
    }


    /**
     * ログインユーザ情報取得後に処理
     */
    public void afterUserDataGetting(){

    }


    /**
     * トークンを更新
     */
    protected void renewToken(){
        // The token is the current time in milliseconds as a string, so it changes on every call
        // made in a later millisecond; two calls within the same millisecond give the same token.
        token = String.valueOf(System.currentTimeMillis());
    }
    /**
     * 進捗ダイアログの最大値を設定
     *
     * @param max
     */
    public void setProgressMaxValue(int max) {
        // Does nothing unless the download progress dialog from onCreateDialog is on screen, so
        // callers may call it without checking first.
        if (isShowingProgress()) {
            mProgressDialog.setMax(max);
        }
    }

    /**
     * 進捗ダイアログの進捗値を設定
     *
     * @param step
     */
    public void stepProgress(int step) {
        // Same guard as setProgressMaxValue: progress updates are dropped while no progress dialog
        // is showing.
        if (isShowingProgress()) {
            mProgressDialog.setProgress(step);
        }
    }

    /**
     * 進捗ダイアログを表示しているかのフラグ
     *
     * @return
     */
    public boolean isShowingProgress() {
        // mProgressDialog is assigned only in onCreateDialog for ID_DIALOG_DOWNLOAD_PROGRESS, so
        // it stays null until that dialog has been created.
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    /**
     * アプリバージョンを取得
     *
     * @return
     */
    public int getAppVersion() {
        // Looks up this app's own package; a NameNotFoundException is rethrown unchecked rather
        // than returning a made-up version code.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * アプリバージョンを取得
     *
     * @return
     */
    public String getAppVersionDevelop() {
        // Combines the name and the code, e.g. versionName "2.5.1" and versionCode 42 give
        // "2.5.1(42)".
        return getAppVersionName() + "(" + getAppVersion() + ")";
    }

    /**
     * アプリバージョンNAMEを取得
     *
     * @return
     */
    public String getAppVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * アプリ短縮バージョンNAMEを取得
     *
     * @return
     */
    public String getAppVersionShortName() {
        String str = getAppVersionName();
        // Drops the last dotted segment: "2.5.1" gives "2.5" and "2.5" gives "2". A name with no
        // dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        return str.substring(0, str.lastIndexOf("."));
    }

    /**
     * 端末情報を取得
     *
     * @return
     */
    public String getTermInfo() {
        // Gives the OS release in brackets, e.g. "Android(11)"; it is used as the "os" analytics
        // user property.
        return "Android" + "(" + Build.VERSION.RELEASE + ")";
    }

    /**
     * 進捗ダイアログ
     */
    private ProgressDialog mProgressDialog;

    /**
     * ダウンロード進捗ダイアログのID
     */
    public static final int ID_DIALOG_DOWNLOAD_PROGRESS = 1001;

    /**
     * 確認ダイアログ
     */
    public static final int ID_DIALOG_NORMAL = 1002;
    /**
     * Values of dialog_mode that choose the layout in the default branch of onCreateDialog:
     * ID_DIALOG_NORMAL for two buttons, ID_DIALOG_ONE for a single positive button.
     */
    public static final int ID_DIALOG_ONE = 1003;
    /**
     * Dialog id passed to onCreateDialog for the decompress progress dialog, which is fixed at a
     * maximum of 100.
     */
    public static final int ID_DIALOG_DECOMPRESS = 1004;

    /**
     * 現在のダイアログ
     */
    private int dialog_mode;
    /**
     * 確認ダイアログのタイトル
     */
    private String dialog_title;
    /**
     * 確認ダイアログのメッセージ
     */
    private String dialog_message;
    /**
     * 確認ダイアログのコールバック
     */
    private MessageDialogCallback dialog_callback;

    /**
     * 確認ダイアログのカスタムレイアウトID
     */
    private int dialog_viewResouceId;

    /**
     * 確認ダイアログのカスタムレイアウトID
     */
    private int dialog_viewResouceLayout;
    /**
     * 確認ダイアログのpositive
     */
    private String dialog_positiveCaption;
    /**
     * 確認ダイアログのnegative
     */
    private String dialog_negativeCaption;

    /**
     * 最後のダイアログID
     */
    private int dialog_last_dialog = 2001;

    /**
     * 操作可能か
     */
    protected boolean canOperation;

    /**
     * 画面が破棄されたかのフラグ
     */
    public boolean isFinished;


    /**
     * 画面的にタブレットとアンドロイドを区別
     *
     * @return
     */
    public boolean isTablet() {
        // Uses the smallest screen width, so the answer does not change with rotation: 600dp
        // counts as a tablet and 599dp does not.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * 文字列の判定
     *
     * @return
     */
    protected boolean isEmpty(String str) {
        // Only null and "" count as empty; a string of spaces such as "  " is not empty.
        if (null == str || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * メッセージダイアログを生成
     *
     * @param title
     * @param message
     */
    public AlertDialog.Builder showNoButtonMessageDialog(String title, String message) {
        // With a non-null container, inflate attaches the grayout layout to it and returns the
        // container, so the overlay is then found inside it. This method never removes the
        // overlay, and it returns the builder rather than the dialog it showed, so calling show on
        // the result opens a second dialog.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
        View view = layoutInflater.inflate(R.layout.grayout, root_view);
        View grayout = view.findViewById(R.id.layout_grayout);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.show();
        return alertDialog;
    }
    /**
     * メッセージダイアログを生成
     *
     * @param title
     * @param message
     * @param callback
     */
    public void showOneButtonMessageDialog(String title, String message,String positive, final MessageDialogCallback callback) {
        // The single-button variant: the dialog cannot be cancelled, so the positive button is the
        // only way out, and it removes the overlay before calling the callback.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
        View view = layoutInflater.inflate(R.layout.grayout, root_view);
        final View grayout = view.findViewById(R.id.layout_grayout);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                // The container is looked up again at click time and null-checked, since the
                // layout may have changed while the dialog was open.
                if(root_view!=null)root_view.removeView(grayout);                        callback.positive();
            }
        });
        AlertDialog dialog = alertDialog.show();
        // The message view exists only after the dialog has been shown, so centring the text has
        // to come after show.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * メッセージダイアログを生成
     *
     * @param title
     * @param message
     * @param callback
     */
    public void showMessageDialog(String title, String message, final MessageDialogCallback callback) {
        // Uses the default positive and negative captions from resources; onBackPressed relies on
        // this overload for its exit prompt.
        showMessageDialog(title,message,getString(R.string.dialog_positive),getString(R.string.dialog_negative),callback);
    }

    /**
     * メッセージダイアログを生成
     *
     * @param title
     * @param message
     * @param callback
     */
    public void showMessageDialog(String title, String message, String positive,String negative, final MessageDialogCallback callback) {
        // Two-button dialog that cannot be cancelled, so the user must press one of the buttons;
        // each handler removes the overlay before calling its callback, which keeps the overlay
        // from outliving the dialog.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
        View view = layoutInflater.inflate(R.layout.grayout, root_view);
        final View grayout = view.findViewById(R.id.layout_grayout);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                if(root_view!=null)root_view.removeView(grayout);
                callback.positive();
            }
        });
        alertDialog.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                if(root_view!=null)root_view.removeView(grayout);
                callback.negative();
            }
        });
        alertDialog.show();
    }

    /**
     * メッセージダイアログを生成
     *
     * @param title
     * @param message
     * @param callback
     */
    public void showMessageDialog(String title, String message, String positive,String negative,String neutral, final MessageDialogCallback callback) {
        // Three-button dialog with the same overlay handling. The neutral callback is called only
        // here among the showMessageDialog overloads.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
        View view = layoutInflater.inflate(R.layout.grayout, root_view);
        final View grayout = view.findViewById(R.id.layout_grayout);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Below API 21 the captions are put into the other slots: the negative slot gets the
        // neutral caption and neutral callback, and the neutral slot gets the negative ones. Each
        // caption still triggers its own callback; only its position on screen changes.
        if(Build.VERSION.SDK_INT < 21){
            alertDialog.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                    if(root_view!=null)root_view.removeView(grayout);
                    callback.positive();
                }
            });
            alertDialog.setNegativeButton(neutral, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                    if(root_view!=null)root_view.removeView(grayout);
                    callback.neutral();
                }
            });
            alertDialog.setNeutralButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                    if(root_view!=null)root_view.removeView(grayout);
                    callback.negative();
                }
            });
        }else{
            alertDialog.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                    if(root_view!=null)root_view.removeView(grayout);
                    callback.positive();
                }
            });
            alertDialog.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                    if(root_view!=null)root_view.removeView(grayout);
                    callback.negative();
                }
            });
            alertDialog.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                    if(root_view!=null)root_view.removeView(grayout);
                    callback.neutral();
                }
            });
        }
        // The dialog is created rather than shown directly so an OnShowListener can be set,
        // because the buttons exist only once the dialog is shown.
        final AlertDialog alert = alertDialog.create();
        alert.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // Each of the three buttons gets 14dip text, zero padding and centred gravity; the
                // cast assumes that the parent of each button uses LinearLayout.LayoutParams.
                Button btn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                btn.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) btn.getLayoutParams();
                param.gravity = Gravity.CENTER;
                btn.setLayoutParams(param);
                btn.setGravity(Gravity.CENTER);
                btn = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                  btn.setPadding(0, 0, 0, 0);
                param = (LinearLayout.LayoutParams) btn.getLayoutParams();
                param.gravity = Gravity.CENTER;
                btn.setLayoutParams(param);
                btn.setGravity(Gravity.CENTER);
                btn = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                  btn.setPadding(0, 0, 0, 0);
                param = (LinearLayout.LayoutParams) btn.getLayoutParams();
                param.gravity = Gravity.CENTER;
                btn.setLayoutParams(param);
                btn.setGravity(Gravity.CENTER);
            }});
        alert.show();
    }

    /**
     * メッセージダイアログを生成
     *
     * @param title
     * @param callback
     */
    protected void showMessageDialog(String title, int layoutId,int viewId, String positive,String negative, final MessageDialogCallback callback) {
        // The layoutId argument is looked up in the activity's views and the viewId layout is
        // inflated into it. If that view is found, inflate attaches to it and returns the parent,
        // and the parent becomes the dialog content. If it is not found, the inflated layout
        // itself is used.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
        View view = layoutInflater.inflate(R.layout.grayout, root_view);
        final View grayout = view.findViewById(R.id.layout_grayout);

        ViewGroup viewGroup = (ViewGroup) findViewById(layoutId);
        View message_view = getLayoutInflater().inflate(viewId, viewGroup);

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setView(message_view);;
        alertDialog.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                if(root_view!=null)root_view.removeView(grayout);
                callback.positive();
            }
        });
        alertDialog.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
                if(root_view!=null)root_view.removeView(grayout);
                callback.negative();
            }
        });
        alertDialog.show();
    }

    /**
     * The platform calls this for legacy managed dialogs shown by id. Both progress cases call
     * show before returning. Any other id falls through to the mode stored in dialog_mode.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Log.d("eigonotomo","onCreateDialog:"+id);
        switch (id) {
            case ID_DIALOG_DECOMPRESS:
                String message = getString(R.string.decompress);
                ProgressDialog progressDialog = new ProgressDialog(AbstractCustomActivity.this);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);
                // The decompress dialog is a local object that is not stored in mProgressDialog,
                // so setProgressMaxValue and stepProgress cannot reach it.
                progressDialog.setMax(100);
                progressDialog.show();
                return progressDialog;
            case ID_DIALOG_DOWNLOAD_PROGRESS:
                // Stored in mProgressDialog so setProgressMaxValue and stepProgress can update it.
                // The maximum starts at 0 until a caller sets the real total, and a null number
                // format hides the "current/max" text.
                mProgressDialog = new ProgressDialog(AbstractCustomActivity.this);
                mProgressDialog.setMessage(getString(R.string.download_progress));// メッセージ文字列
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setMax(0);// ゲージの最大値
                mProgressDialog.setProgress(0);// 進捗の数値
                mProgressDialog.setProgressNumberFormat(null);// 整数表示
                mProgressDialog.show();
                return mProgressDialog;
            default:
                // Builds the dialog from the dialog_* fields: a nonzero dialog_viewResouceId means
                // a custom inflated view, otherwise the plain message is used. A mode that matches
                // neither case returns null, and the platform treats that as no dialog.
                switch (dialog_mode) {
                    case ID_DIALOG_NORMAL:
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle(dialog_title);
                        if (dialog_viewResouceId != 0) {
                            ViewGroup viewGroup = (ViewGroup) findViewById(dialog_viewResouceId);
                            View message_view = getLayoutInflater().inflate(dialog_viewResouceLayout, viewGroup);
                            alertDialog.setView(message_view);
                        } else {
                            alertDialog.setMessage(dialog_message);
                        }
                        alertDialog.setPositiveButton(dialog_positiveCaption, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog_callback.positive();
                            }
                        });
                        alertDialog.setNegativeButton(dialog_negativeCaption, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog_callback.negative();
                            }
                        });
                        return alertDialog.create();
                    case ID_DIALOG_ONE:
                        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);
                        alertDialog2.setCancelable(false);
                        alertDialog2.setTitle(dialog_title);
                        alertDialog2.setMessage(dialog_message);
                        alertDialog2.setPositiveButton(dialog_positiveCaption, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog_callback.positive();
                            }
                        });
                        return alertDialog2.create();
                    default:
                        return null;
                }
        }
    }

    /**
     * パスワード入力を生成
     *
     * @param title
     * @param message
     * @param callback
     */
    public void showPasswordDialog(String title, String message, String okCaption, String cancelCaption, final PasswordDialogCallback callback) {
        // The password input type masks the typed characters; the positive button passes the raw
        // text, which may be "", and the negative button calls cancel.
        final EditText editView = new EditText(this);
        editView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setView(editView)
                .setPositiveButton(okCaption, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        callback.inputPassword(editView.getText().toString());
                    }
                })
                .setNegativeButton(cancelCaption, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        callback.cancel();
                    }
                })
                .show();

        // The keyboard request is posted so that it runs after the view is attached to the shown
        // dialog; calling it directly at focus time can be too early.
        editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editView.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // Requesting focus after the listener is in place fires onFocusChange, which then brings
        // up the soft keyboard.
        editView.requestFocus();
    }


    /**
     * 通知のキャラバック
     */
    public interface MessageDialogCallback {
        /**
         * All three methods must be implemented even for dialogs with fewer buttons; the
         * two-button dialogs never call neutral.
         */
        void positive();

        void negative();

        void neutral();

    }

    /**
     * 通知のキャラバック
     */
    public interface PasswordDialogCallback {
        void inputPassword(String password);

        void cancel();
    }

    /**
     * Back does not close the screen directly: while canOperation is false it is ignored, and
     * otherwise a confirmation dialog appears and only its positive button calls finish.
     */
    @Override
    public void onBackPressed() {
        if (canOperation() == false) return;

        AbstractCustomActivity.MessageDialogCallback callback = new MessageDialogCallback() {
            @Override
            public void positive() {
                finish();
            }

            @Override
            public void negative() {
            }

            @Override
            public void neutral() {
            }
        };

        showMessageDialog(null, getString(R.string.app_shutdown_message), callback);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the hardware menu key is consumed; its key-up and every other key
        // go on to the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Result code 1 from a child activity is passed up with setResult(1) and this activity
     * finishes too, so a stack of these activities unwinds one by one. Other codes are ignored,
     * and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(resultCode){
            case 1:
                setResult(1);
                finish();
            	break;
        }
    }

    public boolean canOperation() {
        return canOperation;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, and that case counts as
     * offline along with a network that is not connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Focus changes are ignored, but one fixed instance is needed so that onStop abandons focus
     * with the same listener that onStart used to request it.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    @Override
    protected void onStart(){
        super.onStart();
        //GA計測
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        // Audio Focusをリクエスト
        AudioManager am= (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        // Transient exclusive focus is requested on every start, and onStop releases it with the
        // same listener.
        am.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
    }

    /**
     * Removing the auth listener here means Firestore refreshes stop while the screen is stopped.
     * onStart does not add it back, so only another call to login will register it again.
     */
    @Override
    protected void onStop(){
        //GA計測
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
        if(mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }

        // Audio Focusを解除
        AudioManager am= (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(audioFocusChangeListener);
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void noticeDataDownloadFinished(){
    }

    /**
     * Screen tracking is skipped when a subclass returns true from customScreenName. Otherwise the
     * screen goes to Firebase Analytics and to the application's tracker, and activeScreenName is
     * updated.
     */
    public void changeScreenName(String screenName,String screenClass){
        if(!customScreenName()) {
            Log.d("eigonotomo", "changeScreenName:" +screenName+","+screenClass);
            getMAnalytics().setCurrentScreen(this, screenName, screenClass);
            app.tracker.setScreenName(screenName);
            app.tracker.send(new HitBuilders.ScreenViewBuilder().build());
            activeScreenName = screenName;
        }
    }
    public boolean customScreenName(){
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown, and selecting an item is reported as not
        // handled.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void onDestroy() {

        // Closing Realm first means later Firestore callbacks find it closed and skip their
        // writes.
        if(myRealm!=null)myRealm.close();

        // View teardown is wrapped in try and catch so a failure while clearing views is logged
        // and does not stop isFinished being set or super.onDestroy being called.
        ViewGroup root_view = (ViewGroup) findViewById(R.id.container);
        if(root_view!=null){
            try {
                finalizeView(root_view);
            }catch (Throwable e){
                Log.e("eigonotomo","finalizeView ERROR", e);
            }
        }
        isFinished = true;

        super.onDestroy();
    }
    /**
     * getChildAt returns a View, so each child goes to the View overload, which calls this method
     * again for nested groups and so walks the whole tree.
     */
    protected void finalizeView(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            finalizeView(viewGroup.getChildAt(i));
        }
    }

    /**
     * The checks are independent, so a view can match several of them: an ImageButton is also an
     * ImageView, and a ListView or ViewPager is also a ViewGroup, so their children are visited as
     * well.
     */
    protected void finalizeView(View view) {
        if(view instanceof ImageButton){
            ImageButton imageButton = (ImageButton)view;
            imageButton.setImageDrawable(null);
            imageButton.setImageBitmap(null);
            imageButton.setBackgroundDrawable(null);
            imageButton.destroyDrawingCache();
        }
        if(view instanceof ImageView){
            ImageView imageView = (ImageView)view;
            imageView.setImageDrawable(null);
            imageView.setImageBitmap(null);
            imageView.setBackgroundDrawable(null);
            imageView.destroyDrawingCache();
        }
        if(view instanceof Button) {
            Button button = (Button) view;
            button.setOnClickListener(null);
        }
        if(view instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) view;
            seekBar.setProgressDrawable(null);
            seekBar.setThumb(null);
        }
        if(view instanceof ListView) {
            ListView listView = (ListView) view;
            ListAdapter listAdapter = listView.getAdapter();
            // An ArrayAdapter is emptied before it is detached, so the list no longer holds its
            // items; other adapter types are only detached.
            if(listAdapter instanceof ArrayAdapter) {
                ArrayAdapter arrayAdapter = (ArrayAdapter)listAdapter;
                arrayAdapter.clear();
            }
            listView.setAdapter(null);
        }
        if(view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager)view;
            viewPager.setAdapter(null);
        }
        if(view instanceof ViewGroup) {
            try {
                // The catch covers this whole subtree: a failure stops the remaining children of
                // this group but not the siblings of the group itself.
                finalizeView((ViewGroup)view);
            }catch (Throwable e){
                Log.e("eigonotomo","finalizeView ERROR", e);
            }
        }
        // Every visited view, whatever its type, has its background cleared last.
        view.setBackgroundDrawable(null);
    }
}
