/*
 * Builds the on-device paths for a book's downloaded audio, checks whether that audio is present,
 * and deletes it. Each path starts under the app data directory at ext/sounds. It then adds a mode
 * folder (standard, word, speak, shadowing, dictation, passage, dialogue or k_sound) and the book
 * code, and ends with a file named version_soundName.m4a, so each content version gets its own
 * file. getSoundFile picks the folder and name from the row's mode type and the book's
 * copy-from-word flags. The File-returning overloads test the disk and fall back to the speak
 * folder. The delete helpers remove whole folders resolved by the same getters.
 */
package jp.co.nordatro.eigonotomo.logic;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Deque;

import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.util.FileUtil;

public class ExtSoundDownloadLogic {
    public enum DownloadMode {
        LIBRARY,
        STANDARD,
        WORD,
        WORD_SUBSCRIBE,
        SPEAKING,
        SHADOWING,
        DICTATION,
        SPEAKING_TEST,
        DIALOGUE_TEST,
        PASSAGE
    }

    public static String getExtSoundDir(Context context) {
        // This root is shared by every sound path, so deleteExtSounds, which removes it, clears
        // all modes and books at once.
        return context.getApplicationInfo().dataDir + "/ext/sounds";
    }

    public static String defaultSoundFile(BookData bookData) {
        // Chooses which sound-name column holds a row's own audio: S for standard, E for word, and
        // R for every other code, including speak, shadowing, dictation and passage.
        // getFileNameByBookData applies the same rule.
        return (bookData.getModeType() == ModeType.STANDARD.getCode()) ? bookData.getSoundFilenameS() :
                ((bookData.getModeType() == ModeType.WORD.getCode()) ? bookData.getSoundFilenameE() :
                bookData.getSoundFilenameR());
    }

    /**
     * Kファイルかどうかを判定する
     * ファイル名に、 _K_が含まれていればkファイルとする
     */
    public static boolean hasKFile(String soundName){
        // A plain case-sensitive substring test, so "a_K_01" counts as a K file but "a_k_01" does
        // not. A null name throws, so callers must pass a non-null key.
        return soundName.indexOf("_K_") != -1;
    }

