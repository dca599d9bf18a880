/*
 * Holds the app's process-wide state and starts its services when the process starts. onCreate
 * first registers the default Realm configuration, which carries a chain of schema migration steps
 * up to REALM_DB_SCHEME_VER. It then starts the ad, Firebase, analytics and Studyplus SDKs, and
 * finally calls load() to fill the public fields from one SharedPreferences file. Other code reads
 * and writes those fields directly, and they reach disk only when save() runs. load() and save()
 * use the same keys, so a new persisted field needs a matching line in both. clear() wipes the
 * file, resets the load guard and reloads the defaults.
 */
package jp.co.nordatro.eigonotomo.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.studyplus.android.sdk.Studyplus;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.TypeReference;

/**
 * The fields are public and mutable and are changed without locking. Only load() and save() are
 * synchronized, so they cannot run at the same time as each other, but a field can still change
 * while one of them is running.
 */
public class CustomApplication extends Application {
	//保存するときは　public synchronized void save()の中にもコードを記述していく

	//DEBUGのオンオフ
	public static final boolean DEBUG_MODE = false;
	public static final boolean DEBUG_LOG = false;

	/**
	 * Passed to schemaVersion() in onCreate. Realm calls migrate() when the stored version is
	 * lower. Raising this value needs a new "oldVersion <= previous value" block at the end of
	 * migrate(), or Realm will find a schema that differs from the model classes.
	 */
	public static final int REALM_DB_SCHEME_VER = 10;

	//顧客にアドバイス紹介を促す誘導を初回表示するログイン回数 初回=7 次回も=7
	public static final int INDUCTION_REVIEW_INIT_LOGIN_COUNT = 7;
	/**
	 * Like the initial count above, this is a plain constant; the counters it is compared against
	 * (loginCount, nextReviewInductionLoginCount) are persisted by load() and save().
	 */
	public static final int INDUCTION_REVIEW_NEXT_LOGIN_COUNT = 7;

	//アプリ略称
	public static final String APP_SHORT_NAME = "eigonotomo";

	//起動済フラグ
	public boolean isLaunched;
	//初回起動時のみ同意書を表示する、同意するとtrue
	public boolean isAgreement;
	//音声をOnにしているか
	public boolean isSound;
	//効果音
	public boolean isSoundSe;
	//オフラインフラグ
	public boolean isOffline;
	//広告表示
	public boolean isAdmob;
	//オフライン回数
	public int offlineCount;
	//スピーキングモーメントのデバッグ表示
	public boolean isDispSpeakDebug;
	//ダイアローグのデバッグ表示
	public boolean isDispDialogueDebug;
	//myword単語帳の英語を非表示にする
	public boolean isMyWordBookHiddenEnglish;
	//myword単語帳の日本語を非表示にする
	public boolean isMyWordBookHiddenJapanese;
	//リスト表示モード
	public boolean isStandardModeListView;
	/**
	 * Each list-view flag defaults to false in load() and is saved under a key of the same name.
	 */
	public boolean isWordModeListView;
	public boolean isSpeakModeListView;
	//テストユーザー
	public boolean isTestUser;
	//現在の日時(日付のみ)
	public Date now;
	//現在の日時
	public Date nowTime;
	//サブスク状態のチェック済
	public boolean isCheckedSubscription;
	//Firebase analricsのから可変させるイベントのモード名
	public String nowPlayingModeForFirebase;
	//サムネイル画像・書籍別
	public Map<String, Bitmap> bookImageMap;

	// 最終ログイン日
	public String lastLoginDate;
	// 次回アドバイス紹介誘導表示を開始するログイン回数
	public int nextReviewInductionLoginCount;
	// アプリ評価回数
	public int reviewCount;
	//ログイン回数
	public int loginCount;

	//最後に使ってたボトムタブ　standardモード
	public int lastActiveFragmentForStandard;
	public String lastActiveFragmentParamForStandard;
	//単語モード
	public int lastActiveFragmentForWord;
	public String lastActiveFragmentParamForWord;
	//最後に使ってたスピークモード
	public int lastActiveFragmentForSpeak;
	public String lastActiveFragmentParamForSpeak;

	/**
	 * Persisted under its own name and defaults to false when the key is missing.
	 */
	public boolean isDispNoticeDialog;

	/**
	 * Null until some other code assigns it and save() writes it; clear() returns it to null.
	 */
	public String uid;

	//バージョンアップ処理済
	public boolean isUpdated_v1_4;
	/**
	 * Each of these flags loads as false on a fresh install or after clear(), so any one-time step
	 * guarded by them elsewhere runs again in that case.
	 */
	public boolean isUpdated_v2_0;
	public boolean isUpdated_v2_1_5;
	public boolean isUpdated_v2_4;
	public boolean isUpdated_v2_5;
	public boolean isUpdated_v2_7;

