/*
 * Turns CSV rows into Realm records for books, their categories, their tracks (BookData) and the
 * learner records (UserBook, UserBookData) linked to them. The nested classes hold zero-based
 * column indexes, one class per CSV layout. createBook inserts catalog rows; the public createData
 * reads a downloaded book's category, data and optional mode-specific CSVs for each mode, clearing
 * old categories and tracks first. The two createCategoryAndDataByCsv overloads take rows already
 * read, one for a given book and mode and one for the pre-install layout. Every method writes
 * through the caller's Realm with createObject, so the caller must hold an open write transaction.
 */
package jp.co.nordatro.eigonotomo.logic;

import android.content.Context;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.List;

import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.db.entity.BookSentence;
import jp.co.nordatro.eigonotomo.db.entity.UserBook;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.enums.BookContentType;
import jp.co.nordatro.eigonotomo.enums.BookType;
import jp.co.nordatro.eigonotomo.enums.DialogueType;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.util.CsvReaderUtil;
import jp.co.nordatro.eigonotomo.util.DateUtil;

/**
 * Holds only static members; every method takes the Realm to write to, and no state is kept
 * between calls.
 */
public class ContentsDownloadLogic {
    /**
     * Zero-based column indexes of the book catalog CSV read by createBook; column A is index 0,
     * so column T is 19.
     */
    public static class BOOK {
        /** A列：BookCD */
        public static final int BOOK_CD = 0;
        /** B列：書籍タイプ */
        public static final int BOOK_TYPE = 1;
        /** C列：BookContentType */
        public static final int BOOK_CONTENT_TYPE = 2;
        /** D列：タイトル */
        public static final int TITLE = 3;
        /** E列：省略タイトル */
        public static final int SHORT_TITLE = 4;
        /** F列：作者 */
        public static final int AUTHOR = 5;
        /** G列：ジャケット画像名 */
        public static final int IMAGE_URL = 6;
        /** H列：キャッチコピー */
        public static final int CATCH_COPY = 7;
        /** I列：AmazonURL */
        public static final int AMAZON_URL = 8;
        /** J列：スタンダードモード説明 */
        public static final int STANDARD_MODE_DESC = 9;
        /** K列：単語帳モード説明 */
        public static final int WORD_MODE_DESC = 10;
        /** L列：音声ZIPファイルに含まれる英語音声ファイルの数 */
        public static final int DL_FILE_COUNT_E = 11;
        /** M列：音声ZIPファイルに含まれる日本語音声ファイルの数 */
        public static final int DL_FILE_COUNT_J = 12;
        /** N列：音声ZIPファイルに含まれるリピート音声ファイルの数 */
        public static final int DL_FILE_COUNT_R = 13;
        /** O列：音声ZIPファイルに含まれるスタンダード音声ファイルの数 */
        public static final int DL_FILE_COUNT_S = 14;
        /** P列：英語音声の音量 */
        public static final int SOUND_VOLUME_E = 15;
        /** Q列：日本語音声の音量 */
        public static final int SOUND_VOLUME_J = 16;
        /** R列：リピート音声の音量 */
        public static final int SOUND_VOLUME_R = 17;
        /** S列：スタンダード音声の音量 */
        public static final int SOUND_VOLUME_S = 18;
        /** T列：表示順 */
        public static final int DISPLAY_ORDER = 19;
    }
    /**
     * Column indexes of a mode's category CSV, read by createCategory; the BOOK_CD column is
     * checked only for being non-blank, never compared with the book being imported.
     */
    public static class CATEGORY {
        /** A列：BookCD */
        public static final int BOOK_CD = 0;
        /** B列：ModeType */
        public static final int MODE_TYPE = 1;
        /** C列：カテゴリNo */
        public static final int CATEGORY_NO = 2;
        /** D列：カテゴリ名（カテゴリ画面にて使用） */
        public static final int CATEGORY_NAME = 3;
    }

    /**
     * Columns every data CSV row shares whatever its mode (B mode, C category, D track), plus the
     * standard-mode track name and sound file; createData and createSpecificData read the mode,
     * category and track through these indexes for all modes, and read the book code at literal
     * index 0.
     */
    public static class H_DATA {
        /** B列：ModeType */
        public static final int MODE_TYPE = 1;
        /** C列：カテゴリNo */
        public static final int CATEGORY_NO = 2;
        /** D列：トラックNo */
        public static final int TRACK_NO = 3;
        /** E列：トラック名（ボリューム画面にて使用） */
        public static final int TRACK_NAME = 4;
        /** F列：音声ファイル名 */
        public static final int SOUND_FILE_NAME_S = 5;
    }

    /**
     * Word-mode data columns; the quiz columns L to O and the relation key P are optional and are
     * read only when the row is long enough.
     */
    public static class T_DATA {
        /** E列：英単語（画面に表示） */
        public static final int ENGLISH = 4;
        /** F列：日本語（画面に表示） */
        public static final int JAPANESE = 5;
        /** G列：例文（画面に表示） */
        public static final int SENTENCE = 6;
        /** H列：例文日本語訳（画面に表示） */
        public static final int SENTENCE_JA = 7;
        /** I列：音声ファイル名（eng） */
        public static final int SOUND_FILE_NAME_E = 8;
        /** J列：音声ファイル名（jpn） */
        public static final int SOUND_FILE_NAME_J = 9;
        /** K列：音声ファイル名（rep） */
        public static final int SOUND_FILE_NAME_R = 10;
        /** L列：4択正解No */
        public static final int EN_JA_CORRECT = 11;
        /** M列：4答1 */
        public static final int EN_JA_1 = 12;
        /** N列：4答2 */
        public static final int EN_JA_2 = 13;
        /** O列：4答3 */
        public static final int EN_JA_3 = 14;
        /** P列：リレーションキー(WordModeとPassageModeの相互リレーションで使用) */
        public static final int PASSAGE_MODE_RELATION_KEY = 15;
    }

    /**
     * Pre-install layout, one column to the right of T_DATA because each row also carries the
     * category name in column D, which pushes the track number to E; for example ENGLISH is F (5)
     * here against E (4) in T_DATA.
     */
    public static class T_DATA_FOR_INIT {
        /** J列：音声ファイル名（eng） */
        public static final int SOUND_FILE_NAME_E = 9;
        /** K列：音声ファイル名（jpn） */
        public static final int SOUND_FILE_NAME_J = 10;
        /** L列：音声ファイル名（rep） */
        public static final int SOUND_FILE_NAME_R = 11;
        /** F列：英単語（画面に表示） */
        public static final int ENGLISH = 5;
        /** G列：日本語（画面に表示） */
        public static final int JAPANESE = 6;
        /** H列：例文（画面に表示） */
        public static final int SENTENCE = 7;
        /** I列：例文日本語訳（画面に表示） */
        public static final int SENTENCE_JA = 8;
    }