    public static String getSoundFile(Context context, BookData bookData, String key) {
        // With no key, the file name comes from the row's own columns. With a key, the key is the
        // file name and only the folder is chosen.
        if (key == null) {
            // 音声コピーモードによって、音声ファイルを切り替える
            if (bookData.getBook().getSpeakingCopySoundFromWordmode() != null
                    && bookData.getBook().getSpeakingCopySoundFromWordmode()
                    && bookData.getModeType() == ModeType.SPEAK.getCode()) {
                // Each Boolean flag is null-checked before it is tested, which avoids an unboxing
                // NullPointerException. When a speak-mode book copies sound from word mode, the R
                // sentence file is read from the word folder instead of the speak folder.
                return getSoundWordSentenceFile(context, bookData);
            } else if (bookData.getBook().getShadowingCopySoundFromWordmode() != null
                    && bookData.getBook().getShadowingCopySoundFromWordmode()
                    && bookData.getModeType() == ModeType.SHADOWING.getCode()) {
                return getSoundWordSentenceFile(context, bookData);
            } else if (bookData.getBook().getDictationCopySoundFromWordmode() != null
                    && bookData.getBook().getDictationCopySoundFromWordmode()
                    && bookData.getModeType() == ModeType.DICTATION.getCode()) {
                return getSoundWordSentenceFile(context, bookData);
            }
            else if (bookData.getModeType() == ModeType.STANDARD.getCode()) {
                return getSoundStandardFile(context, bookData);
            } else if (bookData.getModeType() == ModeType.WORD.getCode()) {
                return getSoundWordFile(context, bookData);
            } else if (bookData.getModeType() == ModeType.SHADOWING.getCode()) {
                return getSoundShadowingFile(context, bookData);
            } else if (bookData.getModeType() == ModeType.DICTATION.getCode()) {
                return getSoundDictationFile(context, bookData);
            } else if (bookData.getModeType() == ModeType.PASSAGE.getCode()) {
                return getSoundPassageFile(context, bookData);
            } else {
                // Any mode code not matched above, speak included, resolves to the speak folder
                // with the R name.
                return getSoundSpeakFile(context, bookData);
            }
        } else {
            // K files take precedence over every mode and copy flag: a key containing _K_ always
            // resolves inside the k_sound folder.
            if (hasKFile(key)){
                return getSoundKFile(context, bookData.getBook(), key, true);
            }
            
            // 音声コピーモードによって、音声ファイルを切り替える
            if (bookData.getBook().getSpeakingCopySoundFromWordmode() != null
                    && bookData.getBook().getSpeakingCopySoundFromWordmode()
                    && bookData.getModeType() == ModeType.SPEAK.getCode()) {
                // These are the same copy rules as the keyless branch, except that the key itself
                // is used as the name inside the word folder.
                return getSoundWordFile(context, bookData.getBook(), key, true);
            } else if (bookData.getBook().getShadowingCopySoundFromWordmode() != null
                    && bookData.getBook().getShadowingCopySoundFromWordmode()
                    && bookData.getModeType() == ModeType.SHADOWING.getCode()) {
                return getSoundWordFile(context, bookData.getBook(), key, true);
            } else if (bookData.getBook().getDictationCopySoundFromWordmode() != null
                    && bookData.getBook().getDictationCopySoundFromWordmode()
                    && bookData.getModeType() == ModeType.DICTATION.getCode()) {
                return getSoundWordFile(context, bookData.getBook(), key, true);
            }
            // Example: mode WORD, book code B01, local version 3 and key abc give
            // <dataDir>/ext/sounds/word/B01/3_abc.m4a.
            return getSoundDir(context, bookData) + "/" +
                    bookData.getBook().getLocalContentsVersion() + "_" +
                    key + ".m4a";
        }
    }

    public static String getSoundDir(Context context, BookData bookData) {
        // intValue unboxes the mode type, so a row without one throws here.
        return getSoundDir(context, bookData.getModeType().intValue(), bookData.getBook().getBookCd());
    }

    public static String getSoundDir(Context context, int modeType, String bookCd) {
        // The mode tests are chained, and any code not listed falls through to the dialogue
        // folder. This fallback differs from getSoundFile's keyless branch, which falls back to
        // speak.
        return (modeType == ModeType.STANDARD.getCode()) ? getSoundStandardDir(context, bookCd) :
                (modeType == ModeType.WORD.getCode()) ? getSoundWordDir(context, bookCd) :
                (modeType == ModeType.SPEAK.getCode()) ? getSoundSpeakDir(context, bookCd) :
                        (modeType == ModeType.SHADOWING.getCode()) ? getSoundShadowingDir(context, bookCd) :
                                (modeType == ModeType.DICTATION.getCode()) ? getSoundDictationDir(context, bookCd) :
                                        (modeType == ModeType.PASSAGE.getCode()) ? getSoundPassageDir(context, bookCd) :
                                                getSoundDialogueDir(context, bookCd);
    }

    public static String getSoundStandardDir(Context context, String bookCd) {
        return getExtSoundDir(context) + "/standard/" + bookCd;
    }

    public static String getSoundWordDir(Context context, String bookCd) {
        return getExtSoundDir(context) + "/word/" + bookCd;
    }

    public static String getSoundShadowingDir(Context context, String bookCd) {
        return getExtSoundDir(context) + "/shadowing/" + bookCd;
    }

    public static String getSoundDictationDir(Context context, String bookCd) {
        return getExtSoundDir(context) + "/dictation/" + bookCd;
    }

    public static String getSoundPassageDir(Context context, String bookCd) {
        return getExtSoundDir(context) + "/passage/" + bookCd;
    }

    public static String getSoundSpeakDir(Context context, String bookCd) {
        return getExtSoundDir(context) + "/speak/" + bookCd;
    }

