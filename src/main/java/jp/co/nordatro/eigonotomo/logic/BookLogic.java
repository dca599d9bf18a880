package jp.co.nordatro.eigonotomo.logic;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.enums.FunctionType;
import jp.co.nordatro.eigonotomo.enums.ModeType;

/**
 * 書籍ロジック
 */
public class BookLogic {

    /**
     * 与えられた書籍がどのトレーニングモードを持つのか
     *
     * @param book 書籍
     * @return 保持しているトレーニングモードのリスト
     */
    public static List<ModeType> getModeTypes(Book book) {
        // The list is built in a fixed order: STANDARD, WORD, SHADOWING, DICTATION, SPEAK,
        // DIALOGUE, then PASSAGE. Each mode appears at most once, and a book with no function
        // columns set gives an empty list. Word test, word card and word list never add a mode by
        // themselves. The book must not be null, since every check calls a getter on it.
        List<ModeType> modeTypeList = new ArrayList<>();
        if (BookLogic.hasFunctionListeningMode(book)) {
            modeTypeList.add(ModeType.STANDARD);
        }
        if (BookLogic.hasFunctionWordMode(book)) {
            modeTypeList.add(ModeType.WORD);
        }
        if (BookLogic.hasFunctionShadowing(book)) {
            modeTypeList.add(ModeType.SHADOWING);
        }
        if (BookLogic.hasFunctionDictation(book)) {
            modeTypeList.add(ModeType.DICTATION);
        }
        // SPEAK covers two columns. It is added when either the speaking mode or the reading mode
        // is present, and only once even when both are.
        if (BookLogic.isSpeaking(book)) {
            modeTypeList.add(ModeType.SPEAK);
        }
        if (BookLogic.hasFunctionDialogueMode(book)) {
            modeTypeList.add(ModeType.DIALOGUE);
        }
        if (BookLogic.hasFunctionPassage(book)) {
            // Word mode is checked again so that WORD is never added twice. When WORD comes from
            // this branch it sits just before PASSAGE instead of in its usual second slot. For
            // example, a book with only listening and passage gives STANDARD, WORD, PASSAGE.
            if (!BookLogic.hasFunctionWordMode(book)) {
                // パッセージ機能があって暗記機能がない場合も暗記モードを追加する
                modeTypeList.add(ModeType.WORD);
            }
            modeTypeList.add(ModeType.PASSAGE);
        }

        return modeTypeList;
    }

    /**
     * 有料書籍か無料書籍か
     *
     * @param book 書籍
     * @return true : 有料
     */
    public static boolean isPremiumBook(Book book) {
        // Passage makes a book premium whatever its code is, so even a FREE_USE passage column
        // returns true. The other functions count only through isSubscribeBook.
        return BookLogic.isSubscribeBook(book) || BookLogic.hasFunctionPassage(book);
    }

    /**
     * サブスク機能が含まれるかいなか
     *
     * @param book 書籍
     * @return true : サブスク機能あり
     */
    public static boolean isSubscribeBook(Book book) {
        // This checks presence only, not the SUBSCRIPTION code, so a shadowing column set to
        // FREE_USE still makes it true. Listening, word mode, word list, reading mode, speaking
        // mode, dialogue mode and passage are not part of it. A book that has only those returns
        // false.
        return BookLogic.hasFunctionShadowing(book)
                || BookLogic.hasFunctionDictation(book)
                || BookLogic.hasFunctionWordTest(book)
                || BookLogic.hasFunctionWordCard(book)
                || BookLogic.hasFunctionSpeakingTest(book)
                || BookLogic.hasFunctionReadingTest(book)
                || BookLogic.hasFunctionDialogueTest(book);
    }