    /**
     * Standard-mode columns of the pre-install layout; TRACK_NO is also used for every other mode
     * in that layout, since all modes share column E for it.
     */
    public static class H_DATA_FOR_INIT {
        /** F列：トラック名（ボリューム画面にて使用） */
        public static final int TRACK_NAME = 5;
        /** G列：音声ファイル名 */
        public static final int SOUND_FILE_NAME_S = 6;
        /** E列：トラックNo */
        public static final int TRACK_NO = 4;
    }

    /**
     * Same indexes as CATEGORY; the pre-install reader takes book, mode, category number and name
     * from the start of each combined row.
     */
    public static class CATEGORY_FOR_INIT {
        /** A列：BookCD */
        public static final int BOOK_CD = 0;
        /** B列：ModeType */
        public static final int MODE_TYPE = 1;
        /** C列：カテゴリNo */
        public static final int CATEGORY_NO = 2;
        /** D列：カテゴリ名（カテゴリ画面にて使用） */
        public static final int CATEGORY_NAME = 3;
    }

    /**
     * Speak-mode data columns; K, L and M (dictionary text and the replacement pair) are read only
     * when the row reaches them.
     */
    public static class S_DATA {
        /** E列：トラック名（ボリューム画面にて使用） */
        public static final int TRACK_NAME = 4;
        /** F列：英文（画面に表示） */
        public static final int SENTENCE = 5;
        /** G列：日本語訳（画面に表示） */
        public static final int SENTENCE_JA = 6;
        /** H列：音声ファイル名 */
        public static final int SOUND_FILE = 7;
        /** I列：音声用_iOS用 */
        public static final int SENTENCE_IOS = 8;
        /** J列：音声用_Android用 */
        public static final int SENTENCE_ANDROID = 9;
        /** K列：辞書用 */
        public static final int DICTIONARY = 10;
        /** L列：読替対象テキスト */
        public static final int REPLACE_FROM = 11;
        /** M列：読替先テキスト */
        public static final int REPLACE_TO = 12;
    }

    /**
     * Shadowing-mode data columns; the sound file in H is stored as the repeat (R) sound file
     * name.
     */
    public static class SH_DATA {
        /** E列：トラック名（ボリューム画面にて使用） */
        public static final int TRACK_NAME = 4;
        /** F列：英文（画面に表示） */
        public static final int SENTENCE = 5;
        /** G列：日本語訳（画面に表示） */
        public static final int SENTENCE_JA = 6;
        /** H列：音声ファイル名 */
        public static final int SOUND_FILE = 7;
    }

    public static class DIC_DATA {
        /** E列：トラック名（ボリューム画面にて使用） */
        public static final int TRACK_NAME = 4;
        /** F列：英文（画面に表示） */
        public static final int SENTENCE = 5;
        /** G列：日本語訳（画面に表示） */
        public static final int SENTENCE_JA = 6;
        /** H列：音声ファイル名 */
        public static final int SOUND_FILE = 7;
        /** I列：もう一つの表記方法（画面に表示） */
        public static final int ANOTHER = 8;
    }

    /**
     * 対話モードの列定義
     * 発話ごとに10列ずつ並ぶ（番号の付いた名前でリフレクションにより参照する）
     */
    public static class D_DATA {
        /** E列：トラック名（ボリューム画面にて使用） */
        public static final int TRACK_NAME = 4;

        /**
         * Utterance n starts at column 5 + 10 × (n − 1), e.g. AB_3 is 25 and REPLACE_TO_3 is 34;
         * the constants must stay public and keep the name plus _n suffix, because createData
         * finds them with getField by that exact name.
         */
        public static final int AB_1 = 5;
        public static final int MAIN_OR_VICE_1 = 6;
        public static final int SENTENCE_1 = 7;
        public static final int SENTENCE_JA_1 = 8;
        public static final int SOUND_FILE_1 = 9;
        public static final int SENTENCE_IOS_1 = 10;
        public static final int SENTENCE_ANDROID_1 = 11;
        public static final int DICTIONARY_1 = 12;
        public static final int REPLACE_FROM_1 = 13;
        public static final int REPLACE_TO_1 = 14;

        public static final int AB_2 = 15;
        public static final int MAIN_OR_VICE_2 = 16;
        public static final int SENTENCE_2 = 17;
        public static final int SENTENCE_JA_2 = 18;
        public static final int SOUND_FILE_2 = 19;
        public static final int SENTENCE_IOS_2 = 20;
        public static final int SENTENCE_ANDROID_2 = 21;
        public static final int DICTIONARY_2 = 22;
        public static final int REPLACE_FROM_2 = 23;
        public static final int REPLACE_TO_2 = 24;

        public static final int AB_3 = 25;
        public static final int MAIN_OR_VICE_3 = 26;
        public static final int SENTENCE_3 = 27;
        public static final int SENTENCE_JA_3 = 28;
        public static final int SOUND_FILE_3 = 29;
        public static final int SENTENCE_IOS_3 = 30;
        public static final int SENTENCE_ANDROID_3 = 31;
        public static final int DICTIONARY_3 = 32;
        public static final int REPLACE_FROM_3 = 33;
        public static final int REPLACE_TO_3 = 34;

        public static final int AB_4 = 35;
        public static final int MAIN_OR_VICE_4 = 36;
        public static final int SENTENCE_4 = 37;
        public static final int SENTENCE_JA_4 = 38;
        public static final int SOUND_FILE_4 = 39;
        public static final int SENTENCE_IOS_4 = 40;
        public static final int SENTENCE_ANDROID_4 = 41;
        public static final int DICTIONARY_4 = 42;
        public static final int REPLACE_FROM_4 = 43;
        public static final int REPLACE_TO_4 = 44;

        public static final int AB_5 = 45;
        public static final int MAIN_OR_VICE_5 = 46;
        public static final int SENTENCE_5 = 47;
        public static final int SENTENCE_JA_5 = 48;
        public static final int SOUND_FILE_5 = 49;
        public static final int SENTENCE_IOS_5 = 50;
        public static final int SENTENCE_ANDROID_5 = 51;
        public static final int DICTIONARY_5 = 52;
        public static final int REPLACE_FROM_5 = 53;
        public static final int REPLACE_TO_5 = 54;

        public static final int AB_6 = 55;
        public static final int MAIN_OR_VICE_6 = 56;
        public static final int SENTENCE_6 = 57;
        public static final int SENTENCE_JA_6 = 58;
        public static final int SOUND_FILE_6 = 59;
        public static final int SENTENCE_IOS_6 = 60;
        public static final int SENTENCE_ANDROID_6 = 61;
        public static final int DICTIONARY_6 = 62;
        public static final int REPLACE_FROM_6 = 63;
        public static final int REPLACE_TO_6 = 64;

        public static final int AB_7 = 65;
        public static final int MAIN_OR_VICE_7 = 66;
        public static final int SENTENCE_7 = 67;
        public static final int SENTENCE_JA_7 = 68;
        public static final int SOUND_FILE_7 = 69;
        public static final int SENTENCE_IOS_7 = 70;
        public static final int SENTENCE_ANDROID_7 = 71;
        public static final int DICTIONARY_7 = 72;
        public static final int REPLACE_FROM_7 = 73;
        public static final int REPLACE_TO_7 = 74;