    public static String getSoundDialogueDir(Context context, String bookCd) {
        return getExtSoundDir(context) + "/dialogue/" + bookCd;
    }

    /**
     * Kファイルのディレクトリを取得
     */
    public static String getSoundKFileDir(Context context, String bookCd) {
        // K files get one folder per book, whatever the learning mode.
        return getExtSoundDir(context) + "/k_sound/" + bookCd;
    }
    
    /**
     * Kファイル音声を取得
     */
    public static String getSoundKFile(Context context, Book book, String soundName, boolean withExt) {
        // With withExt false the .m4a suffix is dropped and the stem is returned, e.g.
        // <dataDir>/ext/sounds/k_sound/B01/3_x_K_1. The per-mode builders below follow the same
        // version_name[.m4a] pattern.
        String ext = (withExt) ? ".m4a" : "";
        return getSoundKFileDir(context, book.getBookCd()) + "/" + book.getLocalContentsVersion() + "_" + soundName + ext;
    }
    
    public static String getSoundStandardFile(Context context, BookData b) {
        return getSoundStandardFile(context, b.getBook(), b.getSoundFilenameS(), true);
    }

    public static String getSoundStandardFile(Context context, Book b, String soundName, boolean withExt) {
        String ext = (withExt) ? ".m4a" : "";
        return getSoundStandardDir(context, b.getBookCd()) + "/" + b.getLocalContentsVersion() + "_" + soundName + ext;
    }

    public static String getSoundWordFile(Context context, BookData b) {
        // The main word-mode audio is the E column. The J and R columns have their own wrappers
        // below, and all three live in the word folder.
        return getSoundWordFile(context, b.getBook(), b.getSoundFilenameE(), true);
    }

    public static String getSoundWordFile(Context context, Book b, String soundName, boolean withExt) {
        String ext = (withExt) ? ".m4a" : "";
        return getSoundWordDir(context, b.getBookCd()) + "/" + b.getLocalContentsVersion() + "_" + soundName + ext;
    }

    public static String getSoundWordJapaneseFile(Context context, BookData b) {
        return getSoundWordFile(context, b.getBook(), b.getSoundFilenameJ(), true);
    }

    public static String getSoundWordSentenceFile(Context context, BookData b) {
        // getSoundFile uses this sentence (R) file from the word folder when a speak, shadowing or
        // dictation book copies sound from word mode.
        return getSoundWordFile(context, b.getBook(), b.getSoundFilenameR(), true);
    }

    public static String getSoundShadowingFile(Context context, BookData b) {
        return getSoundShadowingFile(context, b.getBook(), b.getSoundFilenameR(), true);
    }

    public static String getSoundShadowingFile(Context context, Book b, String soundName, boolean withExt) {
        String ext = (withExt) ? ".m4a" : "";
        return getSoundShadowingDir(context, b.getBookCd()) + "/" + b.getLocalContentsVersion() + "_" + soundName + ext;
    }

    public static String getSoundDictationFile(Context context, BookData b) {
        return getSoundDictationFile(context, b.getBook(), b.getSoundFilenameR(), true);
    }

    public static String getSoundDictationFile(Context context, Book b, String soundName, boolean withExt) {
        String ext = (withExt) ? ".m4a" : "";
        return getSoundDictationDir(context, b.getBookCd()) + "/" + b.getLocalContentsVersion() + "_" + soundName + ext;
    }

    public static String getSoundPassageFile(Context context, BookData b) {
        return getSoundPassageFile(context, b.getBook(), b.getSoundFilenameR(), true);
    }

    public static String getSoundPassageFile(Context context, Book b, String soundName, boolean withExt) {
        String ext = (withExt) ? ".m4a" : "";
        return getSoundPassageDir(context, b.getBookCd()) + "/" + b.getLocalContentsVersion() + "_" + soundName + ext;
    }

    public static String getSoundSpeakFile(Context context, BookData b) {
        return getSoundSpeakFile(context, b.getBook(), b.getSoundFilenameR(), true);
    }