    /**
     * 発話系に関する機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean isSpeaking(Book book) {
        return BookLogic.hasFunctionSpeakingMode(book) || BookLogic.hasFunctionReadingMode(book);
    }

    /**
     * 暗記系に関する機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean isWording(Book book) {
        return BookLogic.hasFunctionWordMode(book)
                || BookLogic.hasFunctionWordTest(book)
                || BookLogic.hasFunctionWordList(book)
                || BookLogic.hasFunctionWordCard(book);
    }

    /**
     * 無効なDB情報が保持されているかどうか
     *
     * @param book 書籍
     * @return true : 無効DB情報あり
     */
    public static boolean isInvalidData(Book book) {
        // This is true only when all thirteen listed columns are null or NONE. The passage column
        // is not read here, so a book whose only function is passage also returns true.
        return !BookLogic.hasFunctionListeningMode(book)
                && !BookLogic.hasFunctionShadowing(book)
                && !BookLogic.hasFunctionDictation(book)
                && !BookLogic.hasFunctionWordMode(book)
                && !BookLogic.hasFunctionWordTest(book)
                && !BookLogic.hasFunctionWordCard(book)
                && !BookLogic.hasFunctionWordList(book)
                && !BookLogic.hasFunctionReadingTest(book)
                && !BookLogic.hasFunctionSpeakingTest(book)
                && !BookLogic.hasFunctionDialogueTest(book)
                && !BookLogic.hasFunctionReadingMode(book)
                && !BookLogic.hasFunctionSpeakingMode(book)
                && !BookLogic.hasFunctionDialogueMode(book);
    }

    /**
     * 提供する機能が全てサブスク機能かどうかを判断する
     *
     * @param book 書籍
     * @return true : 全てがサブスク機能
     */
    public static boolean isSubscripbeOnly(Book book) {
        // Each term reads as "absent, or marked SUBSCRIPTION". One present function with FREE_USE
        // or any other code makes the whole result false. When no function is present every term
        // holds, so a book for which isInvalidData is true also returns true here. The passage
        // column is not part of this check.
        return (!BookLogic.hasFunctionListeningMode(book) || BookLogic.isSubscribeListeningMode(book))
                && (!BookLogic.hasFunctionShadowing(book) || BookLogic.isSubscribeShadowing(book))
                && (!BookLogic.hasFunctionDictation(book) || BookLogic.isSubscribeDictation(book))
                && (!BookLogic.hasFunctionWordMode(book) || BookLogic.isSubscribeWordMode(book))
                && (!BookLogic.hasFunctionWordTest(book) || BookLogic.isSubscribeWordTest(book))
                && (!BookLogic.hasFunctionWordCard(book) || BookLogic.isSubscribeWordCard(book))
                && (!BookLogic.hasFunctionWordList(book) || BookLogic.isSubscribeWordList(book))
                && (!BookLogic.hasFunctionReadingTest(book) || BookLogic.isSubscribeReadingTest(book))
                && (!BookLogic.hasFunctionSpeakingTest(book) || BookLogic.isSubscribeSpeakingTest(book))
                && (!BookLogic.hasFunctionDialogueTest(book) || BookLogic.isSubscribeDialogueTest(book))
                && (!BookLogic.hasFunctionReadingMode(book) || BookLogic.isSubscribeReadingMode(book))
                && (!BookLogic.hasFunctionSpeakingMode(book) || BookLogic.isSubscribeSpeakingMode(book))
                && (!BookLogic.hasFunctionDialogueMode(book) || BookLogic.isSubscribeDialogueMode(book));
    }

    /**
     * v2.4版でDBが更新されたかどうか
     * リスニング・暗記・発話機能の値が存在するかで判断する
     *
     * @param book 書籍
     * @return true : v2.4版で更新されたDB
     */
    public static boolean isUpdatedV2_4(Book book) {
        // Only these three columns are tested, so the other function columns may still be null on
        // a row that returns true. The has, canUse and isSubscribe methods treat null as absent
        // either way.
        return book.getFunctionTypeListeningMode() != null
                && book.getFunctionTypeWordMode() != null
                && book.getFunctionTypeSpeakingMode() != null;
    }

    // ---------------------------------------------------------
    // 以下機能保持判断系メソッド
    // ---------------------------------------------------------

    // リスニング・暗記機能 =============================================