	/**
	 * Persisted like the isUpdated flags and defaults to false.
	 */
	public boolean isBookUpdateAfter_v2_4;

	//音声ダウンロード実行中フラグ
	public boolean executingDownloadSound;
	//ダウンロード中のコンテンツの書籍コード
	public List<String> downloadingContentBookCds;
	//ダウンロード中の音声ファイル
	public List<String> downloadingSounds;

	//ユーザーデータのキャッシュ
	public Map<String, UserInfo> userInfoLocalCache;
	//ダイアローグ作成時、日本語を表示
	public boolean isDispJapaneseForDialogue;
	//ダイアローグ作成時、本文を表示
	public boolean isDispSentenceForDialogue;

	//アクティブ教材
	public String activeBookCd;

	//各種URL
	public String URL_WEB;
	/**
	 * The URL fields are read from string resources on every load() and never written to
	 * preferences.
	 */
	public String URL_API;
	public String URL_CONTENTS;
	public String URL_FIREBASE_FUNCTIONS;

	// for wasabiEntity
	public String URL_CONTENTS_WASABI;
	/**
	 * Assigned a fixed string in load() rather than read from resources or preferences.
	 */
	public String BUCKET_NAME;
	//GoogleAnalitics
	public GoogleAnalytics analytics;
	/**
	 * Created in onCreate from the app_tracker XML resource; null before onCreate runs.
	 */
	public Tracker tracker;
	//学習秒数
	public int studySeconds;
	/**
	 * Created with the instance and never saved, loaded or reset, so it survives clear() but is
	 * lost when the process ends.
	 */
	public Map<String, List<String>> playingBookCds = new HashMap<>();
	//追加ダウンロード対象の判定結果
	public List<MainActivity.JudgeEndOfDownloadResult> hasMoreDownloadTarget;