    public static String getSoundSpeakFile(Context context, Book b, String soundName, boolean withExt) {
        String ext = (withExt) ? ".m4a" : "";
        return getSoundSpeakDir(context, b.getBookCd()) + "/" + b.getLocalContentsVersion() + "_" + soundName + ext;
    }

    public static String getSoundDialogueFile(Context context, BookDialogue b) {
        // Dialogue lines come from BookDialogue rather than BookData and always use their R
        // column.
        return getSoundDialogueFile(context, b.getBook(), b.getSoundFilenameR(), true);
    }

    public static String getSoundDialogueFile(Context context, Book b, String soundName, boolean withExt) {
        String ext = (withExt) ? ".m4a" : "";
        return getSoundDialogueDir(context, b.getBookCd()) + "/" + b.getLocalContentsVersion() + "_" + soundName + ext;
    }

    public static class DownloadTarget {
        /**
         * Pairs a row with the file name to fetch. The fields are package-private and are read by
         * getBookDataToStrings.
         */
        BookData bookData;
        String fileName;

        public DownloadTarget(BookData bookData, String fileName) {
            this.bookData = bookData;
            this.fileName = fileName;
        }
    }

    private Deque<DownloadTarget> bookDatas;
    private int finishTaskCount;
    private int taskCount;


    public static String getFileNameByBookData(BookData bookData) {
        return (bookData.getModeType() == ModeType.STANDARD.getCode()) ? bookData.getSoundFilenameS() :
                (bookData.getModeType() == ModeType.WORD.getCode()) ? bookData.getSoundFilenameE() :
                        bookData.getSoundFilenameR();
    }

    public static String getFileNameByBookDataForDialogue(BookDialogue bookDialogue) {
        return bookDialogue.getSoundFilenameR();
    }

    public static boolean getIsDownloadedByBookData(BookData bookData, boolean isDownloadedPRO) {
        // The stricter check applies only when PRO content is downloaded, the book is not
        // pre-installed and BookLogic counts it as a subscription book. In that case a word-mode
        // row is downloaded only if E, J and R are all flagged; for example, E and R true with J
        // false gives false.
        if (isDownloadedPRO
                && !bookData.getBook().getPreInstalled()
                && BookLogic.isSubscribeBook(bookData.getBook())) {
            return (bookData.getModeType() == ModeType.STANDARD.getCode()) ?
                    bookData.getUserBookData().getHasDownloadedsoundFileS() :
                    (bookData.getModeType() == ModeType.WORD.getCode()) ?
                            // ワード・ドリルの学習モードの場合、音声ファイルをすべてチェックを行う。
                            // すべてがタウンロード完了していなければ、音声ファイルをダウンロードするようにする。
                            bookData.getUserBookData().getHasDownloadedsoundFileE() &&
                            bookData.getUserBookData().getHasDownloadedsoundFileJ() &&
                            bookData.getUserBookData().getHasDownloadedsoundFileR() :
                            bookData.getUserBookData().getHasDownloadedsoundFileR();
        } else {
            // Otherwise each mode checks only its own column, S, E or R, matching
            // getFileNameByBookData.
            return (bookData.getModeType() == ModeType.STANDARD.getCode()) ?
                    bookData.getUserBookData().getHasDownloadedsoundFileS() :
                    (bookData.getModeType() == ModeType.WORD.getCode()) ?
                            bookData.getUserBookData().getHasDownloadedsoundFileE() :
                            bookData.getUserBookData().getHasDownloadedsoundFileR();

        }
    }

    public static String getBookDataToStrings(ExtSoundDownloadLogic.DownloadTarget downloadTarget) {
        // Joins book code, category number, track number, mode type and file name with commas,
        // e.g. B01,2,5,1,abc. The mode comes from the UserBook, not from the BookData itself.
        return downloadTarget.bookData.getBook().getBookCd() + "," +
                downloadTarget.bookData.getCategory().getCategoryNo() + "," +
                downloadTarget.bookData.getTrackNo() + "," +
                downloadTarget.bookData.getUserBook().getModeType() + "," +
                downloadTarget.fileName;
    }

