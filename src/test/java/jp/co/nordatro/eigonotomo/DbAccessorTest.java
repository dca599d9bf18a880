/*
 * Checks DbAccessor's queries and writers against a Realm filled by the same code paths the app
 * uses: catalogue books go through BookFieldCopy from server entities, tracks are linked as the
 * book import links them, and results, study time and memos are set with the entity setters. Each
 * test opens the default Realm after AppDriver.resetStores, writes inside executeTransaction and
 * reads outside it, then closeStore closes the instance. Results are turned into short labels
 * (book code, category-track) so one assertEquals checks both which rows come back and their
 * order.
 */
package jp.co.nordatro.eigonotomo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookSearchCategory;
import jp.co.nordatro.eigonotomo.db.entity.CalendarMemo;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.db.entity.UserBook;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.enums.MemoType;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.SearchCategory;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.server.db.util.BookFieldCopy;
import jp.co.nordatro.eigonotomo.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The store rules the jobs rest on, through DbAccessor as the app calls it (inside executeTransaction where the app
 * writes), on data made by the app's own code: BookFieldCopy from server books, the entity setters the import and the
 * screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class DbAccessorTest {

    /**
     * Enum codes read once, because the accessors and the entities take the plain int codes.
     */
    private static final int STANDARD = ModeType.STANDARD.getCode();
    private static final int WORD = ModeType.WORD.getCode();
    private static final int WORD_TEST = TestType.WORD_TEST.getCode();

    /**
     * One instance per test, opened in openStore after the stores are reset and closed in
     * closeStore.
     */
    private Realm realm;

    @Before
    public void openStore() {
        AppDriver.resetStores();
        realm = Realm.getDefaultInstance();
    }

    @After
    public void closeStore() {
        realm.close();
    }

    @Test
    public void libraryListsHideBooksByStartDateFlagsAndFilterByCategoryAndTitleWords() throws Exception {
        // Display orders 1 to 5 fix the expected order; B3 starts one minute after nowTime, B4 is
        // flagged hidden and B6 is pre-installed, which are the three ways a book leaves the
        // lists.
        realm.executeTransaction(r -> {
            book(r, "B1", "TOEIC Words Drill", 1, "", null, SearchCategory.TOEIC.getCode());
            book(r, "B2", "Basic Words", 3, "2024/4/1 9:00", false, SearchCategory.EIKEN.getCode(), SearchCategory.HIGH_SCHOOL.getCode());
            book(r, "B3", "Advanced words", 2, "2024/4/1 9:01", null, SearchCategory.EIKEN.getCode());
            book(r, "B4", "Hidden Words", 0, "", true, SearchCategory.EIKEN.getCode());
            book(r, "B5", "Listening", 4, "2023/12/1 0:00", null, SearchCategory.EIKEN.getCode());
            book(r, "B6", "Preset Words", 5, "", null, SearchCategory.EIKEN.getCode()).setPreInstalled(true);
        });
        // The cutoff: B2 starts exactly at it and is listed, B3 starts at 9:01 and is not, and B1
        // and B4 have an empty start date.
        Date nowTime = new SimpleDateFormat("yyyy/M/d H:mm").parse("2024/4/1 9:00");

        // B1 (order 1), B2 (3), B5 (4) remain; B3, B4 and B6 are dropped, and the list follows
        // display order.
        assertEquals("[B1, B2, B5]", codes(DbAccessor.getAllBooksForLibrary(realm, nowTime)));
        assertEquals("[B2, B5]", codes(DbAccessor.findBooksByBookContentTypeForLibraryByCategory(realm, SearchCategory.EIKEN.getCode(), nowTime)));
        // B2 carries both EIKEN and HIGH_SCHOOL, so one book can appear under several categories.
        assertEquals("[B2]", codes(DbAccessor.findBooksByBookContentTypeForLibraryByCategory(realm, SearchCategory.HIGH_SCHOOL.getCode(), nowTime)));
        // BookSearchFragment splits the typed text on (full- or half-width) spaces; every word must be in the title.
        assertEquals("[B1, B2]", codes(DbAccessor.searchBooksByBookTitlesForLibrary(realm, nowTime, searchWords("words"))));
        // The lower-case "words" matched "Words" above and the upper-case "WORDS" matches here, so
        // title matching ignores case; adding "basic" narrows B1 and B2 to B2 because every word
        // has to match.
        assertEquals("[B2]", codes(DbAccessor.searchBooksByBookTitlesForLibrary(realm, nowTime, searchWords("WORDS\u3000basic"))));
    }

    @Test
    public void trackListsByModeKeepCategoryTrackOrderAndTheChosenRange() {
        realm.executeTransaction(r -> {
            Book m = book(r, "M", "Main", 1, "", null);
            Book n = book(r, "N", "Other", 2, "", null);
            // Inserted out of order, so the sorted results below come from the query and not from
            // insertion order.
            int[][] tracks = {{2, 1}, {1, 3}, {1, 1}, {2, 2}, {1, 2}};
            for (int[] t : tracks) {
                track(r, m, STANDARD, t[0], t[1]);
            }
            // M's WORD track and N's STANDARD track are noise that the mode and book filters must
            // exclude.
            track(r, m, WORD, 3, 1);
            track(r, n, STANDARD, 1, 1);
        });

        assertEquals("[M:1-1, M:1-2, M:1-3, M:2-1, M:2-2]", keys(DbAccessor.findBookDatasByBookCdAndModeType(realm, "M", STANDARD)));
        assertEquals("[M:3-1]", keys(DbAccessor.findBookDatasByBookCdForWord(realm, "M")));
        List<Integer> categoryNos = new ArrayList<>();
        for (BookCategory category : DbAccessor.findBookCategoriesByBookCdAndModeType(realm, "M", STANDARD)) {
            categoryNos.add(category.getCategoryNo());
        }
        // Five STANDARD tracks share two BookCategory rows because track() reuses a category per
        // book, mode and number; category 3 exists only in WORD mode.
        assertEquals(Arrays.asList(1, 2), categoryNos);

        // The track list screen's condition: book and mode, then one category or a (category, track) span.
        BookDataCondition category = condition("M", STANDARD);
        category.setCategoryNo(2);
        assertEquals("[M:2-1, M:2-2]", keys(DbAccessor.searchBookDataByCondition(realm, category)));
        BookDataCondition span = condition("M", STANDARD);
        span.setCategoryNoFrom(1);
        span.setTrackNoFrom(2);
        span.setCategoryNoTo(2);
        span.setTrackNoTo(1);
        // The span is inclusive at both ends and ordered by (category, track): from 1-2 to 2-1
        // gives 1-2, 1-3 and 2-1, leaving out 1-1 and 2-2.
        assertEquals("[M:1-2, M:1-3, M:2-1]", keys(DbAccessor.searchBookDataByCondition(realm, span)));
    }

    @Test
    public void favouriteMasteredAndUnplayedListsSpanBooksInBookThenPlayedOrder() {
        realm.executeTransaction(r -> {
            Book x = book(r, "X", "X", 1, "", null);
            Book y = book(r, "Y", "Y", 2, "", null);
            // Y's tracks are created before X's, so the X-first results below come from book
            // display order (X 1, Y 2), not insertion.
            track(r, y, WORD, 1, 1).getUserBookData().setHasMastered(true);
            track(r, x, WORD, 1, 1).getUserBookData().setHasMastered(true);
            track(r, x, WORD, 1, 2).getUserBookData().setNotMastered(true);
            track(r, x, WORD, 1, 3);
            // track() shares one UserBook per book and mode, so this played time applies to all of
            // Y's WORD tracks.
            track(r, y, WORD, 1, 2).getUserBook().setPlayedAt(new Date(2000));
            // X's WORD UserBook already exists from the tracks above; 1000 ms against Y's 2000
            // makes Y the book played last.
            DbAccessor.findUserBookByBookCdForWord(r, "X").setPlayedAt(new Date(1000));
            track(r, y, STANDARD, 1, 1).getUserBookData().setIsFavorite(true);
            track(r, y, STANDARD, 1, 2);
            track(r, x, STANDARD, 1, 1).getUserBookData().setIsFavorite(true);
        });

        assertEquals("[X:1-1, Y:1-1]", keys(DbAccessor.getMasteredDatasForWord(realm)));
        assertEquals("[X:1-2]", keys(DbAccessor.getNotMasteredDatasForWord(realm)));
        // X:1-3 and Y:1-2 have both flags false and are listed, even though Y's UserBook has a
        // played time.
        assertEquals("[X:1-3, Y:1-2]", keys(DbAccessor.getUnPlayDatasForWord(realm)));
        assertEquals("[X:1-1, Y:1-1]", keys(DbAccessor.getFavoriteDatasForStandard(realm, true)));
        // The mastered list screen sorts by the book last played first.
        BookDataCondition mastered = condition(null, WORD);
        mastered.setHasMastered(true);
        mastered.setIsPlayedAtSort(true);
        // With the played-at sort the book order flips to Y before X, following the 2000 and 1000
        // ms times.
        assertEquals("[Y:1-1, X:1-1]", keys(DbAccessor.searchBookDataByCondition(realm, mastered)));
    }

    @Test
    public void dailyChallengeSetsSplitMistakenUnquestionedAndPassedAndSurviveAReimport() {
        // Seven tracks in two categories, reused to make the tracks again after the deletion
        // below.
        int[][] tracks = {{1, 1}, {1, 2}, {1, 3}, {1, 4}, {2, 1}, {2, 2}, {2, 3}};
        realm.executeTransaction(r -> {
            Book d = book(r, "D", "Daily", 1, "", null);
            for (int[] t : tracks) {
                track(r, d, WORD, t[0], t[1]);
            }
            // As MainActivity.updateRealmSelectedBook makes them.
            for (BookData data : DbAccessor.findBookDatasByBookCdAndModeType(r, "D", WORD)) {
                DbAccessor.createDailyChallenge(r, data, WORD_TEST);
            }
            BookData first = DbAccessor.findBookDataByKey(r, "D", WORD, 1, 1);
            // A second challenge of another type on the same track; passing it must not move 1-1
            // out of the WORD_TEST unquestioned set.
            DbAccessor.createDailyChallenge(r, first, TestType.DICTATION.getCode()).setPassed(true);
            // Results as the tests and the track list record them.
            answer(r, 1, 2, false, 0, true);
            answer(r, 2, 1, false, 0, true);
            answer(r, 1, 3, true, 2000, true);
            answer(r, 2, 2, true, 1000, false);
        });

        // Sorted here because only which rows are in the set is checked, not their order.
        assertEquals("[1-2, 2-1]", sortedChallenges(DbAccessor.findDailyChallengeForMistakeChallenge(realm, "D", WORD_TEST)));
        assertEquals("[2-1]", challenges(DbAccessor.findDailyChallengeForMistakeChallengeByCategoryNo(realm, "D", 2, WORD_TEST)));
        // 2-2 has no attempt date but is passed, and it is not listed, so an unquestioned
        // challenge must be neither passed nor attempted.
        assertEquals("[1-1, 1-4, 2-3]", challenges(DbAccessor.findDailyChallengeForUnquestioned(realm, "D", WORD_TEST)));
        assertEquals("[1-1, 1-4]", challenges(DbAccessor.findDailyChallengeForUnquestionedByCategoryNo(realm, "D", 1, WORD_TEST)));
        // The order follows the updated times: 2-2 at 1000 ms comes before 1-3 at 2000 ms.
        assertEquals("[2-2, 1-3]", challenges(DbAccessor.findDailyChallengeForPassed(realm, "D", WORD_TEST)));
        assertEquals("[2-2]", challenges(DbAccessor.findDailyChallengeForPassedByCategoryNo(realm, "D", 2, WORD_TEST)));
        assertEquals("[1-3, 2-2]", sortedChallenges(DbAccessor.findDailyChallengeForPassedNotCareChallenged(realm, "D", WORD_TEST)));
        // The DICTATION challenge on 1-1 is the only one passed for that type, so the sets are
        // kept apart by test type.
        assertEquals("[1-1]", challenges(DbAccessor.findDailyChallengeForPassed(realm, "D", TestType.DICTATION.getCode())));
        DailyChallenge unquestioned = DbAccessor.findDailyChallengeForUnquestioned(realm, "D", WORD_TEST).get(0);
        // Maps a challenge back to its track; the first unquestioned challenge is 1-1, giving
        // D:1-1.
        assertEquals("[D:1-1]", keys(Collections.singletonList(DbAccessor.findBookDataByDailyChallenge(realm, unquestioned, WORD))));

        // A re-download drops the mode's rows: the challenges lose their link, and making them again relinks them
        // with their progress kept.
        realm.executeTransaction(r -> DbAccessor.findBookDatasByBookCdAndModeType(r, "D", WORD).deleteAllFromRealm());
        // Once the mode's BookData rows are deleted, no challenge is still linked to a track, so
        // this set is empty.
        assertEquals("[]", challenges(DbAccessor.findDailyChallengeByBookCdNotNullBookData(realm, "D", WORD_TEST)));
        realm.executeTransaction(r -> {
            Book d = DbAccessor.findBookByBookCd(r, "D");
            for (int[] t : tracks) {
                DbAccessor.createDailyChallenge(r, track(r, d, WORD, t[0], t[1]), WORD_TEST);
            }
        });
        // All seven challenges are linked again after the tracks are made and createDailyChallenge
        // is called once more for each.
        assertEquals(tracks.length, DbAccessor.findDailyChallengeByBookCdNotNullBookData(realm, "D", WORD_TEST).size());
        // The relinked challenges still hold their passed and attempt values, so the mistake set
        // is the same as before the deletion.
        assertEquals("[1-2, 2-1]", sortedChallenges(DbAccessor.findDailyChallengeForMistakeChallenge(realm, "D", WORD_TEST)));
    }

    @Test
    public void studyTimeAddsUpInOneRowPerDayAndOnePerBookAndDay() {
        // GregorianCalendar months count from 0, so 3 is April: 2024-04-01 and 2024-04-02.
        Date day = new GregorianCalendar(2024, 3, 1, 10, 30).getTime();
        Date nextDay = new GregorianCalendar(2024, 3, 2, 10, 30).getTime();
        recordStudyTime(day, "A", 30);
        recordStudyTime(day, "A", 45);
        recordStudyTime(day, "B", 20);
        recordStudyTime(nextDay, "A", 10);

        // The three calls on day add up in one StudyTime row: 30 + 45 + 20 = 95; the next day has
        // its own row of 10, two rows in all.
        assertEquals(95, (int) DbAccessor.findStudyTimeByDate(realm, day).getTime());
        assertEquals(10, (int) DbAccessor.findStudyTimeByDate(realm, nextDay).getTime());
        assertEquals(2, realm.where(StudyTime.class).count());
        StudyTimeBook a = DbAccessor.findStudyTimeBookByBookCdAndDate(realm, "A", day);
        // Book A on day: 30 + 45 = 75, held in one row whose key joins the book code and the date
        // as yyyyMMdd.
        assertEquals(75, (int) a.getTime());
        assertEquals("A-20240401", a.getCompoundKey());
        assertEquals(20, (int) DbAccessor.findStudyTimeBookByBookCdAndDate(realm, "B", day).getTime());
        assertEquals(10, (int) DbAccessor.findStudyTimeBookByBookCdAndDate(realm, "A", nextDay).getTime());
        // B studied only on day, so there is no row for B on the next day; A on day, B on day and
        // A on the next day make three rows.
        assertNull(DbAccessor.findStudyTimeBookByBookCdAndDate(realm, "B", nextDay));
        assertEquals(3, realm.where(StudyTimeBook.class).count());
    }

    @Test
    public void nearestGoalIsTheFirstGoalMemoOnOrAfterToday() {
        // The application is needed by DateUtil to parse the memo dates.
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        // As MemoEditFragment saves them.
        realm.executeTransaction(r -> {
            // Inserted out of date order, with a past goal and a non-goal memo, so the query must
            // filter and sort by date.
            memo(r, app, "2024/04/20", "goal 20", true);
            memo(r, app, "2024/03/31", "goal past", true);
            memo(r, app, "2024/04/02", "other", false);
            memo(r, app, "2024/04/05", "goal 5", true);
            memo(r, app, "2024/04/01", "goal today", true);
        });

        List<String> titles = new ArrayList<>();
        for (CalendarMemo memo : DbAccessor.getCalendarMemosNearestGoal(realm, DateUtil.toDate_YYYYMMDD("2024/04/01", app))) {
            titles.add(memo.getTitle());
        }
        // 03/31 is in the past and 04/02 is not a goal, so they drop out; today's goal is included
        // and the rest follow in date order.
        assertEquals(Arrays.asList("goal today", "goal 5", "goal 20"), titles);
    }

    @Test
    public void aCancelledTransactionLeavesNothingBehind() {
        // The committed state the failed transaction must leave unchanged: book K with one EIKEN
        // category row.
        realm.executeTransaction(r -> book(r, "K", "Kept", 1, "", null, SearchCategory.EIKEN.getCode()));
        // MainActivity's catalogue update: a book that fails to copy cancels the whole transaction.
        try {
            realm.executeTransaction(r -> {
                try {
                    book(r, "NEW", "New", 2, "", null, SearchCategory.TOEIC.getCode());
                    // BookFieldCopy is called directly instead of through book(), so the
                    // ParseException stays the direct cause of the exception rethrown below;
                    // book() would wrap it in an IllegalStateException first.
                    jp.co.nordatro.eigonotomo.server.db.entity.Book changed = serverBook("K", "Changed", 1, "not a date", null);
                    BookFieldCopy.copyToLocal(changed, DbAccessor.findBookByBookCd(r, "K"), r);
                    // Reached only when the copy does not throw; an AssertionError is not an
                    // Exception, so it escapes the catch and fails the test.
                    fail("the bad start date is not refused");
                } catch (Exception e) {
                    // Cancelling drops NEW and any fields already copied into K; the rethrow
                    // carries the ParseException as its cause, which the outer catch checks.
                    r.cancelTransaction();
                    throw new RuntimeException(e);
                }
            });
            fail("the failed transaction did not throw");
        } catch (RuntimeException expected) {
            assertEquals(ParseException.class, expected.getCause().getClass());
        }

        assertNull(DbAccessor.findBookByBookCd(realm, "NEW"));
        assertEquals("Kept", DbAccessor.findBookByBookCd(realm, "K").getTitle());
        // Only K's EIKEN row remains; the TOEIC row that NEW's copy created is gone with the
        // cancel.
        assertEquals(1, realm.where(BookSearchCategory.class).count());
        assertEquals("[K]", codes(DbAccessor.getAllBooksForLibrary(realm, new Date())));
    }

    // ---- data, made as the app makes it

    private static jp.co.nordatro.eigonotomo.server.db.entity.Book serverBook(String bookCd, String title, int displayOrder,
                                                                            String startDate, Boolean hideInLibrary, Integer... categories) {
        // A server-side entity in the shape the catalogue delivers, with the start date as text;
        // no categories gives an empty list.
        jp.co.nordatro.eigonotomo.server.db.entity.Book book = new jp.co.nordatro.eigonotomo.server.db.entity.Book();
        book.setBookCd(bookCd);
        book.setTitle(title);
        book.setDisplayOrder(displayOrder);
        book.setStartDate(startDate);
        book.setHideInLibrary(hideInLibrary);
        book.setSearchCategory(Arrays.asList(categories));
        return book;
    }

    /** A catalogue book as MainActivity stores it: created with its code, then BookFieldCopy. */
    private static Book book(Realm realm, String bookCd, String title, int displayOrder, String startDate,
                             Boolean hideInLibrary, Integer... categories) {
        // Created with bookCd as its key, then every other field comes from the copy; a failing
        // copy is rethrown as IllegalStateException so a bad fixture stops the test at once.
        Book book = realm.createObject(Book.class, bookCd);
        try {
            BookFieldCopy.copyToLocal(serverBook(bookCd, title, displayOrder, startDate, hideInLibrary, categories), book, realm);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return book;
    }

    /** One track as the book import (ContentsDownloadLogic.createData) links it. */
    private static BookData track(Realm realm, Book book, int modeType, int categoryNo, int trackNo) {
        // A category is reused per book, number and mode, so tracks in the same category share one
        // BookCategory row.
        BookCategory category = realm.where(BookCategory.class).equalTo("book.bookCd", book.getBookCd())
                .equalTo("categoryNo", categoryNo).equalTo("modeType", modeType).findFirst();
        if (category == null) {
            category = realm.createObject(BookCategory.class);
            category.setBook(book);
            category.setModeType(modeType);
            category.setCategoryNo(categoryNo);
        }
        // One UserBook per book code and mode, shared by all that book's tracks in that mode.
        UserBook userBook = realm.where(UserBook.class).equalTo("bookCd", book.getBookCd()).equalTo("modeType", modeType).findFirst();
        if (userBook == null) {
            userBook = realm.createObject(UserBook.class);
            userBook.setBookCd(book.getBookCd());
            userBook.setModeType(modeType);
        }
        // Each track gets its own UserBookData with all three flags false, so list membership
        // depends only on what a test sets.
        UserBookData userBookData = realm.createObject(UserBookData.class);
        userBookData.setHasMastered(false);
        userBookData.setNotMastered(false);
        userBookData.setIsFavorite(false);
        BookData data = realm.createObject(BookData.class);
        data.setBook(book);
        data.setModeType(modeType);
        data.setCategory(category);
        data.setTrackNo(trackNo);
        data.setUserBook(userBook);
        data.setUserBookData(userBookData);
        return data;
    }

    private static void answer(Realm realm, int categoryNo, int trackNo, boolean passed, long updated, boolean challenged) {
        // Every call works on book D's WORD_TEST challenge for the given category and track.
        DailyChallenge challenge = DbAccessor.findDailyChallengeByBookCdAndCategoryNoAndTrackNoAndType(realm, "D", categoryNo, trackNo, WORD_TEST);
        challenge.setPassed(passed);
        // challenged false leaves no attempt date, as for 2-2 above, which is passed but never
        // attempted.
        challenge.setLastChallengeDate(challenged ? new Date() : null);
        // The updated time is set from fixed milliseconds so the order of the passed set can be
        // predicted.
        challenge.setUpdated(new Date(updated));
    }

    /** AbstractCustomFragment.recordStudyTime's transaction. */
    private void recordStudyTime(Date now, String bookCd, int seconds) {
        // A separate transaction per call; createStudyTime and createStudyTimeBook return the
        // existing row for the date, so repeated calls add up instead of adding rows.
        realm.executeTransaction(r -> {
            StudyTime studyTime = DbAccessor.createStudyTime(r, now);
            studyTime.setTime(studyTime.getTime() + seconds);
            StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(r, bookCd, now);
            studyTimeBook.setTime(studyTimeBook.getTime() + seconds);
        });
    }

    private static void memo(Realm realm, CustomApplication app, String date, String title, boolean goal) {
        CalendarMemo memo = realm.createObject(CalendarMemo.class);
        memo.setMemoDate(DateUtil.toDate_YYYYMMDD(date, app));
        memo.setTitle(title);
        // The memo type comes from the goal flag through MemoType, the same way the editor saves
        // it.
        memo.setMemoType(MemoType.findByIsGoal(goal).getCode());
    }

    private static BookDataCondition condition(String bookCd, int modeType) {
        BookDataCondition condition = new BookDataCondition();
        condition.setBookCd(bookCd);
        condition.setModeType(modeType);
        return condition;
    }

    private static String[] searchWords(String typed) {
        // The ideographic space U+3000 becomes an ASCII space before splitting, so either kind of
        // space separates words.
        return typed.replace("\u3000", " ").split(" ");
    }

    // ---- labels

    private static String codes(List<Book> books) {
        List<String> codes = new ArrayList<>();
        for (Book book : books) {
            codes.add(book.getBookCd());
        }
        // ArrayList.toString gives "[a, b]", the form the expected strings use.
        return codes.toString();
    }

    private static String keys(List<BookData> datas) {
        List<String> keys = new ArrayList<>();
        for (BookData data : datas) {
            // Label book:category-track, for example M:1-2.
            keys.add(data.getBook().getBookCd() + ":" + data.getCategory().getCategoryNo() + "-" + data.getTrackNo());
        }
        return keys.toString();
    }

    private static String challenges(List<DailyChallenge> challenges) {
        List<String> keys = new ArrayList<>();
        for (DailyChallenge challenge : challenges) {
            keys.add(challenge.getCategoryNo() + "-" + challenge.getTrackNo());
        }
        return keys.toString();
    }

    /**
     * A copy is sorted for sets whose order the accessor does not fix.
     */
    private static String sortedChallenges(List<DailyChallenge> unsorted) {
        List<DailyChallenge> sorted = new ArrayList<>(unsorted);
        // Key is category × 100 + track, which orders by category and then track while tracks
        // differ by less than 100 (here 1 to 4); for example 1-2 against 2-1 gives -100 + 1 = -99,
        // so 1-2 comes first.
        sorted.sort((a, b) -> (a.getCategoryNo() - b.getCategoryNo()) * 100 + a.getTrackNo() - b.getTrackNo());
        return challenges(sorted);
    }
}