	// 既にフィールドを初期化しているか
	private boolean finishInitialize = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only adds a log line; the configuration change itself is handled by the superclass.
		super.onConfigurationChanged(newConfig);
		Log.d(CustomApplication.APP_SHORT_NAME, "Application, onConfigurationChanged----------------");
	}

	/**
	 * The order matters: Realm.init must come before any Realm configuration, and the default
	 * configuration must be set before any code opens the default Realm. load() runs last, so the
	 * fields are filled before the first activity reads them.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Realm.init(this);
		// This configuration applies to every later Realm.getDefaultInstance() in the process.
		Realm.setDefaultConfiguration(new RealmConfiguration
			.Builder()
			.schemaVersion(REALM_DB_SCHEME_VER) // Must be bumped when the schema changes
			.migration(new RealmMigration() {
				// The blocks are separate if statements, not else-if, so every block from the
				// stored version upward runs in order. For example, a database at version 3 runs
				// the <=3, <=4, <=5, <=6, <=7, <=8 and <=9 blocks and ends at version 10. A
				// database at version 9 runs only the last block. Later blocks depend on classes
				// made by earlier ones, so the blocks must stay in this order.
				@Override
				public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
					// DynamicRealm exposes an editable schema
					RealmSchema schema = realm.getSchema();

					// Versions 0 to 2 get the password and validity-date fields on Book.
					if (oldVersion <= 2) {
						Log.d(CustomApplication.APP_SHORT_NAME, "Realm DB migrate v2 oldVersion:" + oldVersion);

						// Fields added with boxed types such as Boolean.class or Integer.class are
						// nullable in Realm, so existing rows get null in them rather than a
						// default value.
						schema.get("Book")
							.addField("hasPassword", Boolean.class)
							.addField("dlPasswordTitle", String.class)
							.addField("dlPasswordMessage", String.class)
							.addField("startDate", Date.class)
							.addField("endDate", Date.class)
						;
					}
					if (oldVersion <= 3) {

						Log.d(CustomApplication.APP_SHORT_NAME, "Realm DB migrate v3 oldVersion:" + oldVersion);

						// BookDialogue is created here, before BookData gets its dialogues list
						// below, because a link field needs its target class to exist already.
						schema.create("BookDialogue")
							.addRealmObjectField("book", schema.get("Book"))
							.addField("parentCategoryNo", Integer.class)
							.addField("parentTrackNo", Integer.class)
							.addField("dialogueMarker", String.class)
							.addField("dialogueType", Integer.class)
							.addField("dialogueOrderNo", Integer.class)
							.addField("sentence", String.class)
							.addField("sentenceJa", String.class)
							.addField("sentenceAnotherIos", String.class)
							.addField("sentenceAnother", String.class)
							.addField("contextualString", String.class)
							.addField("replaceFrom", String.class)
							.addField("replaceTo", String.class)
							.addField("soundFilenameR", String.class)
							.addField("hasDownloadedsoundFileR", Boolean.class)
							.addField("updatedAt", Long.class);

						// Adds the speaking and dialogue settings to the existing Book class.
						schema.get("Book")
							.addField("isSpeaking", Boolean.class)
							.addField("speakingDesc", String.class)
							.addField("speakingCopySoundFromWordmode", Boolean.class)
							.addField("speakingSoundsNumber", Integer.class)
							.addField("speakingSoundVolume", Float.class)
							.addField("speakingMode", Integer.class)
							.addField("isDialogue", Boolean.class)
							.addField("dialogueDesc", String.class)
							.addField("dialogueSoundsNumber", Integer.class)
							.addField("dialogueSoundVolume", Float.class);


						// The dialogues list links to the BookDialogue class created at the start
						// of this block.
						schema.get("BookData")
							.addRealmListField("dialogues", schema.get("BookDialogue"))
							.addField("sentenceAnotherIos", String.class)
							.addField("sentenceAnother", String.class)
							.addField("contextualString", String.class)
							.addField("replaceFrom", String.class)
							.addField("replaceTo", String.class);

					}
					if (oldVersion <= 4) {

						Log.d(CustomApplication.APP_SHORT_NAME, "Realm DB migrate v4 oldVersion:" + oldVersion);

						// Links to BookData, which must already exist in the stored schema when
						// this block runs.
						schema.create("DailyChallenge")
							.addField("compoundKey", String.class)
							.addRealmObjectField("bookData", schema.get("BookData"))
							.addField("bookCd", String.class)
							.addField("categoryNo", Integer.class)
							.addField("trackNo", Integer.class)
							.addField("type", Integer.class)
							.addField("lastChallengeDate", Date.class)
							.addField("passed", Boolean.class)
							.addField("passedDate", Date.class)
							.addField("lastResult", Integer.class)
							.addField("secondLastResult", Integer.class)
							.addField("inserted", Date.class)
							.addField("updated", Date.class)
							.addField("roundattempted", Boolean.class)
							.addField("sentenceInserted", String.class)
							.addField("sentenceMatched", String.class)
							.addField("rate", Float.class)
							.addField("currentTestPassed", Boolean.class);

						// compoundKey is added as an ordinary field; this migration sets no
						// primary key on it.
						schema.create("DailyChallengeCompleted")
							.addField("compoundKey", String.class)
							.addField("bookCd", String.class)
							.addField("day", Date.class);

						// One settings row per book through the book link, with a count and an
						// on/off flag for each kind of exercise.
						schema.create("DailyChallengeSetting")
							.addRealmObjectField("book", schema.get("Book"))
							.addField("days", Integer.class)
							.addField("notify", Boolean.class)
							.addField("time", Date.class)
							.addField("wordNum", Integer.class)
							.addField("readingNum", Integer.class)
							.addField("reviewTestNum", Integer.class)
							.addField("wordCardNum", Integer.class)
							.addField("speakingNum", Integer.class)
							.addField("dictationNum", Integer.class)
							.addField("shadowingNum", Integer.class)
							.addField("dialogueNum", Integer.class)
							.addField("inserted", Date.class)
							.addField("updated", Date.class)
							.addField("doWord", Boolean.class)
							.addField("doReading", Boolean.class)
							.addField("doReview", Boolean.class)
							.addField("doWordCard", Boolean.class)
							.addField("doSpeaking", Boolean.class)
							.addField("doDictation", Boolean.class)
							.addField("doShadowing", Boolean.class)
							.addField("doDialogue", Boolean.class)
						;


						// HomeData is created here; the last block later adds readTutorialPassage
						// to it, so it must exist by then.
						schema.create("HomeData")
							.addRealmObjectField("book", schema.get("Book"))
							.addField("hasOpenSetting", Boolean.class)
							.addField("readTutorialWordTest", Boolean.class)
							.addField("readTutorialWordCard", Boolean.class)
							.addField("readTutorialShadowing", Boolean.class)
							.addField("readTutorialDictation", Boolean.class)
							.addField("readTutorialReading", Boolean.class)
							.addField("readTutorialSpeakingMoment", Boolean.class)
							.addField("readTutorialDialogue", Boolean.class)
							.addField("readTutorialSubscription", Boolean.class)
							.addField("readTutorialUpdate2_0", Boolean.class)
							.addField("completedBookCds", String.class)
							.addField("completedDailyChallenge", Boolean.class);

						schema.create("PraiseMessage")
							.addField("id", Integer.class)
							.addField("english", String.class)
							.addField("japanese", String.class)
							.addField("author", String.class);

						// StudyTime and StudyTimeBook share the same counters; the second adds a
						// book code and a compound key.
						schema.create("StudyTime")
							.addField("date", Date.class)
							.addField("time", Integer.class)
							.addField("timeOfWeek", Integer.class)
							.addField("wordTestCount", Integer.class)
							.addField("dictationCount", Integer.class)
							.addField("shadowingCount", Integer.class)
							.addField("speakingMomentCount", Integer.class)
							.addField("readingTestCount", Integer.class)
							.addField("wordCardCount", Integer.class)
							.addField("dialogueCount", Integer.class)
						;

						schema.create("StudyTimeBook")
							.addField("compoundKey", String.class)
							.addField("bookCd", String.class)
							.addField("date", Date.class)
							.addField("time", Integer.class)
							.addField("timeOfWeek", Integer.class)
							.addField("wordTestCount", Integer.class)
							.addField("dictationCount", Integer.class)
							.addField("shadowingCount", Integer.class)
							.addField("speakingMomentCount", Integer.class)
							.addField("readingTestCount", Integer.class)
							.addField("wordCardCount", Integer.class)
							.addField("dialogueCount", Integer.class)
							.addField("hasShownCompleteDialogue", Boolean.class);
						;

						schema.create("Subscription")
							.addField("hasSub", Boolean.class)
							.addField("firstSub", Boolean.class)
							.addField("tries", Integer.class)
							.addField("notifyOverLimitOfCheckTries", Integer.class)
						;


						// Created before WordModeListeningPattern, whose actions list links to it.
						schema.create("WordModeListeningAction")
							.addField("order", Integer.class)
							.addField("type", Integer.class);

						schema.create("WordModeListeningPattern")
							.addRealmObjectField("book", schema.get("Book"))
							.addField("hasSub", Boolean.class)
							.addField("patternNumber", Integer.class)
							.addField("patternName", String.class)
							.addRealmListField("actions", schema.get("WordModeListeningAction"));


						// The largest batch of new Book fields: pass rates, colours, per-mode
						// sound settings and byte totals.
						schema.get("Book")
							.addField("freeSpeaking", Boolean.class)
							.addField("speakingPassRatePerfect", Float.class)
							.addField("speakingPassRateExcellent", Float.class)
							.addField("speakingPassRateGood", Float.class)
							.addField("freeDialogue", Boolean.class)
							.addField("dialoguePassRatePerfect", Float.class)
							.addField("dialoguePassRateExcellent", Float.class)
							.addField("dialoguePassRateGood", Float.class)
							.addField("kSoundsNumber", Integer.class)
							.addField("kSoundVolume", Float.class)
							.addField("veryShortTitle", String.class)
							.addField("colorbg", String.class)
							.addField("colordisplay", String.class)
							.addField("subscription", Boolean.class)
							.addField("subscriptionDesc", String.class)
							.addField("isDictation", Boolean.class)
							.addField("dictationDesc", String.class)
							.addField("dictationCopySoundFromWordmode", Boolean.class)
							.addField("dictationSoundsNumber", Integer.class)
							.addField("dictationSoundVolume", Float.class)
							.addField("isShadowing", Boolean.class)
							.addField("shadowingDesc", String.class)
							.addField("shadowingCopySoundFromWordmode", Boolean.class)
							.addField("shadowingSoundsNumber", Integer.class)
							.addField("shadowingSoundVolume", Float.class)
							.addField("mode1name", String.class)
							.addField("mode1patterns", String.class)
							.addField("mode2name", String.class)
							.addField("mode2patterns", String.class)
							.addField("mode3name", String.class)
							.addField("mode3patterns", String.class)
							.addField("mode4name", String.class)
							.addField("mode4patterns", String.class)
							.addField("playpatterns", Integer.class)

							.addField("trackDatasTotalBytes", Integer.class)
							.addField("stndardSoundsTotalBytes", Integer.class)
							.addField("wordSoundsTotalBytes", Integer.class)
							.addField("japaneseSoundsTotalBytes", Integer.class)
							.addField("sentenceSoundsTotalBytes", Integer.class)
							.addField("speakingSoundsTotalBytes", Integer.class)
							.addField("dialogueSoundsTotalBytes", Integer.class)
							.addField("dictationSoundsTotalBytes", Integer.class)
							.addField("shadowingSoundsTotalBytes", Integer.class)
							.addField("kSoundsTotalBytes", Integer.class)
							.addField("wordTestCount", Integer.class)
							.addField("dictationCount", Integer.class)
							.addField("shadowingCount", Integer.class)
							.addField("readingCount", Integer.class)
							.addField("speakingMomentCount", Integer.class)
							.addField("dialogueCount", Integer.class)
						;


						// Adds the answer-choice fields for English-to-Japanese questions to
						// BookData.
						schema.get("BookData")
							.addField("enJaAnswerCorrect", String.class)
							.addField("enJaAnswer1", String.class)
							.addField("enJaAnswer2", String.class)
							.addField("enJaAnswer3", String.class);


					}
					if (oldVersion <= 5) {
						Log.d(CustomApplication.APP_SHORT_NAME, "Realm DB migrate v6 oldVersion:" + oldVersion);

						// Created before Book's searchCategory list field, which links to it.
						schema.create("BookSearchCategory")
							.addField("value", Integer.class);

						schema.get("Book")
							.addField("showYearAlert", Boolean.class)
							.addRealmListField("searchCategory", schema.get("BookSearchCategory"))
							.addField("contentsZipFileBytes", Integer.class);

					}
					if (oldVersion <= 6) {
						Log.d(CustomApplication.APP_SHORT_NAME, "Realm DB migrate v7 oldVersion:" + oldVersion);

						// Version 6 databases get the word-test question limits and the library
						// visibility flag.
						schema.get("Book")
							.addField("defaultQuestionsWordTest", Integer.class)
							.addField("maxQuestionsWordTestForFree", Integer.class)
							.addField("hideInLibrary", Boolean.class)
						;
					}
					if (oldVersion <= 7) {
						Log.d(CustomApplication.APP_SHORT_NAME, "Realm DB migrate v8 oldVersion:" + oldVersion);

						// One integer per feature, describing how each mode behaves for this book.
						schema.get("Book")
							.addField("functionTypeListeningMode", Integer.class)
							.addField("functionTypeShadowing", Integer.class)
							.addField("functionTypeDictation", Integer.class)
							.addField("functionTypeWordMode", Integer.class)
							.addField("functionTypeWordTest", Integer.class)
							.addField("functionTypeWordCard", Integer.class)
							.addField("functionTypeWordList", Integer.class)
							.addField("functionTypeReadingTest", Integer.class)
							.addField("functionTypeSpeakingTest", Integer.class)
							.addField("functionTypeDialogueTest", Integer.class)
							.addField("functionTypeReadingMode", Integer.class)
							.addField("functionTypeSpeakingMode", Integer.class)
							.addField("functionTypeDialogueMode", Integer.class)
						;
					}
					if (oldVersion <= 8) {
						Log.d(CustomApplication.APP_SHORT_NAME, "Realm DB migrate v9 oldVersion:" + oldVersion);

						// Does not add these fields; it changes two existing Book fields to
						// optional, so both must already exist in the stored schema.
						schema.get("Book")
							.setRequired("bookType", false)
							.setRequired("bookContentType", false);
					}
					if (oldVersion <= 9) {
						Log.d(CustomApplication.APP_SHORT_NAME, "Realm DB migrate v10 oldVersion:" + oldVersion);

						// The final step to version 10 adds the passage-mode settings.
						schema.get("Book")
							.addField("functionTypePassageMode", Integer.class)
							.addField("passageModeDesc", String.class)
							.addField("passageModeSoundVolume", Float.class)
							.addField("useCategoryTrackNum", Boolean.class);

						schema.get("BookData")
							.addField("passageModeRelationKey", String.class);

						// BookSentence links to Book and holds sentences by paragraph, each with a
						// start time.
						schema.create("BookSentence")
							.addRealmObjectField("book", schema.get("Book"))
							.addField("parentCategoryNo", Integer.class)
							.addField("parentTrackNo", Integer.class)
							.addField("paragraphNo", Integer.class)
							.addField("sentenceNo", Integer.class)
							.addField("sentence", String.class)
							.addField("sentenceJa", String.class)
							.addField("startTime", Float.class)
							.addField("updatedAt", Long.class);

						// Relies on HomeData having been created in the <=4 block, or already
						// existing in the stored schema.
						schema.get("HomeData")
							.addField("readTutorialPassage", Boolean.class);
					}


				}
			})
			.build()
		);

		// Starts the ads SDK, which the isAdmob flag loaded later presumably controls.
		MobileAds.initialize(this);
		// Uses the application context so the Firebase app is not tied to any activity.
		FirebaseApp.initializeApp(getApplicationContext());

		// GoogleAnalytics
		analytics = GoogleAnalytics.getInstance(this);
		// The tracker settings come from the app_tracker XML resource.
		tracker = analytics.newTracker(R.xml.app_tracker);
		// Makes the tracker record activity screens on its own, without calls from each activity.
		tracker.enableAutoActivityTracking(true);

		//StudyplusSDK
		Studyplus.getInstance().setup(
			"YOUR_STUDYPLUS_CONSUMER_KEY",
			"YOUR_STUDYPLUS_CONSUMER_SECRET"
		);

		// Fills the public fields from preferences; any field read before this point still holds
		// its Java default.
		load();

		Log.d(CustomApplication.APP_SHORT_NAME, "Application, onCreate----------------");

	}

	@Override
	public void onLowMemory() {
		// Only logs; no cached data such as bookImageMap is released here.
		super.onLowMemory();
		Log.d(CustomApplication.APP_SHORT_NAME, "Application, onLowMemory----------------");
	}

	@Override
	public void onTerminate() {
		// Android does not call onTerminate on production devices, so data written here is not a
		// reliable save point. Code that changes fields should call save() itself.
		super.onTerminate();
		save();
		Log.d(CustomApplication.APP_SHORT_NAME, "Application, onTerminate----------------");
	}

	// フィールド内容の出力
	public void trace() {
		// Builds one log entry with a name:value line for each public field, including public
		// static constants and public fields from superclasses.
		final StringBuffer tmp = new StringBuffer();
		for (Field f : getClass().getFields()) {
			tmp.append(f.getName() + ":");
			try {
				// If reading a field throws, the stack trace is printed and that line ends after
				// the field name, with no value.
				tmp.append(f.get(this));
			} catch (Throwable e) {
				e.printStackTrace();
			}
			tmp.append("\n");
		}
		Log.d(CustomApplication.APP_SHORT_NAME, tmp.toString());
	}

	// フィールドの内容をロード
	public synchronized void load() {

		// Repeated calls do nothing until clear() resets the flag, so values changed in memory are
		// not overwritten by older values on disk.
		if (finishInitialize) {
			return;
		}

		// Uses the same preference file name as save() and clear(); all three must agree.
		SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_name), MODE_PRIVATE);

		// The URLs come from string resources on every load, so changing the resources changes
		// them without clearing data.
		URL_API = getString(R.string.url_api);
		URL_WEB = getString(R.string.url_web);
		URL_CONTENTS = getString(R.string.url_contents);
		URL_FIREBASE_FUNCTIONS = getString(R.string.url_firebase_functions);

		URL_CONTENTS_WASABI = getString(R.string.url_sound_wasabi);
		BUCKET_NAME = "YOUR_FIREBASE_STORAGE_BUCKET";

		// Each default here is what a fresh install or a cleared file gets. Sound, sound effects
		// and ads default to on; all other flags default to off.
		isLaunched = prefs.getBoolean("isLaunched", false);
		isAgreement = prefs.getBoolean("isAgreement", false);
		isSound = prefs.getBoolean("isSound", true);
		isSoundSe = prefs.getBoolean("isSoundSe", true);
		isOffline = prefs.getBoolean("isOffline", false);
		isAdmob = prefs.getBoolean("isAdmob", true);
		isDispSpeakDebug = prefs.getBoolean("isDispSpeakDebug", false);
		isDispDialogueDebug = prefs.getBoolean("isDispDialogueDebug", false);
		isMyWordBookHiddenEnglish = prefs.getBoolean("isMyWordBookHiddenEnglish", false);
		isMyWordBookHiddenJapanese = prefs.getBoolean("isMyWordBookHiddenJapanese", false);
		isStandardModeListView = prefs.getBoolean("isStandardModeListView", false);
		isWordModeListView = prefs.getBoolean("isWordModeListView", false);
		isSpeakModeListView = prefs.getBoolean("isSpeakModeListView", false);
		isTestUser = prefs.getBoolean("isTestUser", false);
		// now and nowTime are recomputed on every load. save() writes them under "now" and
		// "nowTime", but load never reads those keys back.
		now = DateUtil.getCurrentDate(this);
		nowTime = new Date();

		// The integer counters start at 0 when their key is missing.
		offlineCount = prefs.getInt("offlineCount", 0);
		isCheckedSubscription = prefs.getBoolean("isCheckedSubscription", false);

		// Defaults to an empty string, not null, when the key is missing.
		this.nowPlayingModeForFirebase = prefs.getString("nowPlayingModeForFirebase", "");

		// Null when the key is missing, so code comparing it to a date must handle null on the
		// first launch.
		this.lastLoginDate = prefs.getString("lastLoginDate", null);
		this.nextReviewInductionLoginCount = prefs.getInt("nextReviewInductionLoginCount", 0);
		this.reviewCount = prefs.getInt("reviewCount", 0);
		this.loginCount = prefs.getInt("loginCount", 0);

		// Each mode keeps a pair of values: a last-used tab number (default 0) and an optional
		// string parameter (default null).
		this.lastActiveFragmentForStandard = prefs.getInt("lastActiveFragmentForStandard", 0);
		this.lastActiveFragmentParamForStandard = prefs.getString("lastActiveFragmentParamForStandard", null);
		this.lastActiveFragmentForWord = prefs.getInt("lastActiveFragmentForWord", 0);
		this.lastActiveFragmentParamForWord = prefs.getString("lastActiveFragmentParamForWord", null);
		this.lastActiveFragmentForSpeak = prefs.getInt("lastActiveFragmentForSpeak", 0);
		this.lastActiveFragmentParamForSpeak = prefs.getString("lastActiveFragmentParamForSpeak", null);

		this.isDispNoticeDialog = prefs.getBoolean("isDispNoticeDialog", false);
		// This flag is saved to disk, so a value of true left from a process that ended
		// mid-download is loaded again on the next launch.
		this.executingDownloadSound = prefs.getBoolean("executingDownloadSound", false);

		this.isDispJapaneseForDialogue = prefs.getBoolean("isDispJapaneseForDialogue", false);
		this.isDispSentenceForDialogue = prefs.getBoolean("isDispSentenceForDialogue", false);

		// A missing key means the list was never saved, or the file was cleared; an empty list is
		// used so callers never see null.
		String downloadingContentBookCdsJSON = prefs.getString("downloadingContentBookCdsJSON", null);
		if (downloadingContentBookCdsJSON != null) {
			// Decoded without a type reference, so the list holds whatever element types the JSON
			// parser creates for the stored array.
			this.downloadingContentBookCds = JSON.decode(downloadingContentBookCdsJSON);
		} else {
			this.downloadingContentBookCds = new ArrayList<>();
		}

		String downloadingSoundsJSON = prefs.getString("downloadingSoundsJSON", null);
		if (downloadingSoundsJSON != null) {
			this.downloadingSounds = JSON.decode(downloadingSoundsJSON);
		} else {
			this.downloadingSounds = new ArrayList<>();
		}

		String userInfoLocalCacheJSON = prefs.getString("userInfoLocalCacheJSON", null);
		if (userInfoLocalCacheJSON != null) {
			// The anonymous TypeReference keeps the full generic type, so JSONIC builds UserInfo
			// objects as the map values instead of plain maps.
			this.userInfoLocalCache = JSON.decode(userInfoLocalCacheJSON, new TypeReference<Map<String, UserInfo>>() {
			});
		} else {
			// The cache starts empty when nothing was saved.
			this.userInfoLocalCache = new HashMap<>();
		}

		this.uid = prefs.getString("uid", null);

		this.isUpdated_v1_4 = prefs.getBoolean("isUpdated_v1_4", false);
		this.isUpdated_v2_0 = prefs.getBoolean("isUpdated_v2_0", false);
		this.isUpdated_v2_1_5 = prefs.getBoolean("isUpdated_v2_1_5", false);
		this.isUpdated_v2_4 = prefs.getBoolean("isUpdated_v2_4", false);
		this.isUpdated_v2_5 = prefs.getBoolean("isUpdated_v2_5", false);
		this.isUpdated_v2_7 = prefs.getBoolean("isUpdated_v2_7", false);

		this.isBookUpdateAfter_v2_4 = prefs.getBoolean("isBookUpdateAfter_v2_4", false);

		this.studySeconds = prefs.getInt("studySeconds", 0);
		// Null until a book is chosen and saved.
		this.activeBookCd = prefs.getString("activeBookCd", null);

		// Always a new empty map; the images are never persisted and must be rebuilt after each
		// load.
		bookImageMap = new HashMap<>();

		// Set only at the end, so if anything above throws, the flag stays false and the next
		// load() starts over.
		finishInitialize = true;

	}

	// フィールドの内容をセーブ
	public synchronized void save() {

		// The method writes every persisted field in one editor, so the file is updated in a
		// single commit.
		SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_name), MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("isLaunched", isLaunched);
		editor.putBoolean("isAgreement", isAgreement);
		editor.putBoolean("isSound", isSound);
		editor.putBoolean("isSoundSe", isSoundSe);
		editor.putBoolean("isOffline", isOffline);
		editor.putBoolean("isAdmob", isAdmob);
		editor.putBoolean("isDispSpeakDebug", isDispSpeakDebug);
		editor.putBoolean("isDispDialogueDebug", isDispDialogueDebug);
		editor.putBoolean("isMyWordBookHiddenEnglish", isMyWordBookHiddenEnglish);
		editor.putBoolean("isMyWordBookHiddenJapanese", isMyWordBookHiddenJapanese);
		editor.putBoolean("isStandardModeListView", isStandardModeListView);
		editor.putBoolean("isWordModeListView", isWordModeListView);
		editor.putBoolean("isSpeakModeListView", isSpeakModeListView);
		editor.putBoolean("isTestUser", isTestUser);
		// Calls getTime() on now and nowTime, so save() depends on load() having assigned both
		// fields first.
		editor.putLong("now", now.getTime());
		editor.putLong("nowTime", nowTime.getTime());
		editor.putInt("offlineCount", offlineCount);
		editor.putBoolean("isCheckedSubscription", isCheckedSubscription);

		// Strings may be null, so this key and the other string keys can be stored as null and
		// read back as the given default.
		editor.putString("nowPlayingModeForFirebase", nowPlayingModeForFirebase);

		editor.putString("lastLoginDate", this.lastLoginDate);

		editor.putInt("nextReviewInductionLoginCount", this.nextReviewInductionLoginCount);

		editor.putInt("reviewCount", this.reviewCount);

		editor.putInt("loginCount", this.loginCount);
		
		editor.putInt("lastActiveFragmentForStandard", this.lastActiveFragmentForStandard);
		editor.putString("lastActiveFragmentParamForStandard", this.lastActiveFragmentParamForStandard);

		editor.putInt("lastActiveFragmentForWord", this.lastActiveFragmentForWord);
		editor.putString("lastActiveFragmentParamForWord", this.lastActiveFragmentParamForWord);

		editor.putInt("lastActiveFragmentForSpeak", this.lastActiveFragmentForSpeak);
		editor.putString("lastActiveFragmentParamForSpeak", this.lastActiveFragmentParamForSpeak);

		editor.putBoolean("isDispNoticeDialog", this.isDispNoticeDialog);

		editor.putBoolean("executingDownloadSound", this.executingDownloadSound);

		editor.putBoolean("isDispJapaneseForDialogue", this.isDispJapaneseForDialogue);
		editor.putBoolean("isDispSentenceForDialogue", this.isDispSentenceForDialogue);

		editor.putString("uid", this.uid);

		// The three collections are stored as JSON strings under keys that end in "JSON", matching
		// the keys load() decodes.
		String downloadingContentBookCdsJSON = JSON.encode(downloadingContentBookCds);
		editor.putString("downloadingContentBookCdsJSON", downloadingContentBookCdsJSON);

		String downloadingSoundsJSON = JSON.encode(downloadingSounds);
		editor.putString("downloadingSoundsJSON", downloadingSoundsJSON);

		String userInfoCacheJSON = JSON.encode(userInfoLocalCache);
		editor.putString("userInfoLocalCacheJSON", userInfoCacheJSON);

		// The update flags use the same keys as in load(); renaming a key on only one side would
		// reset that flag to false on the next launch.
		editor.putBoolean("isUpdated_v1_4", this.isUpdated_v1_4);
		editor.putBoolean("isUpdated_v2_0", this.isUpdated_v2_0);
		editor.putBoolean("isUpdated_v2_1_5", this.isUpdated_v2_1_5);
		editor.putBoolean("isUpdated_v2_4", this.isUpdated_v2_4);
		editor.putBoolean("isUpdated_v2_5", this.isUpdated_v2_5);
		editor.putBoolean("isUpdated_v2_7", this.isUpdated_v2_7);

		editor.putBoolean("isBookUpdateAfter_v2_4", this.isBookUpdateAfter_v2_4);

		editor.putInt("studySeconds", this.studySeconds);
		editor.putString("activeBookCd", this.activeBookCd);

		// commit() writes to disk before it returns, so save() blocks the calling thread until the
		// write is done.
		editor.commit();
	}

	//利用しているSharedPreferencesのデータを削除して再ロード
	public void clear() {
		// Removes every key in this preference file, including any that other code stores there.
		SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_name), MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();

		// Without this reset, load() would return at once and the fields would keep their values
		// from before the clear.
		finishInitialize = false;
		// Refills the fields from an empty file, giving the install defaults. Fields that load()
		// does not set, such as playingBookCds and the analytics objects, keep their current
		// values.
		load();
	}
}