    public static void deleteExtSounds(Context context) {
        // Passes the whole ext/sounds root to FileUtil.delete, which covers every mode folder and
        // the K folder for all books.
        FileUtil.delete(new File(getExtSoundDir(context)));
    }

    public static void deleteSoundDir(Context context, int modeType, String bookCd) {
        // The folder is resolved with getSoundDir's rules, so an unlisted mode code targets the
        // dialogue folder.
        FileUtil.delete(new File(getSoundDir(context, modeType, bookCd)));
    }

    public static void deleteSoundStandardDir(Context context, String bookCd) {
        FileUtil.delete(new File(getSoundStandardDir(context, bookCd)));
    }

    public static void deleteSoundWordDir(Context context, String bookCd) {
        FileUtil.delete(new File(getSoundWordDir(context, bookCd)));
    }

    public static void deleteSoundShadowingDir(Context context, String bookCd) {
        FileUtil.delete(new File(getSoundShadowingDir(context, bookCd)));
    }

    public static void deleteSoundDictationDir(Context context, String bookCd) {
        FileUtil.delete(new File(getSoundDictationDir(context, bookCd)));
    }

    public static void deleteSoundSpeakDir(Context context, String bookCd) {
        FileUtil.delete(new File(getSoundSpeakDir(context, bookCd)));
    }

    public static void deleteSoundDialogueDir(Context context, String bookCd) {
        FileUtil.delete(new File(getSoundDialogueDir(context, bookCd)));
    }

    public static void deleteSoundKFileDir(Context context, String bookCd) {
        FileUtil.delete(new File(getSoundKFileDir(context, bookCd)));
    }

    /**
     * 音声ファイルを取得する
     */
    public static File getSoundFile(Context context, BookData bookData) {
        // The default name is passed as a key, so getSoundFile takes its key branch. A name
        // containing _K_ maps to k_sound, copy-from-word modes map to the word folder, and
        // anything else maps to the mode's own folder.
        String soundFile = ExtSoundDownloadLogic.getSoundFile(context, bookData, ExtSoundDownloadLogic.defaultSoundFile(bookData));
        File soundFileFile = new File(soundFile);
        if (soundFileFile.exists()) return soundFileFile;
        // なければ、通しの音声のurlを取得する
        File loopSoundFile = new File(ExtSoundDownloadLogic.getSoundSpeakDir(context, bookData.getBook().getBookCd()) + "/" +
                bookData.getBook().getLocalContentsVersion() + "_" + bookData.getSoundFilenameR() + ".m4a");
        // The fallback is the speak folder with the R name, whatever the row's mode. For example,
        // a shadowing row with no shadowing file still gets the speak-folder copy if that exists.
        if (loopSoundFile.exists()) return loopSoundFile;
        Log.d("eigonotomo", "ExtSoundDownloadLogic.getSoundFile execute loopSound not found:" + soundFile);
        // null means neither candidate exists on disk. The log shows the first path tried, not the
        // fallback.
        return null;
    }

    /**
     * 会話モードの音声を取得する
     */
    public static File getSoundFile(Context context, BookDialogue bookDialogue) {
        File soundFile = new File(ExtSoundDownloadLogic.getSoundDialogueFile(context, bookDialogue));
        // Like the BookData overload, this returns the dialogue-folder file first, then the
        // speak-folder file with the same R name, and null if neither exists.
        if (soundFile.exists()) return soundFile;
        // なければ、通しの音声のurlを取得する
        File loopSound = new File(ExtSoundDownloadLogic.getSoundSpeakDir(context, bookDialogue.getBook().getBookCd()) + "/" +
                bookDialogue.getBook().getLocalContentsVersion() + "_" + bookDialogue.getSoundFilenameR() + ".m4a");
        if (loopSound.exists()) return loopSound;
        return null;
    }
}
