/*
 * Launch screen that seeds the local Realm database with the home record and the praise messages,
 * then opens MainActivity once sign-in has finished and closes itself. onCreate runs the seeding
 * transaction first, then posts startMain after SPLASH_DELAY. startMain keeps re-posting itself
 * every 100 ms until the inherited isCompleteAuth flag is true. onDestroy removes the pending
 * callback so a destroyed splash screen cannot open MainActivity later.
 */
package jp.co.nordatro.eigonotomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.PraiseMessage;

/**
 * 起動画面（ローカルプッシュ通知のタップでも開かれる）
 * ホーム画面が読む初期データを用意し、サインイン（AbstractCustomActivity.onCreate の login）が終わってから
 * MainActivityを開く。MainActivity起動時の教材情報の同期はuidが無いと行われない。
 */
public class SplashActivity extends AbstractCustomActivity {

    // MainActivityを開くまでの表示時間(ms)
    private static final long SPLASH_DELAY = 500;

    /**
     * お褒めの言葉の初期データ（英語, 和訳）。idは1から順に振る（DailyChallengeCompleteFragmentの背景画像の対応表が1〜28）
     */
    private static final String[][] PRAISE_MESSAGES = {
            {"Great job today!", "今日もよく頑張りました！"},
            {"Practice makes perfect.", "継続は力なり。"},
            {"Every step counts.", "一歩一歩が力になります。"},
            {"You are getting better every day.", "毎日着実に上達しています。"},
            {"Keep up the good work!", "この調子で続けましょう！"},
            {"Little by little, a little becomes a lot.", "少しずつの積み重ねが大きな力になります。"},
            {"Well done! See you tomorrow.", "お疲れさまでした！また明日も頑張りましょう。"},
            {"Your effort will pay off.", "努力はきっと実を結びます。"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable startMain = new Runnable() {
        @Override
        public void run() {
            // Polls instead of blocking the main thread; there is no upper bound, so the splash
            // stays up for as long as the flag stays false.
            if (!isCompleteAuth) {
                handler.postDelayed(this, 100);
                return;
            }
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("eigonotomo", "SplashActivity called onCreate");
        setContentView(R.layout.activity_splash);

        createInitialData();

        // Even if sign-in finished earlier, MainActivity opens no sooner than 500 ms after
        // onCreate.
        handler.postDelayed(startMain, SPLASH_DELAY);
    }

    /**
     * HomeData と PraiseMessage が無ければ作成する
     */
    private void createInitialData() {
        // executeTransaction is synchronous, so both records exist before the delayed start is
        // even posted.
        getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 既にあれば何もしない（get-or-create）
                DbAccessor.createHomeData(realm);

                // Seeds only into an empty table, so relaunching never duplicates rows; if any
                // message row already exists, none of the eight are added.
                if (DbAccessor.getAllPraiseMessage(realm).isEmpty()) {
                    for (int i = 0; i < PRAISE_MESSAGES.length; i++) {
                        PraiseMessage praiseMessage = realm.createObject(PraiseMessage.class);
                        // Ids are 1-based: index 0 gets id 1 and index 7 gets id 8, inside the 1
                        // to 28 range named above.
                        praiseMessage.setId(i + 1);
                        praiseMessage.setEnglish(PRAISE_MESSAGES[i][0]);
                        praiseMessage.setJapanese(PRAISE_MESSAGES[i][1]);
                        praiseMessage.setAuthor("");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable also stops the 100 ms re-posting loop if sign-in never completed.
        handler.removeCallbacks(startMain);
        super.onDestroy();
    }
}