        public static final int AB_8 = 75;
        public static final int MAIN_OR_VICE_8 = 76;
        public static final int SENTENCE_8 = 77;
        public static final int SENTENCE_JA_8 = 78;
        public static final int SOUND_FILE_8 = 79;
        public static final int SENTENCE_IOS_8 = 80;
        public static final int SENTENCE_ANDROID_8 = 81;
        public static final int DICTIONARY_8 = 82;
        public static final int REPLACE_FROM_8 = 83;
        public static final int REPLACE_TO_8 = 84;

        public static final int AB_9 = 85;
        public static final int MAIN_OR_VICE_9 = 86;
        public static final int SENTENCE_9 = 87;
        public static final int SENTENCE_JA_9 = 88;
        public static final int SOUND_FILE_9 = 89;
        public static final int SENTENCE_IOS_9 = 90;
        public static final int SENTENCE_ANDROID_9 = 91;
        public static final int DICTIONARY_9 = 92;
        public static final int REPLACE_FROM_9 = 93;
        public static final int REPLACE_TO_9 = 94;

        public static final int AB_10 = 95;
        public static final int MAIN_OR_VICE_10 = 96;
        public static final int SENTENCE_10 = 97;
        public static final int SENTENCE_JA_10 = 98;
        public static final int SOUND_FILE_10 = 99;
        public static final int SENTENCE_IOS_10 = 100;
        public static final int SENTENCE_ANDROID_10 = 101;
        public static final int DICTIONARY_10 = 102;
        public static final int REPLACE_FROM_10 = 103;
        public static final int REPLACE_TO_10 = 104;
    }

    /**
     * Passage-mode data columns, one row per track; the sentences of a passage come from the
     * separate specific CSV laid out as P_SENTENCE_DATA.
     */
    public static class P_DATA {
        /** E列：トラック名（ボリューム画面にて使用） */
        public static final int TRACK_NAME = 4;
        /** F列：トラックタイトル（画面に表示） */
        public static final int TITLE_JA = 5;
        /** G列：音声ファイル名 */
        public static final int SOUND_FILE = 6;
    }

    /**
     * Columns of the passage-specific CSV, one row per sentence, keyed by category and track (from
     * H_DATA) plus paragraph and sentence number; START_TIME is parsed as a float.
     */
    public static class P_SENTENCE_DATA {
        /** E列：パラグラフNo */
        public static final int PARAGRAPH_No = 4;
        /** F列：SentenceNo */
        public static final int SENTENCE_NO = 5;
        /** G列：英文（画面に表示） */
        public static final int SENTENCE = 6;
        /** H列：日本語訳（画面に表示） */
        public static final int SENTENCE_JA = 7;
        /** I列：開始時間 */
        public static final int START_TIME = 8;
    }

    /**
     * Builds the path under the app's private data directory given by ApplicationInfo.dataDir.
     */
    private static String getContentsDir(Context context) {
        return context.getApplicationInfo().dataDir + "/ext/contents";
    }

    /**
     * Appends the csv subfolder to the contents directory from getContentsDir.
     */
    private static String getCsvDir(Context context) {
        return getContentsDir(context) + "/csv";
    }

    // ダウンロード済みZIP内のカテゴリcsvのパス
    private static String getCsvCategoryFileName(Context context, Book book, ModeType modeType) {
        // Joins the book's ZIP download folder from ZipDownloadLogic with the category CSV name
        // the ModeType supplies; the data and specific paths below differ only in the file name.
        return ZipDownloadLogic.getZipDownloadBookDir(context, book) + "/contents/" + modeType.getCategoryCsv();
    }

    // ダウンロード済みZIP内のデータcsvのパス
    private static String getCsvDataFileName(Context context, Book book, ModeType modeType) {
        return ZipDownloadLogic.getZipDownloadBookDir(context, book) + "/contents/" + modeType.getDataCsv();
    }

    // ダウンロード済みZIP内のモード独自csvのパス
    private static String getCsvSpecificFileName(Context context, Book book, ModeType modeType) {
        // Only called when modeType.getSpecificCsv() is non-empty, so a null name never reaches
        // this concatenation.
        return ZipDownloadLogic.getZipDownloadBookDir(context, book) + "/contents/" + modeType.getSpecificCsv();
    }