    /**
     * リスニング機能の機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionListeningMode(Book book) {
        // This is checked first because intValue on a null boxed value throws
        // NullPointerException. A missing value is treated the same as NONE, and every has and
        // isSubscribe method below repeats this guard.
        if (book.getFunctionTypeListeningMode() == null) {
            return false;
        }
        // Any code other than NONE counts as present, so SUBSCRIPTION, FREE_USE and any further
        // FunctionType code all return true.
        return book.getFunctionTypeListeningMode().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * リスニング機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseListeningMode(Book book, boolean isSubscribe) {
        // The presence check comes first so that the unboxing below never sees null. After it,
        // FREE_USE is usable whether or not the user subscribes, and every other present code,
        // SUBSCRIPTION included, needs isSubscribe to be true. For example, SUBSCRIPTION with
        // isSubscribe false gives false, FREE_USE with false gives true, and NONE or null gives
        // false even while subscribed. The other canUse methods apply the same rule to their own
        // column.
        if (!BookLogic.hasFunctionListeningMode(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeListeningMode().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能のリスニング機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeListeningMode(Book book) {
        // Only the exact SUBSCRIPTION code matches; null, NONE, FREE_USE and any other code return
        // false. The result is therefore not simply the opposite of a FREE_USE check. Every
        // isSubscribe method below follows this rule for its own column.
        if (book.getFunctionTypeListeningMode() == null) {
            return false;
        }
        return book.getFunctionTypeListeningMode().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    /**
     * 暗記機能
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionWordMode(Book book) {
        // A book with passage but no word mode column still gets WORD from getModeTypes, while
        // this method returns false. canUseWordMode returns false for it too, and so does
        // isWording unless word test, word list or word card is present.
        if (book.getFunctionTypeWordMode() == null) {
            return false;
        }
        return book.getFunctionTypeWordMode().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 暗記機能が使えるかどうか
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseWordMode(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionWordMode(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeWordMode().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の暗記機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeWordMode(Book book) {
        if (book.getFunctionTypeWordMode() == null) {
            return false;
        }
        return book.getFunctionTypeWordMode().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    /**
     * 単語カード機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionWordCard(Book book) {
        if (book.getFunctionTypeWordCard() == null) {
            return false;
        }
        return book.getFunctionTypeWordCard().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 単語カード機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseWordCard(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionWordCard(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeWordCard().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の単語カード機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeWordCard(Book book) {
        if (book.getFunctionTypeWordCard() == null) {
            return false;
        }
        return book.getFunctionTypeWordCard().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    /**
     * 単語テスト機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionWordTest(Book book) {
        if (book.getFunctionTypeWordTest() == null) {
            return false;
        }
        return book.getFunctionTypeWordTest().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 単語テスト機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseWordTest(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionWordTest(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeWordTest().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の単語テスト機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeWordTest(Book book) {
        if (book.getFunctionTypeWordTest() == null) {
            return false;
        }
        return book.getFunctionTypeWordTest().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    /**
     * 単語リスト機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionWordList(Book book) {
        if (book.getFunctionTypeWordList() == null) {
            return false;
        }
        return book.getFunctionTypeWordList().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 単語リストが使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseWordList(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionWordList(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeWordList().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の単語リスト機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeWordList(Book book) {
        if (book.getFunctionTypeWordList() == null) {
            return false;
        }
        return book.getFunctionTypeWordList().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    // 発話機能 =============================================

    /**
     * 発話機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionSpeakingMode(Book book) {
        if (book.getFunctionTypeSpeakingMode() == null) {
            return false;
        }
        return book.getFunctionTypeSpeakingMode().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 発話機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseSpeakingMode(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionSpeakingMode(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeSpeakingMode().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の発話機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeSpeakingMode(Book book) {
        if (book.getFunctionTypeSpeakingMode() == null) {
            return false;
        }
        return book.getFunctionTypeSpeakingMode().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    /**
     * 発話テスト機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionSpeakingTest(Book book) {
        if (book.getFunctionTypeSpeakingTest() == null) {
            return false;
        }
        return book.getFunctionTypeSpeakingTest().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 発話テストが使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseSpeakingTest(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionSpeakingTest(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeSpeakingTest().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の発話テスト機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeSpeakingTest(Book book) {
        if (book.getFunctionTypeSpeakingTest() == null) {
            return false;
        }
        return book.getFunctionTypeSpeakingTest().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    /**
     * 音読機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionReadingMode(Book book) {
        if (book.getFunctionTypeReadingMode() == null) {
            return false;
        }
        return book.getFunctionTypeReadingMode().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 音読機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseReadingMode(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionReadingMode(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeReadingMode().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の音読機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeReadingMode(Book book) {
        if (book.getFunctionTypeReadingMode() == null) {
            return false;
        }
        return book.getFunctionTypeReadingMode().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    /**
     * 音読テスト機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionReadingTest(Book book) {
        if (book.getFunctionTypeReadingTest() == null) {
            return false;
        }
        return book.getFunctionTypeReadingTest().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 音読テスト機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseReadingTest(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionReadingTest(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeReadingTest().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の音読テスト機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeReadingTest(Book book) {
        if (book.getFunctionTypeReadingTest() == null) {
            return false;
        }
        return book.getFunctionTypeReadingTest().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    // 会話機能 =============================================

    /**
     * 会話機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionDialogueMode(Book book) {
        if (book.getFunctionTypeDialogueMode() == null) {
            return false;
        }
        return book.getFunctionTypeDialogueMode().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 会話機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseDialogueMode(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionDialogueMode(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeDialogueMode().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の会話機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeDialogueMode(Book book) {
        if (book.getFunctionTypeDialogueMode() == null) {
            return false;
        }
        return book.getFunctionTypeDialogueMode().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    /**
     * 会話テスト機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionDialogueTest(Book book) {
        if (book.getFunctionTypeDialogueTest() == null) {
            return false;
        }
        return book.getFunctionTypeDialogueTest().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 会話テスト機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseDialogueTest(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionDialogueTest(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeDialogueTest().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の会話テスト機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeDialogueTest(Book book) {
        if (book.getFunctionTypeDialogueTest() == null) {
            return false;
        }
        return book.getFunctionTypeDialogueTest().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    // シャドーイング機能 =============================================

    /**
     * シャドーイング機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionShadowing(Book book) {
        if (book.getFunctionTypeShadowing() == null) {
            return false;
        }
        return book.getFunctionTypeShadowing().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * シャドーイング機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseShadowing(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionShadowing(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeShadowing().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能のシャドーイング機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeShadowing(Book book) {
        if (book.getFunctionTypeShadowing() == null) {
            return false;
        }
        return book.getFunctionTypeShadowing().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    // 書き取り機能 =============================================

    /**
     * 書き取り機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionDictation(Book book) {
        if (book.getFunctionTypeDictation() == null) {
            return false;
        }
        return book.getFunctionTypeDictation().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * 書き取り機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUseDictation(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionDictation(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypeDictation().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能の書き取り機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribeDictation(Book book) {
        if (book.getFunctionTypeDictation() == null) {
            return false;
        }
        return book.getFunctionTypeDictation().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }

    // パッセージ機能 =============================================

    /**
     * パッセージ機能を保持しているかどうか
     *
     * @param book 書籍
     * @return true : 保持
     */
    public static boolean hasFunctionPassage(Book book) {
        // The passage mode column feeds isPremiumBook and getModeTypes directly. It is not read by
        // isSubscribeBook, isInvalidData or isSubscripbeOnly.
        if (book.getFunctionTypePassageMode() == null) {
            return false;
        }
        return book.getFunctionTypePassageMode().intValue() != FunctionType.NONE.getCode();
    }

    /**
     * パッセージ機能が使えるかどうかを判断する
     *
     * @param book        書籍
     * @param isSubscribe サブスク状況 true : サブスク中
     * @return true : 使える
     */
    public static boolean canUsePassage(Book book, boolean isSubscribe) {
        if (!BookLogic.hasFunctionPassage(book)) {
            return false;
        }

        // 無料書籍、もしくはサブスク中の場合書籍を使用出来る
        return book.getFunctionTypePassageMode().intValue() == FunctionType.FREE_USE.getCode()
                || isSubscribe;
    }

    /**
     * サブスクリプション機能のパッセージ機能か
     *
     * @param book 書籍
     * @return true : サブスク書籍の機能
     */
    public static boolean isSubscribePassage(Book book) {
        if (book.getFunctionTypePassageMode() == null) {
            return false;
        }
        return book.getFunctionTypePassageMode().intValue() == FunctionType.SUBSCRIPTION.getCode();
    }
}
