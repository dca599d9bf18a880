/*
 * Static helpers read and write the app's Realm data: books and their categories, tracks
 * (BookData) and sentences, per-user progress, calendar memos, activities, study time, daily
 * challenges and their settings, the subscription row, and word-mode listening patterns. Each
 * method takes a Realm from the caller and runs synchronous queries on it. The create methods
 * first look up an existing row and build a new one only when none is found. A create call
 * therefore needs an open write transaction on that Realm. The serialize methods copy Realm
 * objects into plain instances by encoding them to JSON and decoding the result. Two date helpers
 * build the text used in compound keys and parse the default reminder time.
 */
package jp.co.nordatro.eigonotomo.db;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.condition.DailyChallengeCondition;
import jp.co.nordatro.eigonotomo.db.entity.Activity;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.db.entity.BookSentence;
import jp.co.nordatro.eigonotomo.db.entity.CalendarMemo;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeCompleted;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;
import jp.co.nordatro.eigonotomo.db.entity.PraiseMessage;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.db.entity.Subscription;
import jp.co.nordatro.eigonotomo.db.entity.UserBook;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningAction;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.enums.ListeningActionType;
import jp.co.nordatro.eigonotomo.enums.MemoType;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestResult;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.util.DateUtil;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.TypeReference;

/**
 * Holds no instance state; every member is static, and each query is scoped only by the Realm
 * passed in.
 */
public class DbAccessor {

    /**
     * Display names written into patternName for the four non-subscription listening patterns.
     * Pattern 4 gets only its name and never a default action list.
     */
    public final static String DEFAULT_WORD_MODE_LISTENING_PATTERN1 = "通常モード";
    public final static String DEFAULT_WORD_MODE_LISTENING_PATTERN2 = "2度読み";
    public final static String DEFAULT_WORD_MODE_LISTENING_PATTERN3 = "スペル先行";
    public final static String DEFAULT_WORD_MODE_LISTENING_PATTERN4 = "（未設定）";

    /**
     * Looks up by the plain bookCd field and returns the first match, or null when no book has
     * that code.
     */
    public static Book findBookByBookCd(Realm realm, String bookCd) {
        return realm.where(Book.class).equalTo("bookCd", bookCd).findFirst();
    }

    /**
     * 非表示に設定されている教材、配信開始日が未来の教材、プリインストールで配信されている教材は除外する。
     */
    public static List<Book> getAllBooksForLibrary(Realm realm, Date currentDate) {
        // Library listing filter. A book shows only if its startDate is null or not after
        // currentDate, hideInLibrary is null or false, and preInstalled is false. The result is
        // sorted ascending by displayOrder.
        return realm.where(Book.class)
                .beginGroup().isNull("startDate").or().lessThanOrEqualTo("startDate", currentDate).endGroup()
                .beginGroup().isNull("hideInLibrary").or().equalTo("hideInLibrary", false).endGroup()
                .equalTo("preInstalled", false)
                .findAll()
                .sort("displayOrder");
    }

    /**
     * カテゴリ別に DB から教材情報を取得する。
     * 非表示に設定されている教材、配信開始日が未来の教材、プリインストールで配信されている教材は除外する。
     */
    public static List<Book> findBooksByBookContentTypeForLibraryByCategory(Realm realm, Integer category, Date currentDate) {
        // Same visibility filters as getAllBooksForLibrary, plus a match on the value held in the
        // searchCategory link.
        return realm.where(Book.class)
                .equalTo("searchCategory.value", category)
                .beginGroup().isNull("startDate").or().lessThanOrEqualTo("startDate", currentDate).endGroup()
                .beginGroup().isNull("hideInLibrary").or().equalTo("hideInLibrary", false).endGroup()
                .equalTo("preInstalled", false)
                .findAll()
                .sort("displayOrder");
    }

    /**
     * タイトルに指定文字列をすべて含む教材を取得する。
     * 非表示に設定されている教材、配信開始日が未来の教材、プリインストールで配信されている教材は除外する。
     */
    public static List<Book> searchBooksByBookTitlesForLibrary(Realm realm, Date currentDate, String... bookTitles) {
        // Each non-empty term adds another case-insensitive contains condition, and Realm ANDs
        // them. With terms "eng", "" and "test", a title must contain both "eng" and "test". If
        // every term is empty, only the library filters apply, so every visible book is returned.
        RealmQuery<Book> query = realm.where(Book.class);
        for (String bookTitle : bookTitles) {
            if (bookTitle.length() != 0) {
                query.contains("title", bookTitle, Case.INSENSITIVE);
            }
        }
        // The visibility groups are added after the title terms so they AND with all of them,
        // exactly as in the other library queries.
        query.beginGroup().isNull("startDate").or().lessThanOrEqualTo("startDate", currentDate).endGroup();
        query.beginGroup().isNull("hideInLibrary").or().equalTo("hideInLibrary", false).endGroup();
        query.equalTo("preInstalled", false);
        return query.findAll().sort("displayOrder");
    }

    /**
     * Matches through the linked book's code and returns every mode's categories for that book,
     * ordered by categoryNo.
     */
    public static RealmResults<BookCategory> findBookCategoriesByBookCd(Realm realm, String bookCd) {
        return realm.where(BookCategory.class).equalTo("book.bookCd", bookCd)
                .findAll()
                .sort(new String[]{"categoryNo"}, new Sort[]{Sort.ASCENDING});
    }

    /**
     * Same as findBookCategoriesByBookCd, but keeps only categories whose modeType is the STANDARD
     * code.
     */
    public static RealmResults<BookCategory> findBookCategoriesByBookCdForStandard(Realm realm, String bookCd) {
        return realm.where(BookCategory.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.STANDARD.getCode())
                .findAll()
                .sort(new String[]{"categoryNo"}, new Sort[]{Sort.ASCENDING});
    }

    /**
     * Same as findBookCategoriesByBookCd, but keeps only categories whose modeType is the WORD
     * code.
     */
    public static RealmResults<BookCategory> findBookCategoriesByBookCdForWord(Realm realm, String bookCd) {
        return realm.where(BookCategory.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.WORD.getCode())
                .findAll()
                .sort(new String[]{"categoryNo"}, new Sort[]{Sort.ASCENDING});
    }

    /**
     * General form of the mode-specific category queries, for any modeType code the caller passes.
     */
    public static RealmResults<BookCategory> findBookCategoriesByBookCdAndModeType(Realm realm, String bookCd, int modeType) {
        return realm.where(BookCategory.class).equalTo("book.bookCd", bookCd).equalTo("modeType", modeType)
                .findAll()
                .sort(new String[]{"categoryNo"}, new Sort[]{Sort.ASCENDING});
    }

    /**
     * Rebuilds the four-part natural key from any BookData instance to fetch the matching row from
     * this Realm. Both getBook() and getCategory() must be non-null.
     */
    public static BookData findBookDataByBookData(Realm realm, BookData bookData) {
        return findBookDataByKey(realm, bookData.getBook().getBookCd(), bookData.getModeType(), bookData.getCategory().getCategoryNo(), bookData.getTrackNo());
    }

    /**
     * The daily challenge stores no mode, so the caller supplies the modeType used to find its
     * track.
     */
    public static BookData findBookDataByDailyChallenge(Realm realm, DailyChallenge dailyChallenge, int modeType) {
        return findBookDataByKey(realm, dailyChallenge.getBookCd(), modeType, dailyChallenge.getCategoryNo(), dailyChallenge.getTrackNo());
    }