    /**
     * csvデータをもとにデータを作成します
     *
     * @param mainActivity
     * @param bookCd
     * @param modeTypeList
     * @param realm
     * @param hasDownloadedSoundFile
     */
    public static void createData(
            MainActivity mainActivity,
            String bookCd,
            List<ModeType> modeTypeList,
            Realm realm,
            boolean hasDownloadedSoundFile
    ) {
        // Any failure, including a missing file, a non-numeric cell or a book code with no Book
        // (which fails with a NullPointerException on the next line), is wrapped and rethrown by
        // the catch below, so the caller sees one RuntimeException.
        try {
            Book book = DbAccessor.findBookByBookCd(realm, bookCd);

            // バージョン更新
            book.setLocalContentsVersion(book.getContentsVersion());

            // Each mode is imported independently from its own CSV files, in the order of
            // modeTypeList.
            for (ModeType modeType : modeTypeList) {
                // 過去のデータを全て削除
                DbAccessor.findBookCategoriesByBookCdAndModeType(realm, bookCd, modeType.getCode()).deleteAllFromRealm();
                DbAccessor.findBookDatasByBookCdAndModeType(realm, bookCd, modeType.getCode()).deleteAllFromRealm();
                // Passage sentences are looked up by book only, so they are cleared only when the
                // passage mode itself is re-imported.
                if (modeType.getCode() == ModeType.PASSAGE.getCode()) {
                    DbAccessor.findBookSentenceByBookCd(realm, bookCd).deleteAllFromRealm();
                }

                // Found or created per book and mode; the same UserBook is linked to every track
                // created for this mode.
                UserBook userBook = createUserBook(realm, book, modeType.getCode());

                // CsvReaderUtil returns one list of cell strings per line; every reader in this
                // class treats the first of those lists as a header and skips it.
                List<List<String>> categoryList =
                        CsvReaderUtil.read(new FileInputStream(new File(getCsvCategoryFileName(mainActivity, book, modeType))));
                List<List<String>> dataList =
                        CsvReaderUtil.read(new FileInputStream(new File(getCsvDataFileName(mainActivity, book, modeType))));

                // Categories must exist before data rows, because createData looks up the parent
                // BookCategory by book, category number and mode; without it the track is created
                // with a null category.
                createCategory(realm, book, categoryList);
                // The literal true becomes hasDownloadedSoundFile and the caller's flag becomes
                // hasDownloadedSoundFileJ, so after this import the E, S and R flags are true, and
                // J on a subscribed word book follows the caller's flag.
                createData(realm, book, userBook, true, dataList, hasDownloadedSoundFile);
                // Only modes that name a specific CSV (passage sentence data) get a third file
                // read; an empty or null name skips it.
                if (!(modeType.getSpecificCsv() == null || modeType.getSpecificCsv().length() == 0)) {
                    List<List<String>> sentenceList =
                            CsvReaderUtil.read(new FileInputStream(new File(getCsvSpecificFileName(mainActivity, book, modeType))));
                    createSpecificData(realm, book, userBook, sentenceList, hasDownloadedSoundFile);
                }
            }
        } catch (Throwable throwable) {
            // The stack trace is printed and the throwable wrapped, so checked exceptions such as
            // FileNotFoundException leave this method unchecked.
            throwable.printStackTrace();
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Finds a category by book code, category number and mode, creating it only when absent; an
     * existing row keeps its old name, so a second CSV row with the same key and another name
     * changes nothing.
     */
    private static BookCategory createBookCategory(Realm realm, Book book, Integer modeType, Integer categoryNo, String categoryName) {
        BookCategory bookCategory = realm.where(BookCategory.class)
                .equalTo("book.bookCd", book.getBookCd())
                .equalTo("categoryNo", categoryNo)
                .equalTo("modeType", modeType)
                .findFirst();
        if (bookCategory == null) {
            bookCategory = realm.createObject(BookCategory.class);
            bookCategory.setBook(book);
            bookCategory.setModeType(modeType);
            bookCategory.setCategoryNo(categoryNo);
            bookCategory.setCategoryName(categoryName);
        }
        return bookCategory;
    }

    /**
     * Finds or creates the learner's record for one book and mode; playedAt is set to DateUtil's
     * local time only on creation, so re-imports keep the earlier value.
     */
    private static UserBook createUserBook(Realm realm, Book book, Integer modeType) {
        UserBook userBook = realm.where(UserBook.class)
                .equalTo("bookCd", book.getBookCd())
                .equalTo("modeType", modeType)
                .findFirst();
        if (userBook == null) {
            userBook = realm.createObject(UserBook.class);
            userBook.setBookCd(book.getBookCd());
            userBook.setModeType(modeType);
            userBook.setPlayedAt(new Date(DateUtil.getLocalTime()));
        }
        return userBook;
    }

    /**
     * Keyed by book code, mode, category and track. The mastered, not-mastered and favorite flags
     * are initialised only when the row is new, so progress survives re-import, while all four
     * download flags are reset to false on every call and each caller then sets the ones that
     * apply.
     */
    private static UserBookData createUserBookData(Realm realm, Book book, Integer modeType, Integer categoryNo, Integer trackNo) {
        UserBookData userBookData = realm.where(UserBookData.class)
                .equalTo("bookCd", book.getBookCd())
                .equalTo("modeType", modeType)
                .equalTo("categoryNo", categoryNo)
                .equalTo("trackNo", trackNo)
                .findFirst();
        if (userBookData == null) {
            userBookData = realm.createObject(UserBookData.class);
            userBookData.setBookCd(book.getBookCd());
            userBookData.setModeType(modeType);
            userBookData.setCategoryNo(categoryNo);
            userBookData.setTrackNo(trackNo);
            userBookData.setHasMastered(false);
            userBookData.setNotMastered(false);
            userBookData.setIsFavorite(false);
        }
        userBookData.setHasDownloadedsoundFileE(false);
        userBookData.setHasDownloadedsoundFileJ(false);
        userBookData.setHasDownloadedsoundFileR(false);
        userBookData.setHasDownloadedsoundFileS(false);
        return userBookData;
    }

    /**
     * BOOK:列定義
     * 	 A列：BookCD
     * 	 B列：書籍タイプ
     * 	 C列：BookContentType
     * 	 D列：タイトル
     * 	 E列：省略タイトル
     * 	 F列：作者
     * 	 G列：ジャケット画像名
     * 	 H列：キャッチコピー
     * 	 I列：AmazonURL
     * 	 J列：スタンダードモード説明
     * 	 K列：単語帳モード説明
     * 	 L列：音声ZIPファイルに含まれる英語音声ファイルの数
     * 	 M列：音声ZIPファイルに含まれる日本語音声ファイルの数
     * 	 N列：音声ZIPファイルに含まれるリピート音声ファイルの数
     * 	 O列：音声ZIPファイルに含まれるスタンダード音声ファイルの数
     * 	 P列：英語音声の音量
     * 	 Q列：日本語音声の音量
     * 	 R列：リピート音声の音量
     * 	 S列：スタンダード音声の音量
     * 	 T列：表示順
     *
     * @param realm
     * @param bookList
     */
    public static void createBook(Realm realm, List<List<String>> bookList) {
        // Inserts only books whose code is not yet stored; a book already present is left exactly
        // as it is, so catalog changes to its other columns are not applied here.
        boolean skipFirstRow = true;
        for (List<String> row : bookList) {
            // The first row is the header and is skipped.
            if (skipFirstRow) skipFirstRow = false;
            else {
                // Rows with an empty column A, such as trailing blank lines, are skipped before
                // any parsing.
                if (row.get(BOOK.BOOK_CD) == null || row.get(BOOK.BOOK_CD).length() == 0) continue;
                // 書籍コード
                String bookCd = row.get(BOOK.BOOK_CD);
                // 書籍データの取得
                Book book = realm.where(Book.class).equalTo("bookCd", bookCd).findFirst();
                // 書籍データが存在しない場合、新規作成する
                if (book == null) {
                    // The book code is passed as the primary key value to createObject. The
                    // numeric columns below go through Integer.valueOf and Float.valueOf, which
                    // throw NumberFormatException on blank or non-numeric cells; all four version
                    // counters start at 0.
                    book = realm.createObject(Book.class, bookCd);
                    // 書籍タイプ
                    book.setBookType(BookType.findByValue(row.get(BOOK.BOOK_TYPE)).getCode());
                    // 書籍コンテンツタイプ
                    book.setBookContentType(
                            BookContentType.findByValue(
                                    row.get(BOOK.BOOK_CONTENT_TYPE)).getCode()
                    );
                    // タイトル
                    book.setTitle(row.get(BOOK.TITLE));
                    // 省略タイトル
                    book.setShortTitle(row.get(BOOK.SHORT_TITLE));
                    // 著者
                    book.setAuthor(row.get(BOOK.AUTHOR));
                    // フロントカバー画像ファイル名
                    book.setImageURL(row.get(BOOK.IMAGE_URL));
                    // キャッチコピー
                    book.setCatchCopy(row.get(BOOK.CATCH_COPY));
                    // AmazonURL
                    book.setAmazonURL(row.get(BOOK.AMAZON_URL));
                    // スタンダードモード説明文
                    book.setStandardModeDesc(row.get(BOOK.STANDARD_MODE_DESC));
                    // 単語帳モード説明文
                    book.setWordModeDesc(row.get(BOOK.WORD_MODE_DESC));
                    // 英語 音声ファイル数
                    book.setDlFileCountE(Integer.valueOf(row.get(BOOK.DL_FILE_COUNT_E)));
                    // 日本語 音声ファイル数
                    book.setDlFileCountJ(Integer.valueOf(row.get(BOOK.DL_FILE_COUNT_J)));
                    // リピート 音声ファイル数
                    book.setDlFileCountR(Integer.valueOf(row.get(BOOK.DL_FILE_COUNT_R)));
                    // スタンダード 音声ファイル数
                    book.setDlFileCountS(Integer.valueOf(row.get(BOOK.DL_FILE_COUNT_S)));
                    // 英語の音量
                    book.setSoundVolumeE(Float.valueOf(row.get(BOOK.SOUND_VOLUME_E)));
                    // 日本語の音量
                    book.setSoundVolumeJ(Float.valueOf(row.get(BOOK.SOUND_VOLUME_J)));
                    // リピートの音量
                    book.setSoundVolumeR(Float.valueOf(row.get(BOOK.SOUND_VOLUME_R)));
                    // スタンダードの音量
                    book.setSoundVolumeS(Float.valueOf(row.get(BOOK.SOUND_VOLUME_S)));
                    // 表示順
                    book.setDisplayOrder(Integer.valueOf(row.get(BOOK.DISPLAY_ORDER)));
                    // プリインストールされている書籍ではない
                    book.setPreInstalled(false);
                    // フロントカバーバージョン
                    book.setFrontcoverVersion(0L);
                    // コンテンツバージョン
                    book.setContentsVersion(0L);
                    // ローカルコンテンツバージョン
                    book.setLocalContentsVersion(0L);
                    // 更新日時
                    book.setUpdatedAt(0L);
                    // スピーキングフラグ OFF
                    book.setIsSpeaking(false);
                    // 対話モードフラグ OFF
                    book.setIsDialogue(false);
                }
            }
        }
    }

    /**
     * 指定コンテンツの指定モードタイプのcsvデータをもとにカテゴリに関するデータを作成します
     *
     * @param realm
     * @param book
     * @param categoryList
     */
    private static void createCategory(Realm realm, Book book, List<List<String>> categoryList) {
        // Rows are attached to the book argument; the mode comes from each row's own column B, not
        // from the caller.
        boolean skipFirstRow = true;
        for (List<String> row : categoryList) {
            if (skipFirstRow) {
                skipFirstRow = false;
                continue;
            }
            if (row.get(CATEGORY.BOOK_CD) == null || row.get(CATEGORY.BOOK_CD).length() == 0)
                continue;
            // ModeType.findByValue maps the CSV text of column B to the enum whose numeric code is
            // stored on the category.
            createBookCategory(realm, book,
                    ModeType.findByValue(row.get(CATEGORY.MODE_TYPE)).getCode(),
                    Integer.valueOf(row.get(CATEGORY.CATEGORY_NO)),
                    row.get(CATEGORY.CATEGORY_NAME)
            );
        }
    }

    /**
     * 指定コンテンツの指定モードタイプのcsvデータをもとに指定モードタイプのデータを作成します
     *
     * @param realm
     * @param book
     * @param userBook
     * @param hasDownloadedSoundFile
     * @param dataList
     * @param hasDownloadedSoundFileJ 日本語音声のダウンロード済みフラグの追加条件
     */
    private static void createData(
            Realm realm,
            Book book,
            UserBook userBook,
            boolean hasDownloadedSoundFile,
            List<List<String>> dataList,
            boolean hasDownloadedSoundFileJ) {
        // Each row produces or updates one BookData, keyed by book, mode, category and track, and
        // the learner data linked to it; the mode of each row decides which columns are read.
        boolean skipFirstRow = true;

        for (List<String> row : dataList) {
            if (skipFirstRow) {
                skipFirstRow = false;
                continue;
            }
            // BookCD
            if (row.get(0) == null || row.get(0).length() == 0) continue;
            // 全モード共通
            // ModeType
            ModeType modeType = ModeType.findByValue(row.get(H_DATA.MODE_TYPE));
            // カテゴリNo
            int categoryNo = Integer.valueOf(row.get(H_DATA.CATEGORY_NO));
            // トラックNo
            int trackNo = Integer.valueOf(row.get(H_DATA.TRACK_NO));
            // カテゴリ(親データ)を取得
            BookCategory bookCategory = realm.where(BookCategory.class)
                    .equalTo("book.bookCd", book.getBookCd())
                    .equalTo("categoryNo", categoryNo)
                    .equalTo("modeType", modeType.getCode())
                    .findFirst();
            // UserBookDataを作成
            UserBookData userBookData = createUserBookData(realm, book, modeType.getCode(), categoryNo, trackNo);
            // データを取得
            BookData bookData = DbAccessor.findBookDataByKey(realm, book.getBookCd(), modeType.getCode(), categoryNo,
                    Integer.valueOf(row.get(H_DATA.TRACK_NO)));
            // 書籍データを新規作成
            if (bookData == null) {
                // A new BookData gets its book, mode, category and track only here; when a row
                // with the same key already exists those stay as they were, and only the content
                // fields below are overwritten.
                bookData = realm.createObject(BookData.class);
                bookData.setBook(book);
                bookData.setModeType(modeType.getCode());
                bookData.setCategory(bookCategory);
                bookData.setTrackNo(Integer.valueOf(row.get(H_DATA.TRACK_NO)));
            }
            // The UserBook and UserBookData links are set on every pass, so a reused BookData
            // always points at the records prepared for this import.
            bookData.setUserBook(userBook);
            bookData.setUserBookData(userBookData);
            // スタンダードモードの時
            if (modeType.getCode() == ModeType.STANDARD.getCode()) {
                // トラック名
                bookData.setTrackName(row.get(H_DATA.TRACK_NAME));
                // 音声ファイル名
                bookData.setSoundFilenameS(row.get(H_DATA.SOUND_FILE_NAME_S));
                // Standard mode sets only the S flag; E, J and R stay false as createUserBookData
                // left them.
                userBookData.setHasDownloadedsoundFileS(hasDownloadedSoundFile);
            }
            // 単語帳モードの時
            else if (modeType.getCode() == ModeType.WORD.getCode()) {
                // 英単語
                bookData.setEnglish(row.get(T_DATA.ENGLISH));
                // 日本語
                bookData.setJapanese(row.get(T_DATA.JAPANESE));
                // 英文
                bookData.setSentence(row.get(T_DATA.SENTENCE));
                // ハイフンを改行されないハイフン(U+2011)に置換
                if (bookData.getSentence() != null)
                    bookData.setSentence(bookData.getSentence().replace("-", "\u2011"));
                // 日本語訳
                bookData.setSentenceJa(row.get(T_DATA.SENTENCE_JA));
                // 音声ファイル名(eng)
                bookData.setSoundFilenameE(row.get(T_DATA.SOUND_FILE_NAME_E));
                // 音声ファイル名(jpn)
                bookData.setSoundFilenameJ(row.get(T_DATA.SOUND_FILE_NAME_J));
                // 音声ファイル名(rep)
                bookData.setSoundFilenameR(row.get(T_DATA.SOUND_FILE_NAME_R));
                // Rows that stop before column O leave the four-choice quiz fields unset.
                if (T_DATA.EN_JA_3 < row.size()) {
                    // 4択正解No
                    bookData.setEnJaAnswerCorrect(row.get(T_DATA.EN_JA_CORRECT));
                    // 4答1
                    bookData.setEnJaAnswer1(row.get(T_DATA.EN_JA_1));
                    // 4答2
                    bookData.setEnJaAnswer2(row.get(T_DATA.EN_JA_2));
                    // 4答3
                    bookData.setEnJaAnswer3(row.get(T_DATA.EN_JA_3));
                }
                // Column P (index 15) is read only when the row has at least 16 cells; a shorter
                // row leaves the key unset on a new BookData and unchanged on a reused one.
                if (T_DATA.PASSAGE_MODE_RELATION_KEY < row.size()) {
                    // リレーションキー
                    bookData.setPassageModeRelationKey(row.get(T_DATA.PASSAGE_MODE_RELATION_KEY));
                }
                // E follows hasDownloadedSoundFile for all word books, while J and R are set to
                // true only for subscribed books.
                userBookData.setHasDownloadedsoundFileE(hasDownloadedSoundFile);
                // With hasDownloadedSoundFile true: the public createData passes its caller's flag
                // as J, so a subscribed book gets J true when that flag is true;
                // createCategoryAndDataByCsv passes false, so J stays false while R becomes true.
                if (BookLogic.isSubscribeBook(book)) {
                    userBookData.setHasDownloadedsoundFileJ(hasDownloadedSoundFile && hasDownloadedSoundFileJ);
                    userBookData.setHasDownloadedsoundFileR(hasDownloadedSoundFile);
                } else {
                    userBookData.setHasDownloadedsoundFileJ(false);
                    userBookData.setHasDownloadedsoundFileR(false);
                }
            }
            // シャドーイングモードの時
            else if (modeType.getCode() == ModeType.SHADOWING.getCode()) {
                // トラック名
                bookData.setTrackName(row.get(SH_DATA.TRACK_NAME));
                // 英文
                bookData.setSentence(row.get(SH_DATA.SENTENCE));
                // ハイフンを改行されないハイフン(U+2011)に置換
                if (bookData.getSentence() != null)
                    bookData.setSentence(bookData.getSentence().replace("-", "\u2011"));
                // 日本語訳
                bookData.setSentenceJa(row.get(SH_DATA.SENTENCE_JA));
                // 音声ファイル名(rep)
                bookData.setSoundFilenameR(row.get(SH_DATA.SOUND_FILE));
                // Shadowing uses only the repeat sound file, so only R is set.
                userBookData.setHasDownloadedsoundFileR(hasDownloadedSoundFile);
            }
            // ディクテーションモードの時
            else if (modeType.getCode() == ModeType.DICTATION.getCode()) {
                // トラック名
                bookData.setTrackName((row.get(DIC_DATA.TRACK_NAME)));
                // 英文
                bookData.setSentence(row.get(DIC_DATA.SENTENCE));
                // ハイフンを改行されないハイフン(U+2011)に置換
                if (bookData.getSentence() != null)
                    bookData.setSentence(bookData.getSentence().replace("-", "\u2011"));
                // 日本語訳
                bookData.setSentenceJa(row.get(DIC_DATA.SENTENCE_JA));
                // 音声ファイル名(rep)
                bookData.setSoundFilenameR(row.get(DIC_DATA.SOUND_FILE));
                // もう一つの表記方法
                bookData.setSentenceAnother(row.get(DIC_DATA.ANOTHER));
                // Dictation also plays only the repeat sound file, so R is the only download flag
                // set.
                userBookData.setHasDownloadedsoundFileR(hasDownloadedSoundFile);
            }
            // 音読モードの時
            else if (modeType.getCode() == ModeType.SPEAK.getCode()) {
                // トラック名
                bookData.setTrackName(row.get(S_DATA.TRACK_NAME));
                // 英文
                bookData.setSentence(row.get(S_DATA.SENTENCE));
                // ハイフンを改行されないハイフン(U+2011)に置換
                if (bookData.getSentence() != null)
                    bookData.setSentence(bookData.getSentence().replace("-", "\u2011"));
                // 日本語訳
                bookData.setSentenceJa(row.get(S_DATA.SENTENCE_JA));
                // 音声ファイル名(rep)
                bookData.setSoundFilenameR(row.get(S_DATA.SOUND_FILE));
                // 音声用_iOS用
                bookData.setSentenceAnotherIos(row.get(S_DATA.SENTENCE_IOS));
                // 音声用_Android用
                bookData.setSentenceAnother(row.get(S_DATA.SENTENCE_ANDROID));
                // ハイフンを改行されないハイフン(U+2011)に置換
                if (bookData.getSentenceAnother() != null)
                    bookData.setSentenceAnother(bookData.getSentenceAnother().replace("-", "\u2011"));
                // 辞書用・読替対象テキスト
                if (S_DATA.DICTIONARY < row.size()) {
                    // The dictionary column K is optional; a row ending before it leaves
                    // contextualString as it was.
                    bookData.setContextualString(row.get(S_DATA.DICTIONARY));
                }
                if (S_DATA.REPLACE_FROM < row.size()) {
                    // The replacement source in column L and target in column M are read
                    // separately, so a row may carry a source without a target.
                    bookData.setReplaceFrom(row.get(S_DATA.REPLACE_FROM));
                }
                // 読替先テキスト
                if (S_DATA.REPLACE_TO < row.size()) {
                    bookData.setReplaceTo(row.get(S_DATA.REPLACE_TO));
                }
                // Speak mode stores its sound in the R slot, so only that flag follows
                // hasDownloadedSoundFile.
                userBookData.setHasDownloadedsoundFileR(hasDownloadedSoundFile);
            }
            // 対話モードの時
            else if (modeType.getCode() == ModeType.DIALOGUE.getCode()) {
                // トラック名
                bookData.setTrackName(row.get(D_DATA.TRACK_NAME));
                // A dialogue row holds up to ten utterance slots of ten columns each; slot i is
                // located by reading the D_DATA constant whose name ends in _i.
                for (int i = 1; i <= 10; i++) {
                    try {
                        // getField finds the public static constant and get reads its value (the
                        // instance argument is not used for a static field); the cast unboxes it
                        // to the int column index, and a slot with an empty AB cell is skipped
                        // with continue, not break, so later slots are still read.
                        String ab = row.get((int) D_DATA.class.getField("AB_" + i).get(new D_DATA()));
                        if (ab == null || ab.length() == 0) continue;
                        // Reading past the end of a short row throws IndexOutOfBoundsException,
                        // which the catch below wraps and rethrows, ending the whole import.
                        String mainOrVice = row.get((int) D_DATA.class.getField("MAIN_OR_VICE_" + i).get(new D_DATA()));
                        String sentence = row.get((int) D_DATA.class.getField("SENTENCE_" + i).get(new D_DATA()));
                        String sentenceJa = row.get((int) D_DATA.class.getField("SENTENCE_JA_" + i).get(new D_DATA()));
                        String soundFile = row.get((int) D_DATA.class.getField("SOUND_FILE_" + i).get(new D_DATA()));
                        String sentenceIos = row.get((int) D_DATA.class.getField("SENTENCE_IOS_" + i).get(new D_DATA()));
                        String sentenceAndroid = row.get((int) D_DATA.class.getField("SENTENCE_ANDROID_" + i).get(new D_DATA()));
                        String contextualString = row.get((int) D_DATA.class.getField("DICTIONARY_" + i).get(new D_DATA()));
                        String replaceFrom = row.get((int) D_DATA.class.getField("REPLACE_FROM_" + i).get(new D_DATA()));
                        String replaceTo = row.get((int) D_DATA.class.getField("REPLACE_TO_" + i).get(new D_DATA()));
                        // A new BookDialogue is created for every non-empty slot and appended to
                        // this track's dialogue list, without looking for an existing one.
                        BookDialogue bookDialogue = realm.createObject(BookDialogue.class);
                        bookDialogue.setDialogueMarker(ab.toString());
                        bookDialogue.setBook(book);
                        bookDialogue.setParentCategoryNo(categoryNo);
                        bookDialogue.setParentTrackNo(bookData.getTrackNo());
                        // The order number is the CSV slot number, so slots 1, 2 and 4 filled with
                        // 3 empty give order numbers 1, 2 and 4 with a gap.
                        bookDialogue.setDialogueOrderNo(i);
                        // Column MAIN_OR_VICE_i is turned into a DialogueType code; its text must
                        // match a value DialogueType.findByValue accepts.
                        bookDialogue.setDialogueType(DialogueType.findByValue(mainOrVice).getCode());
                        bookDialogue.setSentence(sentence);
                        if (bookDialogue.getSentence() != null)
                            bookDialogue.setSentence(bookDialogue.getSentence().replace("-", "\u2011"));
                        bookDialogue.setSentenceJa(sentenceJa);
                        bookDialogue.setSentenceAnotherIos(sentenceIos);
                        bookDialogue.setSentenceAnother(sentenceAndroid);
                        if (bookDialogue.getSentenceAnother() != null)
                            bookDialogue.setSentenceAnother(bookDialogue.getSentenceAnother().replace("-", "\u2011"));
                        bookDialogue.setContextualString(contextualString);
                        bookDialogue.setSoundFilenameR(soundFile);
                        // Each utterance carries its own R download flag as well as the
                        // track-level flag set on userBookData below.
                        bookDialogue.setHasDownloadedsoundFileR(hasDownloadedSoundFile);
                        bookDialogue.setReplaceFrom(replaceFrom);
                        bookDialogue.setReplaceTo(replaceTo);
                        bookData.getDialogues().add(bookDialogue);
                    } catch (Throwable throwable) {
                        // Reflection and index errors become unchecked here and propagate out of
                        // createData.
                        throw new RuntimeException(throwable);
                    }
                    // Set once per non-skipped slot to the same value; a row whose slots are all
                    // empty leaves R false.
                    userBookData.setHasDownloadedsoundFileR(hasDownloadedSoundFile);
                }
            }
            // パッセージモードの時
            else if (modeType.getCode() == ModeType.PASSAGE.getCode()) {
                // トラック名
                bookData.setTrackName(row.get(P_DATA.TRACK_NAME));
                // トラックタイトル
                bookData.setJapanese(row.get(P_DATA.TITLE_JA));
                // 音声ファイル名
                bookData.setSoundFilenameR(row.get(P_DATA.SOUND_FILE));
                // For passages the track title is kept in the japanese field and the track sound
                // in the R slot, so only R is flagged.
                userBookData.setHasDownloadedsoundFileR(hasDownloadedSoundFile);
            }

            // 各テストごとのデイリーチャレンジデータ生成
            if (bookData.getModeType() == ModeType.WORD.getCode()
                    && BookLogic.isWording(bookData.getBook()))
                DbAccessor.createDailyChallenge(realm, bookData, TestType.WORD_TEST.getCode());
            // Daily challenge entries are made per BookData, one per test type that the book
            // supports according to BookLogic; the word-mode check just above follows the same
            // pattern.
            if (bookData.getModeType() == ModeType.DICTATION.getCode()
                    && BookLogic.hasFunctionDictation(bookData.getBook()))
                DbAccessor.createDailyChallenge(realm, bookData, TestType.DICTATION.getCode());
            // Shadowing gets its daily challenge only when BookLogic reports the shadowing
            // function for the book.
            if (bookData.getModeType() == ModeType.SHADOWING.getCode()
                    && BookLogic.hasFunctionShadowing(bookData.getBook()))
                DbAccessor.createDailyChallenge(realm, bookData, TestType.SHADOWING.getCode());
            // Speak mode can yield two entries for one track: a READING test and a TRANSLATION
            // test, each gated by its own BookLogic check.
            if (bookData.getModeType() == ModeType.SPEAK.getCode()) {
                // The reading check and the speaking check are independent, so a book may have
                // either, both or neither entry.
                if (BookLogic.hasFunctionReadingTest(bookData.getBook()))
                    DbAccessor.createDailyChallenge(realm, bookData, TestType.READING.getCode());
                // The speaking-test function maps to the TRANSLATION test type.
                if (BookLogic.hasFunctionSpeakingTest(bookData.getBook()))
                    DbAccessor.createDailyChallenge(realm, bookData, TestType.TRANSLATION.getCode());
            }
            // Dialogue tracks get a DIALOGUE test entry only when the book supports the dialogue
            // test.
            if (bookData.getModeType() == ModeType.DIALOGUE.getCode()
                    && BookLogic.hasFunctionDialogueTest(bookData.getBook()))
                DbAccessor.createDailyChallenge(realm, bookData, TestType.DIALOGUE.getCode());
        }
    }

    /**
     * Reads the mode-specific CSV; only passage rows are used, and rows of any other mode pass
     * through without effect.
     */
    private static void createSpecificData(Realm realm, Book book, UserBook userBook, List<List<String>> dataList, boolean hasDownloadedSoundFile) {
        boolean skipFirstRow = true;
        for (List<String> row : dataList) {
            if (skipFirstRow) {
                skipFirstRow = false;
                continue;
            }
            // BOOK_CD
            if (row.get(0) == null || row.get(0).length() == 0) continue;
            // 全モード共通
            // ModeType
            ModeType modeType = ModeType.findByValue(row.get(H_DATA.MODE_TYPE));
            // カテゴリNo
            int categoryNo = Integer.valueOf(row.get(H_DATA.CATEGORY_NO));
            // トラックNo
            int trackNo = Integer.valueOf(row.get(H_DATA.TRACK_NO));

            // パッセージモード独自データ
            if (modeType.getCode() == ModeType.PASSAGE.getCode()) {
                // パラグラフNo
                int paragraphNo = Integer.valueOf(row.get(P_SENTENCE_DATA.PARAGRAPH_No));
                // センテンスNo
                int sentenceNo = Integer.valueOf(row.get(P_SENTENCE_DATA.SENTENCE_NO));
                // 英文
                String sentence = row.get(P_SENTENCE_DATA.SENTENCE);
                // 日本語訳
                String sentenceJa = row.get(P_SENTENCE_DATA.SENTENCE_JA);
                // 開始時間
                float startTime = Float.valueOf(row.get(P_SENTENCE_DATA.START_TIME));
                // パッセージ文データを取得
                BookSentence bookSentence = DbAccessor.findBookSentenceByKey(realm, book.getBookCd(), categoryNo,
                        trackNo, paragraphNo, sentenceNo);
                // パッセージ文データを新規作成
                if (bookSentence == null) {
                    // Sentences are keyed by book, category, track, paragraph and sentence number;
                    // the key fields are written only on creation.
                    bookSentence = realm.createObject(BookSentence.class);
                    bookSentence.setBook(book);
                    bookSentence.setParentCategoryNo(categoryNo);
                    bookSentence.setParentTrackNo(trackNo);
                    bookSentence.setParagraphNo(paragraphNo);
                    bookSentence.setSentenceNo(sentenceNo);
                }
                // Text and start time are overwritten on every import, so a found sentence takes
                // the values of the latest CSV row with its key.
                bookSentence.setSentence(sentence);
                bookSentence.setSentenceJa(sentenceJa);
                bookSentence.setStartTime(startTime);
            }
        }
    }

    /**
     * 指定書籍・指定モードタイプのカテゴリcsvとデータcsvをもとにデータを作成します
     *
     * @param realm
     * @param bookCd
     * @param modeType
     * @param categoryList
     * @param dataList
     */
    public static void createCategoryAndDataByCsv(Realm realm, String bookCd, Integer modeType, List<List<String>> categoryList, List<List<String>> dataList) {
        // The Book must already exist; with no match the null book fails in createUserBook.
        Book book = DbAccessor.findBookByBookCd(realm, bookCd);

        UserBook userBook = createUserBook(realm, book, modeType);

        // Categories are created before data so that createData can find each track's parent
        // category.
        createCategory(realm, book, categoryList);
        // The literal true marks E, S and R as downloaded and the literal false keeps J false even
        // for subscribed word books; no rows are deleted first, so existing categories and tracks
        // are reused and updated.
        createData(realm, book, userBook, true, dataList, false);
    }

    /**
     * プリインストール用csvをもとにカテゴリとデータを作成します
     * 音声ファイルはすべてダウンロード済みとして扱います
     *
     * @param realm
     * @param dataList
     */
    public static void createCategoryAndDataByCsv(Realm realm, List<List<String>> dataList) {
        // Each pre-install row combines category and track data, so one pass creates categories,
        // learner records and tracks together; every sound file counts as downloaded.
        boolean skipFirstRow = true;
        for (List<String> row : dataList) {
            if (skipFirstRow) {
                skipFirstRow = false;
                continue;
            }
            // BOOK_CD
            if (row.get(CATEGORY_FOR_INIT.BOOK_CD) == null || row.get(CATEGORY_FOR_INIT.BOOK_CD).length() == 0) continue;

            String bookCd = row.get(CATEGORY_FOR_INIT.BOOK_CD);
            // The book must already exist, normally from createBook; with no match the null book
            // fails on the next line.
            Book book = realm.where(Book.class).equalTo("bookCd", bookCd).findFirst();
            // This flag is set only here; createBook always stores false.
            book.setPreInstalled(true);

            // 全モード共通
            // ModeType
            ModeType modeType = ModeType.findByValue(row.get(CATEGORY_FOR_INIT.MODE_TYPE));
            // カテゴリNo
            int categoryNo = Integer.valueOf(row.get(CATEGORY_FOR_INIT.CATEGORY_NO));
            // カテゴリ名
            String categoryName = row.get(CATEGORY_FOR_INIT.CATEGORY_NAME);
            // トラックNo
            int trackNo = Integer.valueOf(row.get(H_DATA_FOR_INIT.TRACK_NO));

            // The first row of a category creates it, and later rows with the same book, mode and
            // number reuse it.
            BookCategory bookCategory = createBookCategory(realm, book, modeType.getCode(), categoryNo, categoryName);
            // UserBookDataを作成
            UserBookData userBookData = createUserBookData(realm, book, modeType.getCode(), categoryNo, trackNo);
            // createUserBookData has just reset all four flags to false, so all four are set back
            // to true here.
            userBookData.setHasDownloadedsoundFileE(true);
            userBookData.setHasDownloadedsoundFileJ(true);
            userBookData.setHasDownloadedsoundFileR(true);
            userBookData.setHasDownloadedsoundFileS(true);
            // UserBookを作成
            UserBook userBook = createUserBook(realm, book, modeType.getCode());

            // データ作成
            BookData bookData = realm.createObject(BookData.class);
            // BookData is always created here rather than looked up, one per CSV row, using the
            // track number from column E.
            bookData.setBook(book);
            bookData.setModeType(modeType.getCode());
            bookData.setCategory(bookCategory);
            bookData.setTrackNo(trackNo);
            bookData.setUserBook(userBook);
            bookData.setUserBookData(userBookData);

            // スタンダードモードの時
            if (modeType.getCode() == ModeType.STANDARD.getCode()) {
                // トラック名
                bookData.setTrackName(row.get(H_DATA_FOR_INIT.TRACK_NAME));
                // 音声ファイル名
                bookData.setSoundFilenameS(row.get(H_DATA_FOR_INIT.SOUND_FILE_NAME_S));
            }
            // それ以外のモードの時
            else {
                // 英単語
                bookData.setEnglish(row.get(T_DATA_FOR_INIT.ENGLISH));
                // 日本語
                bookData.setJapanese(row.get(T_DATA_FOR_INIT.JAPANESE));
                // 英文
                bookData.setSentence(row.get(T_DATA_FOR_INIT.SENTENCE));
                // 日本語訳
                bookData.setSentenceJa(row.get(T_DATA_FOR_INIT.SENTENCE_JA));
                // 音声ファイル名(eng)
                bookData.setSoundFilenameE(row.get(T_DATA_FOR_INIT.SOUND_FILE_NAME_E));
                // 音声ファイル名(jpn)
                bookData.setSoundFilenameJ(row.get(T_DATA_FOR_INIT.SOUND_FILE_NAME_J));
                // 音声ファイル名(rep)
                bookData.setSoundFilenameR(row.get(T_DATA_FOR_INIT.SOUND_FILE_NAME_R));
            }
        }
    }
}