    /**
     * A track is identified by book code, modeType, categoryNo and trackNo together. Returns null
     * when no row matches all four.
     */
    public static BookData findBookDataByKey(Realm realm, String bookCd, int modeType, int categoryNo, int trackNo) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", modeType)
                .equalTo("category.categoryNo", categoryNo).equalTo("trackNo", trackNo)
                .findFirst();
    }

    /**
     * Returns tracks of every mode for the book, ordered by category and then track number.
     */
    public static RealmResults<BookData> findBookDatasByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Counts rows without loading them; uses the same book filter as findBookDatasByBookCd.
     */
    public static long countBookDatasByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd)
                .count();
    }

    /**
     * Word-mode tracks of the book in category, then track, order. The following mode-specific
     * queries differ only in the modeType code.
     */
    public static RealmResults<BookData> findBookDatasByBookCdForWord(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.WORD.getCode())
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    public static RealmResults<BookData> findBookDatasByBookCdForSpeak(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.SPEAK.getCode())
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    public static RealmResults<BookData> findBookDatasByBookCdForStandard(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.STANDARD.getCode())
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    public static RealmResults<BookData> findBookDatasByBookCdForShadowing(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.SHADOWING.getCode())
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    public static RealmResults<BookData> findBookDatasByBookCdForDictation(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.DICTATION.getCode())
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Filters on the SPEAK code, the same query as findBookDatasByBookCdForSpeak.
     */
    public static RealmResults<BookData> findBookDatasByBookCdForSpeaking(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.SPEAK.getCode())
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    public static RealmResults<BookData> findBookDatasByBookCdForDialogue(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.DIALOGUE.getCode())
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * General form of the mode-specific track queries, for any modeType code.
     */
    public static RealmResults<BookData> findBookDatasByBookCdAndModeType(Realm realm, String bookCd, int modeType) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", modeType)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Word-mode tracks tied to a passage by the shared passageModeRelationKey value, in category
     * and track order.
     */
    public static RealmResults<BookData> findBookDatasByBookCdAndWordPassageModeRelationKey(Realm realm, String bookCd, String wordPassageModeRelationKey) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.WORD.getCode())
                .equalTo("passageModeRelationKey", wordPassageModeRelationKey)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Standard tracks whose linked UserBookData still has hasDownloadedsoundFileS false, meaning
     * that sound file is pending download.
     */
    public static RealmResults<BookData> getBookDatasWithStillDownloadForStandardByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.STANDARD.getCode())
                .equalTo("userBookData.hasDownloadedsoundFileS", false)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Word tracks whose English sound flag, hasDownloadedsoundFileE, is still false.
     */
    public static RealmResults<BookData> getBookDatasWithStillDownloadForWordEnglishByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.WORD.getCode())
                .equalTo("userBookData.hasDownloadedsoundFileE", false)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Spans all modes and matches one soundFilenameR. This returns every pending row that refers
     * to the same R file, so a single download result can be applied to all of them.
     */
    public static RealmResults<BookData> getBookDatasWithStillDownloadForKFileByBookCd(Realm realm, String bookCd, String soundFilenameR) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd)
                .equalTo("soundFilenameR", soundFilenameR)
                .equalTo("userBookData.hasDownloadedsoundFileR", false)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Same as the method above, but limited to one modeType.
     */
    public static RealmResults<BookData> getBookDatasWithStillDownloadForKFileByBookCdAndModeType(Realm realm, String bookCd, String soundFilenameR, int modeType) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", modeType)
                .equalTo("soundFilenameR", soundFilenameR)
                .equalTo("userBookData.hasDownloadedsoundFileR", false)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Unlike the neighbouring download queries, no sort is applied. Callers must not rely on track
     * order here.
     */
    public static RealmResults<BookData> getBookDatasWithStillDownloadForWordJapaneseByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.WORD.getCode())
                .equalTo("userBookData.hasDownloadedsoundFileJ", false)
                .findAll();
    }

    /**
     * Checks the R flag for word mode and is also unsorted.
     */
    public static RealmResults<BookData> getBookDatasWithStillDownloadForWordSentenceByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.WORD.getCode())
                .equalTo("userBookData.hasDownloadedsoundFileR", false)
                .findAll();
    }

    /**
     * Speaking-mode tracks whose R sound flag is still false, in category and track order.
     */
    public static RealmResults<BookData> getBookDatasWithStillDownloadForSpeakingByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.SPEAK.getCode())
                .equalTo("userBookData.hasDownloadedsoundFileR", false)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    public static RealmResults<BookData> getBookDatasWithStillDownloadForDictationByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.DICTATION.getCode())
                .equalTo("userBookData.hasDownloadedsoundFileR", false)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    public static RealmResults<BookData> getBookDatasWithStillDownloadForShadowingByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.SHADOWING.getCode())
                .equalTo("userBookData.hasDownloadedsoundFileR", false)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    public static RealmResults<BookData> getBookDatasWithStillDownloadForDialogueByBookCd(Realm realm, String bookCd) {
        return realm.where(BookData.class).equalTo("book.bookCd", bookCd).equalTo("modeType", ModeType.DIALOGUE.getCode())
                .equalTo("userBookData.hasDownloadedsoundFileR", false)
                .findAll()
                .sort(new String[]{"category.categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Unset condition fields add no filter, so this covers favourites, or non-favourites when
     * isFavorite is false, across all books. It uses the book code, category and track ordering.
     */
    public static List<BookData> getFavoriteDatasForStandard(Realm realm, boolean isFavorite) {
        BookDataCondition condition = new BookDataCondition();
        condition.setModeType(ModeType.STANDARD.getCode());
        condition.setIsFavorite(isFavorite);
        condition.setIsPlayedAtSort(false);
        return searchBookDataByCondition(realm, condition);
    }

    /**
     * Word tracks flagged hasMastered, across all books.
     */
    public static List<BookData> getMasteredDatasForWord(Realm realm) {
        BookDataCondition condition = new BookDataCondition();
        condition.setModeType(ModeType.WORD.getCode());
        condition.setHasMastered(true);
        condition.setIsPlayedAtSort(false);
        return searchBookDataByCondition(realm, condition);
    }

    /**
     * Word tracks flagged notMastered, across all books.
     */
    public static List<BookData> getNotMasteredDatasForWord(Realm realm) {
        BookDataCondition condition = new BookDataCondition();
        condition.setModeType(ModeType.WORD.getCode());
        condition.setNotMastered(true);
        condition.setIsPlayedAtSort(false);
        return searchBookDataByCondition(realm, condition);
    }

    /**
     * Both mastery flags must be false, which selects word tracks that are in neither the mastered
     * nor the not-mastered list.
     */
    public static List<BookData> getUnPlayDatasForWord(Realm realm) {
        BookDataCondition condition = new BookDataCondition();
        condition.setModeType(ModeType.WORD.getCode());
        condition.setHasMastered(false);
        condition.setNotMastered(false);
        condition.setIsPlayedAtSort(false);
        return searchBookDataByCondition(realm, condition);
    }

    /**
     * Builds one query where each non-null condition field adds an ANDed filter. With an empty
     * condition, every BookData row is returned. The book code is matched through the userBook
     * link, not the book link used by the other track queries.
     */
    public static RealmResults<BookData> searchBookDataByCondition(Realm realm, BookDataCondition condition) {
        RealmQuery<BookData> query = realm.where(BookData.class);
        if (condition.getBookCd() != null) {
            query.equalTo("userBook.bookCd", condition.getBookCd());
        }
        if (condition.getModeType() != null) {
            query.equalTo("modeType", condition.getModeType());
        }
        if (condition.getCategoryNo() != null) {
            query.equalTo("category.categoryNo", condition.getCategoryNo());
        }
        // Lower bound on the (category, track) position: category > from, OR (category == from AND
        // track >= trackFrom). With from=2 and trackFrom=5, (3,1) and (2,5) are kept, while (2,4)
        // and (1,9) are dropped. Without trackNoFrom, the inner group is category == from alone,
        // so the bound becomes category >= from.
        if (condition.getCategoryNoFrom() != null) {
            query.beginGroup();
            query.greaterThan("category.categoryNo", condition.getCategoryNoFrom());
            query.or();
            query.beginGroup();
            query.equalTo("category.categoryNo", condition.getCategoryNoFrom());
            if (condition.getTrackNoFrom() != null) {
                query.greaterThanOrEqualTo("trackNo", condition.getTrackNoFrom());
            }
            query.endGroup();
            query.endGroup();
        }
        // Upper bound, mirroring the lower one. With to=4 and trackTo=3, (3,99) and (4,3) are kept
        // and (4,4) is dropped. Without trackNoTo, all of category 4 stays.
        if (condition.getCategoryNoTo() != null) {
            query.beginGroup();
            query.lessThan("category.categoryNo", condition.getCategoryNoTo());
            query.or();
            query.beginGroup();
            query.equalTo("category.categoryNo", condition.getCategoryNoTo());
            if (condition.getTrackNoTo() != null) {
                query.lessThanOrEqualTo("trackNo", condition.getTrackNoTo());
            }
            query.endGroup();
            query.endGroup();
        }
        // isFavorite, hasMastered and notMastered are tri-state. Null means no filter, and true or
        // false must match the linked UserBookData flag.
        if (condition.getIsFavorite() != null) {
            query.equalTo("userBookData.isFavorite", condition.getIsFavorite());
        }
        if (condition.getHasMastered() != null) {
            query.equalTo("userBookData.hasMastered", condition.getHasMastered());
        }
        if (condition.getNotMastered() != null) {
            query.equalTo("userBookData.notMastered", condition.getNotMastered());
        }

        // A null isPlayedAtSort is treated like false. When true, the most recently played book's
        // rows come first, and rows are then ordered by book code, category and track.
        if (condition.getIsPlayedAtSort() != null && condition.getIsPlayedAtSort()) {
            // The query runs synchronously, so the returned results are loaded when this method
            // returns.
            return query.findAll().sort(new String[]{"userBook.playedAt", "userBook.bookCd", "category.categoryNo", "trackNo"},
                    new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
        } else {
            // Default order is by book code, then category, then track, all ascending.
            return query.findAll().sort(new String[]{"userBook.bookCd", "category.categoryNo", "trackNo"},
                    new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
        }
    }

    /**
     * Most recently played first.
     */
    public static List<UserBook> getAllUserBook(Realm realm) {
        return realm.where(UserBook.class).findAll().sort("playedAt", Sort.DESCENDING);
    }

    /**
     * bookCd の昇順にソートして取得する。
     */
    public static List<UserBook> getAllUserBookOrderByBookCd(Realm realm) {
        return realm.where(UserBook.class).findAll().sort("bookCd");
    }

    /**
     * Ignores modeType and returns whichever matching UserBook Realm finds first.
     */
    public static UserBook findUserBookByBookCd(Realm realm, String bookCd) {
        return realm.where(UserBook.class).equalTo("bookCd", bookCd).findFirst();
    }

    /**
     * UserBook rows carry a modeType, so the same bookCd can have one row per mode. This picks the
     * STANDARD one.
     */
    public static UserBook findUserBookByBookCdForStandard(Realm realm, String bookCd) {
        return realm.where(UserBook.class).equalTo("bookCd", bookCd).equalTo("modeType", ModeType.STANDARD.getCode()).findFirst();
    }

    /**
     * Picks the WORD-mode UserBook for the code, or null.
     */
    public static UserBook findUserBookByBookCdForWord(Realm realm, String bookCd) {
        return realm.where(UserBook.class).equalTo("bookCd", bookCd).equalTo("modeType", ModeType.WORD.getCode()).findFirst();
    }

    /**
     * Standard-mode user books, most recently played first.
     */
    public static RealmResults<UserBook> getUserBooksForStandardSortedPlayedAt(Realm realm) {
        return realm.where(UserBook.class).equalTo("modeType", ModeType.STANDARD.getCode())
                .findAllSorted("playedAt", Sort.DESCENDING);
    }

    public static List<UserBook> getUserBooksForWordSortedPlayedAt(Realm realm) {
        return realm.where(UserBook.class).equalTo("modeType", ModeType.WORD.getCode())
                .findAllSorted("playedAt", Sort.DESCENDING);
    }

    /**
     * The speaking list takes both SPEAK and DIALOGUE rows through in(), so dialogue books appear
     * alongside speaking ones, ordered by playedAt descending.
     */
    public static List<UserBook> getUserBooksForSpeakSortedPlayedAt(Realm realm) {
        return realm.where(UserBook.class).in("modeType", new Integer[]{ModeType.SPEAK.getCode(),
                ModeType.DIALOGUE.getCode()})
                .findAllSorted("playedAt", Sort.DESCENDING);
    }

    /**
     * UserBookData stores its key as plain fields rather than links, so the key is copied out of
     * the BookData's book and category. Both must be non-null.
     */
    public static UserBookData findUserBookDataByBookData(Realm realm, BookData bookData) {
        return realm.where(UserBookData.class).equalTo("bookCd", bookData.getBook().getBookCd())
                .equalTo("modeType", bookData.getModeType())
                .equalTo("categoryNo", bookData.getCategory().getCategoryNo())
                .equalTo("trackNo", bookData.getTrackNo())
                .findFirst();
    }

    /**
     * A dialogue line is identified by book, parent category, parent track and dialogueOrderNo.
     */
    public static BookDialogue findBookDialogueByBookDialogue(Realm realm, BookDialogue bookDialogue) {
        return realm.where(BookDialogue.class).equalTo("book.bookCd", bookDialogue.getBook().getBookCd())
                .equalTo("parentCategoryNo", bookDialogue.getParentCategoryNo())
                .equalTo("parentTrackNo", bookDialogue.getParentTrackNo())
                .equalTo("dialogueOrderNo", bookDialogue.getDialogueOrderNo())
                .findFirst();
    }

    /**
     * No sort or order number is applied. When a track has several dialogue rows, which one is
     * returned is not tied to dialogueOrderNo.
     */
    public static BookDialogue findBookDialogueByBookData(Realm realm, BookData bookData) {
        return realm.where(BookDialogue.class).equalTo("book.bookCd", bookData.getBook().getBookCd())
                .equalTo("parentCategoryNo", bookData.getCategory().getCategoryNo())
                .equalTo("parentTrackNo", bookData.getTrackNo())
                .findFirst();
    }

    /**
     * Every dialogue row of the track whose own R sound flag is still false. The list is unsorted.
     */
    public static List<BookDialogue> findBookDialogueByBookDataAndNotDownload(Realm realm, BookData bookData) {
        return realm.where(BookDialogue.class).equalTo("book.bookCd", bookData.getBook().getBookCd())
                .equalTo("parentCategoryNo", bookData.getCategory().getCategoryNo())
                .equalTo("parentTrackNo", bookData.getTrackNo())
                .equalTo("hasDownloadedsoundFileR", false)
                .findAll();
    }

    /**
     * A sentence's five-part key is book code, parent category, parent track, paragraph and
     * sentence number.
     */
    public static BookSentence findBookSentenceByKey(Realm realm, String bookCd, int parentCategoryNo, int parentTrackNo, int paragraphNo, int sentenceNo) {
        return realm.where(BookSentence.class).equalTo("book.bookCd", bookCd)
                .equalTo("parentCategoryNo", parentCategoryNo)
                .equalTo("parentTrackNo", parentTrackNo)
                .equalTo("paragraphNo", paragraphNo)
                .equalTo("sentenceNo", sentenceNo)
                .findFirst();
    }

    /**
     * Same lookup as findBookSentenceByKey, with the key read from another BookSentence instance.
     */
    public static BookSentence findBookSentenceByBookSentence(Realm realm, BookSentence bookSentence) {
        return realm.where(BookSentence.class).equalTo("book.bookCd", bookSentence.getBook().getBookCd())
                .equalTo("parentCategoryNo", bookSentence.getParentCategoryNo())
                .equalTo("parentTrackNo", bookSentence.getParentTrackNo())
                .equalTo("paragraphNo", bookSentence.getParagraphNo())
                .equalTo("sentenceNo", bookSentence.getSentenceNo())
                .findFirst();
    }

    /**
     * Sentences of one track in reading order: paragraph first, then sentence.
     */
    public static List<BookSentence> findBookSentenceByBookData(Realm realm, BookData bookData) {
        return realm.where(BookSentence.class).equalTo("book.bookCd", bookData.getBook().getBookCd())
                .equalTo("parentCategoryNo", bookData.getCategory().getCategoryNo())
                .equalTo("parentTrackNo", bookData.getTrackNo())
                .findAllSorted(new String[]{"paragraphNo", "sentenceNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * All sentences of the book, ordered by the full key from category down to sentence.
     */
    public static RealmResults<BookSentence> findBookSentenceByBookCd(Realm realm, String bookCd) {
        return realm.where(BookSentence.class)
                .equalTo("book.bookCd", bookCd)
                .findAll()
                .sort(new String[]{"parentCategoryNo", "parentTrackNo", "paragraphNo", "sentenceNo"},
                        new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Date equality is exact to the millisecond. The caller must pass the same normalized value
     * that was stored, or nothing matches.
     */
    public static CalendarMemo getCalendarMemoByDate(Realm realm, Date memoDate) {
        return realm.where(CalendarMemo.class).equalTo("memoDate", memoDate).findFirst();
    }

    public static RealmResults<CalendarMemo> getCalendarMemosByDate(Realm realm, Date memoDate) {
        return realm.where(CalendarMemo.class).equalTo("memoDate", memoDate).findAll();
    }

    public static List<CalendarMemo> getCalendarMemosSortedDate(Realm realm) {
        return realm.where(CalendarMemo.class).findAllSorted("memoDate", Sort.ASCENDING);
    }

    /**
     * Goal memos dated at or after nowDate, soonest first. The first element is the nearest goal,
     * and the list is empty when none is upcoming.
     */
    public static List<CalendarMemo> getCalendarMemosNearestGoal(Realm realm, Date nowDate) {
        return realm.where(CalendarMemo.class).greaterThanOrEqualTo("memoDate", nowDate).equalTo("memoType", MemoType.GOAL.getCode())
                .findAllSorted("memoDate", Sort.ASCENDING);
    }

    /**
     * Ignores activityType, so with several activities on the date any one of them may be
     * returned.
     */
    public static Activity getActivityByDate(Realm realm, Date activityDate) {
        return realm.where(Activity.class).equalTo("activityDate", activityDate).findFirst();
    }

    public static Activity getActivityByDateAndType(Realm realm, Date activityDate, Integer activityType) {
        return realm.where(Activity.class).equalTo("activityDate", activityDate).equalTo("activityType", activityType).findFirst();
    }


    public static List<Activity> getActivitiesSortedDate(Realm realm) {
        return realm.where(Activity.class).findAllSorted("activityDate", Sort.ASCENDING);
    }

    /**
     * HomeData is used as a single row. This returns the first one found, or null before
     * createHomeData has run.
     */
    public static HomeData getHomeData(Realm realm) {
        return realm.where(HomeData.class).findFirst();
    }

    /**
     * Get-or-create. An existing row is returned untouched, and only a new row gets the all-false
     * tutorial flags and an empty completedBookCds string.
     */
    public static HomeData createHomeData(Realm realm) {
        HomeData homeData = getHomeData(realm);
        if (homeData == null) {
            homeData = realm.createObject(HomeData.class);
            homeData.setHasOpenSetting(false);
            homeData.setReadTutorialWordTest(false);
            homeData.setReadTutorialWordCard(false);
            homeData.setReadTutorialShadowing(false);
            homeData.setReadTutorialDictation(false);
            homeData.setReadTutorialReading(false);
            homeData.setReadTutorialSpeakingMoment(false);
            homeData.setReadTutorialDialogue(false);
            homeData.setReadTutorialSubscription(false);
            homeData.setReadTutorialUpdate2_0(false);
            homeData.setCompletedBookCds("");
            homeData.setCompletedDailyChallenge(false);
        }
        return homeData;
    }

    /**
     * One StudyTime row per exact Date value.
     */
    public static StudyTime findStudyTimeByDate(Realm realm, Date date) {
        return realm.where(StudyTime.class).equalTo("date", date).findFirst();
    }

    /**
     * A new row starts with every time and count at zero for the given date. An existing row keeps
     * its totals.
     */
    public static StudyTime createStudyTime(Realm realm, Date date) {
        StudyTime studyTime = findStudyTimeByDate(realm, date);
        if (studyTime == null) {
            studyTime = realm.createObject(StudyTime.class);
            studyTime.setDate(date);
            studyTime.setTime(0);
            studyTime.setTimeOfWeek(0);
            studyTime.setWordTestCount(0);
            studyTime.setDictationCount(0);
            studyTime.setShadowingCount(0);
            studyTime.setSpeakingMomentCount(0);
            studyTime.setReadingTestCount(0);
            studyTime.setWordCardCount(0);
            studyTime.setDialogueCount(0);
        }
        return studyTime;
    }

    public static StudyTimeBook findStudyTimeBookByBookCdAndDate(Realm realm, String bookCd, Date date) {
        return realm.where(StudyTimeBook.class).equalTo("bookCd", bookCd).equalTo("date", date)
                .findFirst();
    }

    /**
     * Removes every per-day row for the book. This must run inside a write transaction.
     */
    public static void deleteStudyTimeBookByBookCd(Realm realm, String bookCd) {
        realm.where(StudyTimeBook.class).equalTo("bookCd", bookCd).findAll().deleteAllFromRealm();
    }

    /**
     * Get-or-create per book and day. A new row starts with zeroed counters and
     * hasShownCompleteDialogue false.
     */
    public static StudyTimeBook createStudyTimeBook(Realm realm, String bookCd, Date date) {
        StudyTimeBook studyTimeBook = findStudyTimeBookByBookCdAndDate(realm, bookCd, date);
        if (studyTimeBook == null) {
            studyTimeBook = realm.createObject(StudyTimeBook.class);
            // Key is the book code, a hyphen and the date as yyyyMMdd in the default time zone.
            // Two Dates on the same calendar day give the same key text.
            studyTimeBook.setCompoundKey(bookCd + "-" + toDatabaseDateString(date));
            studyTimeBook.setBookCd(bookCd);
            studyTimeBook.setDate(date);
            studyTimeBook.setTime(0);
            studyTimeBook.setTimeOfWeek(0);
            studyTimeBook.setWordTestCount(0);
            studyTimeBook.setDictationCount(0);
            studyTimeBook.setShadowingCount(0);
            studyTimeBook.setSpeakingMomentCount(0);
            studyTimeBook.setReadingTestCount(0);
            studyTimeBook.setWordCardCount(0);
            studyTimeBook.setDialogueCount(0);
            studyTimeBook.setHasShownCompleteDialogue(false);
        }
        return studyTimeBook;
    }

    /**
     * Takes the book code, category and track from the BookData. Its book and category must be
     * non-null.
     */
    public static DailyChallenge findDailyChallengeByBookData(Realm realm, BookData bookData, int dailyChallengeType) {
        return findDailyChallengeByBookCdAndCategoryNoAndTrackNoAndType(realm, bookData.getBook().getBookCd(), bookData.getCategory().getCategoryNo(), bookData.getTrackNo(), dailyChallengeType);
    }

    /**
     * A daily challenge is identified by book code, category, track and challenge type.
     */
    public static DailyChallenge findDailyChallengeByBookCdAndCategoryNoAndTrackNoAndType(Realm realm, String bookCd, int categoryNo, int trackNo, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("categoryNo", categoryNo).equalTo("trackNo", trackNo).equalTo("type", type).findFirst();
    }

    /**
     * Counts all types of challenge for the book without loading them.
     */
    public static long countDailyChallengeByBookCd(Realm realm, String bookCd) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).count();
    }

    public static List<DailyChallenge> findDailyChallengeByBookCd(Realm realm, String bookCd) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).findAll();
    }

    /**
     * One type only, in category and track order.
     */
    public static List<DailyChallenge> findDailyChallengeByBookCd(Realm realm, String bookCd, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("type", type).findAll()
                .sort(new String[]{"categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Keeps only challenges whose bookData link is set.
     */
    public static List<DailyChallenge> findDailyChallengeByBookCdNotNullBookData(Realm realm, String bookCd, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("type", type).isNotNull("bookData").findAll()
                .sort(new String[]{"categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    public static List<DailyChallenge> findDailyChallengeByBookCdAndCategoryNoAndType(Realm realm, String bookCd, int categoryNo, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("categoryNo", categoryNo).equalTo("type", type)
                .findAll()
                .sort("trackNo");
    }

    /**
     * Challenges already attempted (lastChallengeDate set) but not passed, across the whole book.
     * The result is unsorted.
     */
    public static List<DailyChallenge> findDailyChallengeForMistakeChallenge(Realm realm, String bookCd, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("type", type)
                .equalTo("passed", false)
                .isNotNull("lastChallengeDate")
                .findAll();
    }

    public static List<DailyChallenge> findDailyChallengeForMistakeChallengeByCategoryNo(Realm realm, String bookCd, int categoryNo, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("categoryNo", categoryNo).equalTo("type", type)
                .equalTo("passed", false)
                .isNotNull("lastChallengeDate")
                .findAll();
    }

    /**
     * Never-attempted, unpassed challenges in category and track order.
     */
    public static List<DailyChallenge> findDailyChallengeForUnquestioned(Realm realm, String bookCd, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("type", type)
                .equalTo("passed", false)
                .isNull("lastChallengeDate")
                .findAll()
                .sort(new String[]{"categoryNo", "trackNo"},
                        new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Per-category form, ordered by track only.
     */
    public static List<DailyChallenge> findDailyChallengeForUnquestionedByCategoryNo(Realm realm, String bookCd, int categoryNo, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("categoryNo", categoryNo).equalTo("type", type)
                .equalTo("passed", false)
                .isNull("lastChallengeDate")
                .findAll()
                .sort("trackNo");
    }

    /**
     * Passed challenges whether or not they have a lastChallengeDate. The result is unsorted.
     */
    public static List<DailyChallenge> findDailyChallengeForPassedNotCareChallenged(Realm realm, String bookCd, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("type", type)
                .equalTo("passed", true)
                .findAll();
    }

    public static List<DailyChallenge> findDailyChallengeForPassedNotCareChallengedByCategoryNo(Realm realm, String bookCd, int categoryNo, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("categoryNo", categoryNo).equalTo("type", type)
                .equalTo("passed", true)
                .findAll();
    }

    /**
     * Passed challenges sorted by updated, ascending, so the least recently updated come first.
     */
    public static List<DailyChallenge> findDailyChallengeForPassed(Realm realm, String bookCd, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("type", type)
                .equalTo("passed", true)
                .findAll()
                .sort("updated");
    }

    public static List<DailyChallenge> findDailyChallengeForPassedByCategoryNo(Realm realm, String bookCd, int categoryNo, int type) {
        return realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).equalTo("categoryNo", categoryNo).equalTo("type", type)
                .equalTo("passed", true)
                .findAll()
                .sort("updated");
    }

    /**
     * Get-or-create for one track and type. The key joins the four parts with hyphens. For
     * example, book "B1", category 2, track 7 and type 3 give "B1-2-7-3".
     */
    public static DailyChallenge createDailyChallenge(Realm realm, BookData bookData, int dailyChallengeType) {
        String bookCd = bookData.getBook().getBookCd();
        int categoryNo = bookData.getCategory().getCategoryNo();
        int trackNo = bookData.getTrackNo();
        int type = dailyChallengeType;
        DailyChallenge dailyChallenge = findDailyChallengeByBookCdAndCategoryNoAndTrackNoAndType(realm, bookCd, categoryNo, trackNo, type);
        if (dailyChallenge == null) {
            dailyChallenge = realm.createObject(DailyChallenge.class);
            dailyChallenge.setCompoundKey(bookCd + "-" + categoryNo + "-" + trackNo + "-" + type);
            dailyChallenge.setBookData(bookData);
            dailyChallenge.setBookCd(bookCd);
            dailyChallenge.setCategoryNo(categoryNo);
            dailyChallenge.setTrackNo(trackNo);
            dailyChallenge.setType(type);

            // Only a new challenge is reset here. An existing one keeps its results and dates.
            initializeDailyChallenge(dailyChallenge);
        }
        // Runs for existing rows too, so a found challenge is always linked to the BookData passed
        // in.
        dailyChallenge.setBookData(bookData);
        return dailyChallenge;
    }

    /**
     * Resets all progress fields to their start values. It overwrites inserted as well as updated
     * with DateUtil.getLocalDate(), so calling it on an existing challenge also resets its insert
     * time.
     */
    public static void initializeDailyChallenge(DailyChallenge dailyChallenge) {
        dailyChallenge.setLastChallengeDate(null);
        dailyChallenge.setPassed(false);
        dailyChallenge.setPassedDate(null);
        dailyChallenge.setLastResult(TestResult.NONE.getCode());
        dailyChallenge.setSecondLastResult(TestResult.NONE.getCode());
        dailyChallenge.setInserted(DateUtil.getLocalDate());
        dailyChallenge.setUpdated(DateUtil.getLocalDate());
        dailyChallenge.setRoundattempted(false);
        dailyChallenge.setSentenceInserted("");
        dailyChallenge.setSentenceMatched("");
        dailyChallenge.setRate(0.0f);
        dailyChallenge.setCurrentTestPassed(false);
    }

    /**
     * Same optional-filter pattern as searchBookDataByCondition, but on the challenge's own
     * categoryNo, trackNo and type fields. An empty condition returns every challenge.
     */
    public static RealmResults<DailyChallenge> searchDailyChallengeByCondition(Realm realm, DailyChallengeCondition condition) {
        RealmQuery<DailyChallenge> query = realm.where(DailyChallenge.class);
        if (condition.getBookCd() != null) {
            query.equalTo("bookCd", condition.getBookCd());
        }
        if (condition.getTestType() != null) {
            query.equalTo("type", condition.getTestType());
        }
        if (condition.getCategoryNo() != null) {
            query.equalTo("categoryNo", condition.getCategoryNo());
        }
        // Lower bound on (category, track) as in the BookData search. With from=1 and trackFrom=3,
        // (1,3) and (2,1) pass and (1,2) does not.
        if (condition.getCategoryNoFrom() != null) {
            query.beginGroup();
            query.greaterThan("categoryNo", condition.getCategoryNoFrom());
            query.or();
            query.beginGroup();
            query.equalTo("categoryNo", condition.getCategoryNoFrom());
            if (condition.getTrackNoFrom() != null) {
                query.greaterThanOrEqualTo("trackNo", condition.getTrackNoFrom());
            }
            query.endGroup();
            query.endGroup();
        }
        // Upper bound mirroring the lower one. Without trackNoTo, the whole "to" category is
        // included.
        if (condition.getCategoryNoTo() != null) {
            query.beginGroup();
            query.lessThan("categoryNo", condition.getCategoryNoTo());
            query.or();
            query.beginGroup();
            query.equalTo("categoryNo", condition.getCategoryNoTo());
            if (condition.getTrackNoTo() != null) {
                query.lessThanOrEqualTo("trackNo", condition.getTrackNoTo());
            }
            query.endGroup();
            query.endGroup();
        }
        if (condition.getPassed() != null) {
            query.equalTo("passed", condition.getPassed());
        }
        // Tri-state: true keeps never-attempted challenges, false keeps attempted ones, and null
        // applies no filter.
        if (condition.getIsNullLastChallengeDate() != null) {
            if (condition.getIsNullLastChallengeDate()) {
                query.isNull("lastChallengeDate");
            } else {
                query.isNotNull("lastChallengeDate");
            }
        }
        // The query runs synchronously, so the returned results are loaded when this method
        // returns.
        return query.findAll().sort(new String[]{"categoryNo", "trackNo"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Deletes every challenge of the book, of all types. This needs a write transaction.
     */
    public static void deleteDailyChallengeByBookCd(Realm realm, String bookCd) {
        realm.where(DailyChallenge.class).equalTo("bookCd", bookCd).findAll().deleteAllFromRealm();
    }

    /**
     * Matched through the linked book's code; returns null when the book has no setting yet.
     */
    public static DailyChallengeSetting findDailyChallengeSettingByBookCd(Realm realm, String bookCd) {
        return realm.where(DailyChallengeSetting.class).equalTo("book.bookCd", bookCd).findFirst();
    }

    /**
     * Get-or-create for a book's daily challenge setting. Both branches end in setDefaultSettings,
     * so every call refills unset counts and zeroes those the book does not support.
     */
    public static DailyChallengeSetting createDailyChallengeSetting(Realm realm, Book book) {
        DailyChallengeSetting setting = findDailyChallengeSettingByBookCd(realm, book.getBookCd());
        if (setting == null) {
            setting = realm.createObject(DailyChallengeSetting.class);
            setting.setBook(book);
            setting.setDays(127);
            setting.setNotify(true);
            // Fixed reminder time parsed by toDatabaseTimeDate, which stores the value it returns,
            // including null if parsing fails.
            setting.setTime(toDatabaseTimeDate("08:00:00"));
            // All per-feature counts start at zero so the <= 0 checks in setDefaultSettings fill
            // them in. These setters must run before that call.
            setting.setWordNum(0);
            setting.setReadingNum(0);
            setting.setReviewTestNum(20);
            setting.setWordCardNum(0);
            setting.setSpeakingNum(0);
            setting.setDictationNum(0);
            setting.setShadowingNum(0);
            setting.setDialogueNum(0);
            // The review count is not touched by setDefaultSettings, so its 20 is kept. The
            // do-flags set below only on creation keep word, reading and dialogue on and the rest
            // off.
            setDefaultSettings(realm, book, setting);
            setting.setInserted(new Date());
            setting.setUpdated(new Date());
            setting.setDoWord(true);
            setting.setDoReading(true);
            setting.setDoReview(false);
            setting.setDoWordCard(false);
            setting.setDoSpeaking(false);
            setting.setDoDictation(false);
            setting.setDoShadowing(false);
            setting.setDoDialogue(true);
        } else {
            setDefaultSettings(realm, book, setting);
        }
        return setting;
    }

    /**
     * 未設定（0 以下）の出題数を、教材の既定値または問題数の上限付きの値で埋める。
     * 教材が機能を持たない場合は 0 にする。
     */
    public static void setDefaultSettings(Realm realm, Book book, DailyChallengeSetting setting) {
        // Counts the book's existing challenges per type. Each count is capped and used when the
        // book has no default of its own.
        int wordTestCount = findDailyChallengeByBookCd(realm, book.getBookCd(), TestType.WORD_TEST.getCode()).size();
        int readingCount = findDailyChallengeByBookCd(realm, book.getBookCd(), TestType.READING.getCode()).size();
        int speakingMomentCount = findDailyChallengeByBookCd(realm, book.getBookCd(), TestType.TRANSLATION.getCode()).size();
        int shadowingCount = findDailyChallengeByBookCd(realm, book.getBookCd(), TestType.SHADOWING.getCode()).size();
        int dictationCount = findDailyChallengeByBookCd(realm, book.getBookCd(), TestType.DICTATION.getCode()).size();
        int dialogueCount = findDailyChallengeByBookCd(realm, book.getBookCd(), TestType.DIALOGUE.getCode()).size();
        // A count is replaced only while it is zero or below, so a value chosen earlier survives
        // later calls. A book default is used as given, with no cap. With no default and 35
        // word-test challenges the result is 20; with 12 it is 12.
        if (BookLogic.hasFunctionWordTest(book)) {
            if (setting.getWordNum() <= 0) {
                setting.setWordNum(book.getDefaultQuestionsWordTest() == null ?
                        (wordTestCount < 20 ? wordTestCount : 20) : book.getDefaultQuestionsWordTest());
            }
        } else {
            // Unsupported features are forced to 0 on every call, even if they were set before.
            setting.setWordNum(0);
        }

        if (BookLogic.hasFunctionReadingTest(book)) {
            // Reading falls back to the challenge count capped at 10. For example, 4 reading
            // challenges give 4, and 30 give 10.
            if (setting.getReadingNum() <= 0) {
                setting.setReadingNum(book.getReadingCount() == null ?
                        (readingCount < 10 ? readingCount : 10) : book.getReadingCount());
            }
        } else {
            setting.setReadingNum(0);
        }
        if (BookLogic.hasFunctionWordCard(book)) {
            // Word cards reuse the word-test challenge count and the book's getWordTestCount() as
            // their fallback, with the same cap of 20.
            if (setting.getWordCardNum() <= 0) {
                setting.setWordCardNum(book.getWordTestCount() == null ? (wordTestCount < 20 ? wordTestCount : 20) :
                        book.getWordTestCount());
            }
        } else {
            setting.setWordCardNum(0);
        }
        if (BookLogic.hasFunctionSpeakingTest(book)) {
            if (setting.getSpeakingNum() <= 0) {
                // Speaking uses TRANSLATION-type challenges, capped at 10.
                setting.setSpeakingNum(book.getSpeakingMomentCount() == null ? (speakingMomentCount < 10 ? speakingMomentCount : 10)
                        : book.getSpeakingMomentCount());
            }
        } else {
            setting.setSpeakingNum(0);
        }
        if (BookLogic.hasFunctionDictation(book)) {
            if (setting.getDictationNum() <= 0) {
                // Dictation and shadowing cap at 5. A book with no default and no challenges gets
                // 0, which stays unset and is recomputed next call.
                setting.setDictationNum(book.getDictationCount() == null ? (dictationCount < 5 ? dictationCount : 5)
                        : book.getDictationCount());
            }
        } else {
            setting.setDictationNum(0);
        }
        if (BookLogic.hasFunctionShadowing(book)) {
            if (setting.getShadowingNum() <= 0) {
                setting.setShadowingNum(book.getShadowingCount() == null ? (shadowingCount < 5 ? shadowingCount : 5)
                        : book.getShadowingCount());
            }
        } else {
            setting.setShadowingNum(0);
        }
        if (BookLogic.hasFunctionDialogueTest(book)) {
            if (setting.getDialogueNum() <= 0) {
                // Dialogue caps at 10, so 14 dialogue challenges with no book default give 10.
                setting.setDialogueNum(book.getDialogueCount() == null ? (dialogueCount < 10 ? dialogueCount : 10)
                        : book.getDialogueCount());
            }
        } else {
            setting.setDialogueNum(0);
        }
    }

    /**
     * A completion record is identified by book code and exact day Date.
     */
    public static DailyChallengeCompleted findDailyChallengeCompletedByBookCdAndDay(Realm realm, String bookCd, Date day) {
        return realm.where(DailyChallengeCompleted.class).equalTo("bookCd", bookCd).equalTo("day", day)
                .findFirst();
    }

    /**
     * Get-or-create. A new record carries only the book code and day.
     */
    public static DailyChallengeCompleted createDailyChallengeCompleted(Realm realm, String bookCd, Date day) {
        DailyChallengeCompleted completed = findDailyChallengeCompletedByBookCdAndDay(realm, bookCd, day);
        if (completed == null) {
            completed = realm.createObject(DailyChallengeCompleted.class);
            completed.setBookCd(bookCd);
            completed.setDay(day);
        }
        return completed;
    }

    /**
     * All praise messages in ascending id order.
     */
    public static List<PraiseMessage> getAllPraiseMessage(Realm realm) {
        return realm.where(PraiseMessage.class).findAllSorted("id", Sort.ASCENDING);
    }

    public static PraiseMessage findPraiseMessageById(Realm realm, int id) {
        return realm.where(PraiseMessage.class).equalTo("id", id).findFirst();
    }

    /**
     * Subscription is used as a single row; null until createSubscription runs.
     */
    public static Subscription getSubscription(Realm realm) {
        return realm.where(Subscription.class).findFirst();
    }

    /**
     * A new row starts unsubscribed, with zero tries and a zero over-limit notification count. An
     * existing row is returned as is.
     */
    public static Subscription createSubscription(Realm realm) {
        Subscription subscription = getSubscription(realm);
        if (subscription == null) {
            subscription = realm.createObject(Subscription.class);
            subscription.setHasSub(false);
            subscription.setFirstSub(false);
            subscription.setTries(0);
            subscription.setNotifyOverLimitOfCheckTries(0);
        }
        return subscription;
    }

    /**
     * The subscription pattern set applies only when the check succeeded, the book is not
     * preinstalled and BookLogic treats it as a subscription book. Otherwise the free set, with
     * hasSub false, is queried. Both sets can exist for one book.
     */
    public static List<WordModeListeningPattern> findWordModeListeningPatternByBookCdAndHasSubscribe(Realm realm, Book book, boolean isSubSuccess) {
        boolean hasSub = isSubSuccess && !book.getPreInstalled() && BookLogic.isSubscribeBook(book);
        return realm.where(WordModeListeningPattern.class).equalTo("book.bookCd", book.getBookCd())
                .equalTo("hasSub", hasSub)
                .findAllSorted(new String[]{"patternNumber"}, new Sort[]{Sort.ASCENDING});
    }

    /**
     * Same hasSub rule as above, narrowed to one pattern number.
     */
    public static WordModeListeningPattern findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(Realm realm, Book book, boolean isSubSuccess, int patternNumber) {
        boolean hasSub = isSubSuccess && !book.getPreInstalled() && BookLogic.isSubscribeBook(book);
        return realm.where(WordModeListeningPattern.class).equalTo("book.bookCd", book.getBookCd())
                .equalTo("hasSub", hasSub)
                .equalTo("patternNumber", patternNumber)
                .findFirst();
    }

    /**
     * Builds or refreshes patterns 1 to 4 for the book. Once hasSub is true, the subscription
     * branch handles everything and returns. Otherwise, patterns 1 to 3 have their names and
     * actions reset to defaults on every call, discarding edits. Pattern 4 only has its name
     * reset, so its actions are kept.
     */
    public static void createWordModeListPattern(Realm realm, Book book, boolean isSubSuccess) {
        boolean hasSub = isSubSuccess && !book.getPreInstalled() && BookLogic.isSubscribeBook(book);
        if (hasSub) {
            createWordModeListPatternForSubscribe(realm, book);
            return;
        }
        // Found by the same hasSub value it is created with, so repeated calls reuse the row
        // instead of adding duplicates.
        WordModeListeningPattern pattern1 = findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                realm, book, hasSub, 1);
        if (pattern1 == null) {
            pattern1 = realm.createObject(WordModeListeningPattern.class);
            pattern1.setBook(book);
            pattern1.setHasSub(hasSub);
            pattern1.setPatternNumber(1);
        }
        // Runs for found rows too, so earlier edits to pattern 1 are replaced.
        resetWordModeListeningPatternPattern1(realm, book, pattern1);

        WordModeListeningPattern pattern2 = findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                realm, book, hasSub, 2);
        if (pattern2 == null) {
            pattern2 = realm.createObject(WordModeListeningPattern.class);
            pattern2.setBook(book);
            pattern2.setHasSub(hasSub);
            pattern2.setPatternNumber(2);
        }
        resetWordModeListeningPatternPattern2(realm, book, pattern2);

        WordModeListeningPattern pattern3 = findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                realm, book, hasSub, 3);
        if (pattern3 == null) {
            pattern3 = realm.createObject(WordModeListeningPattern.class);
            pattern3.setBook(book);
            pattern3.setHasSub(hasSub);
            pattern3.setPatternNumber(3);
        }
        resetWordModeListeningPatternPattern3(realm, book, pattern3);

        WordModeListeningPattern pattern4 = findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                realm, book, hasSub, 4);
        if (pattern4 == null) {
            pattern4 = realm.createObject(WordModeListeningPattern.class);
            pattern4.setBook(book);
            pattern4.setHasSub(hasSub);
            pattern4.setPatternNumber(4);
        }
        // Only the name is reset; any actions the user added to pattern 4 remain.
        pattern4.setPatternName(DEFAULT_WORD_MODE_LISTENING_PATTERN4);
    }

    /**
     * Clears the list, then adds display-English, read-English and interval actions with order
     * numbers 1 to 3. The book argument is not used.
     */
    public static void resetWordModeListeningPatternPattern1(Realm realm, Book book, WordModeListeningPattern pattern) {
        pattern.setPatternName(DEFAULT_WORD_MODE_LISTENING_PATTERN1);
        pattern.getActions().clear();
        pattern.getActions().add(createWordModeListeningAction(realm, 1, ListeningActionType.DISP_EN.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 2, ListeningActionType.READ_EN.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 3, ListeningActionType.INTERVAL.getCode()));
    }

    /**
     * Six steps: read, pause, show, pause, read again, pause. The English word is read twice, with
     * order numbers 1 to 6.
     */
    public static void resetWordModeListeningPatternPattern2(Realm realm, Book book, WordModeListeningPattern pattern) {
        pattern.setPatternName(DEFAULT_WORD_MODE_LISTENING_PATTERN2);
        pattern.getActions().clear();
        pattern.getActions().add(createWordModeListeningAction(realm, 1, ListeningActionType.READ_EN.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 2, ListeningActionType.INTERVAL.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 3, ListeningActionType.DISP_EN.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 4, ListeningActionType.INTERVAL.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 5, ListeningActionType.READ_EN.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 6, ListeningActionType.INTERVAL.getCode()));
    }

    /**
     * The word is shown before it is read, with a pause after each step, using order numbers 1 to
     * 4.
     */
    public static void resetWordModeListeningPatternPattern3(Realm realm, Book book, WordModeListeningPattern pattern) {
        pattern.setPatternName(DEFAULT_WORD_MODE_LISTENING_PATTERN3);
        pattern.getActions().clear();
        pattern.getActions().add(createWordModeListeningAction(realm, 1, ListeningActionType.DISP_EN.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 2, ListeningActionType.INTERVAL.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 3, ListeningActionType.READ_EN.getCode()));
        pattern.getActions().add(createWordModeListeningAction(realm, 4, ListeningActionType.INTERVAL.getCode()));
    }

    /**
     * Subscription patterns take names and action lists from the book's mode1 to mode4 fields.
     * Every call rebuilds all four from those fields, whether the row is new or found.
     */
    public static void createWordModeListPatternForSubscribe(Realm realm, Book book) {
        WordModeListeningPattern pattern1 = findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                realm, book, true, 1);
        if (pattern1 == null) {
            pattern1 = realm.createObject(WordModeListeningPattern.class);
            pattern1.setBook(book);
            pattern1.setHasSub(true);
            pattern1.setPatternNumber(1);
            // The name is set again by the reset call below, so this line only matters if that
            // call is removed.
            pattern1.setPatternName(book.getMode1name());
        }
        resetWordModeListeningPatternForSubscribePattern(realm, pattern1, book.getMode1name(), book.getMode1patterns());

        WordModeListeningPattern pattern2 = findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                realm, book, true, 2);
        if (pattern2 == null) {
            pattern2 = realm.createObject(WordModeListeningPattern.class);
            pattern2.setBook(book);
            pattern2.setHasSub(true);
            pattern2.setPatternNumber(2);
            pattern2.setPatternName(book.getMode2name());
        }
        resetWordModeListeningPatternForSubscribePattern(realm, pattern2, book.getMode2name(), book.getMode2patterns());

        WordModeListeningPattern pattern3 = findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                realm, book, true, 3);
        if (pattern3 == null) {
            pattern3 = realm.createObject(WordModeListeningPattern.class);
            pattern3.setBook(book);
            pattern3.setHasSub(true);
            pattern3.setPatternNumber(3);
        }
        resetWordModeListeningPatternForSubscribePattern(realm, pattern3, book.getMode3name(), book.getMode3patterns());

        WordModeListeningPattern pattern4 = findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                realm, book, true, 4);
        if (pattern4 == null) {
            pattern4 = realm.createObject(WordModeListeningPattern.class);
            pattern4.setBook(book);
            pattern4.setHasSub(true);
            pattern4.setPatternNumber(4);
        }
        resetWordModeListeningPatternForSubscribePattern(realm, pattern4, book.getMode4name(), book.getMode4patterns());
    }

    /**
     * カンマ区切りのアクション種別コード列からパターンのアクションを作り直す。
     */
    public static void resetWordModeListeningPatternForSubscribePattern(Realm realm, WordModeListeningPattern pattern, String patternsName, String patternString) {
        // For example, "3,1,,2" splits to "3", "1", "" and "2". The empty piece is skipped, giving
        // actions of type 3, 1 and 2 with order numbers 1, 2 and 3. Order comes from the list
        // size, so skipped pieces leave no gaps. A piece that is not a plain integer, including
        // one with spaces, makes Integer.valueOf throw NumberFormatException.
        pattern.setPatternName(patternsName);
        pattern.getActions().clear();
        String[] patterns = patternString.split(",");
        for (String patternString1 : patterns) {
            if (!patternString1.isEmpty()) {
                pattern.getActions().add(createWordModeListeningAction(realm, pattern.getActions().size() + 1, Integer.valueOf(patternString1)));
            }
        }
    }

    /**
     * Creates a managed action, so a write transaction is needed. The action is stored unlinked
     * until the caller adds it to a pattern's list.
     */
    public static WordModeListeningAction createWordModeListeningAction(Realm realm, int order, int type) {
        WordModeListeningAction action = realm.createObject(WordModeListeningAction.class);
        action.setOrder(order);
        action.setType(type);
        return action;
    }

    /**
     * Encodes the object to JSON and decodes it into a new Book, giving a plain instance not
     * managed by Realm. Only properties JSONIC encodes and decodes are carried over.
     */
    public static Book serializeBook(Book book) {
        return JSON.decode(JSON.encode(book), Book.class);
    }

    public static BookData serializeBookData(BookData bookData) {
        return JSON.decode(JSON.encode(bookData), BookData.class);
    }

    public static UserBookData serializeUserBookData(UserBookData userBookData) {
        return JSON.decode(JSON.encode(userBookData), UserBookData.class);
    }

    public static List<Book> serializeBooks(List<Book> books) {
        // The anonymous TypeReference keeps the List<Book> element type at runtime, so JSONIC
        // decodes each element as a Book instead of a generic map.
        return JSON.decode(JSON.encode(books), new TypeReference<List<Book>>() {
        });
    }

    public static List<BookData> serializeBookDatas(List<BookData> bookDatas) {
        return JSON.decode(JSON.encode(bookDatas), new TypeReference<List<BookData>>() {
        });
    }

    public static List<UserBook> serializeUserBooks(List<UserBook> userBooks) {
        return JSON.decode(JSON.encode(userBooks), new TypeReference<List<UserBook>>() {
        });
    }

    public static List<UserBookData> serializeUserBookDatas(List<UserBookData> userBookDatas) {
        return JSON.decode(JSON.encode(userBookDatas), new TypeReference<List<UserBookData>>() {
        });
    }

    /**
     * Realm が扱うための日付の変換。
     */
    public static String toDatabaseDateString(Date date) {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe. The
        // default time zone decides the day, so the same instant can give different text in
        // different zones.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    /**
     * Realm が扱うための時刻の変換。解析に失敗した場合は null を返す。
     */
    public static Date toDatabaseTimeDate(String timeString) {
        try {
            // Only the hour, minute and second fields come from the input; the date part is the
            // formatter's base day. On a ParseException the stack trace is printed and null is
            // returned.
            return new SimpleDateFormat("HH:mm:ss").parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

}
