/*
 * Copies one book record received from the server onto the locally stored Realm book entity, field
 * by field, in a single static call that changes the output in place and returns nothing. Most
 * values pass through unchanged. There are three exceptions: the preinstalled flag is always set
 * to false, the start and end dates arrive as text and are parsed into Date objects, and the
 * search categories, when the server sends them, are rebuilt as newly created Realm objects.
 * Because those objects are created through the given Realm, the caller must already have a write
 * transaction open on it.
 */
package jp.co.nordatro.eigonotomo.server.db.util;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.nordatro.eigonotomo.db.entity.BookSearchCategory;
import jp.co.nordatro.eigonotomo.server.db.entity.Book;

/**
 * Holds no state. Repeating a call with the same input leaves the same scalar values, but each
 * call with a non-null category list creates a new set of category objects in the Realm.
 */
public class BookFieldCopy {

    /**
     * サーバー情報をコピーする
     * @param input
     * @param output
     * @param realm
     * @throws Exception
     */
    public static void copyToLocal(Book input, jp.co.nordatro.eigonotomo.db.entity.Book output, Realm realm) throws Exception {
        // 本情報
        output.setBookType(input.getBookType());
        output.setBookContentType(input.getBookContentType());
        output.setTitle(input.getTitle());
        output.setShortTitle(input.getShortTitle());
        output.setAuthor(input.getAuthor());
        output.setImageURL(input.getImageURL());
        output.setCatchCopy(input.getCatchCopy());
        output.setAmazonURL(input.getAmazonURL());
        output.setStandardModeDesc(input.getStandardModeDesc());
        output.setWordModeDesc(input.getWordModeDesc());

        // DL
        output.setDlFileCountE(input.getDlFileCountE());
        // The download counts here and the sound volumes below are paired by the same E, J, R and
        // S suffixes, and each getter feeds the setter with the matching suffix.
        output.setDlFileCountJ(input.getDlFileCountJ());
        output.setDlFileCountR(input.getDlFileCountR());
        output.setDlFileCountS(input.getDlFileCountS());

        // 音声ボリューム
        output.setSoundVolumeE(input.getSoundVolumeE());
        output.setSoundVolumeJ(input.getSoundVolumeJ());
        output.setSoundVolumeR(input.getSoundVolumeR());
        output.setSoundVolumeS(input.getSoundVolumeS());

        // 表示順
        output.setDisplayOrder(input.getDisplayOrder());

        // バージョン情報
        output.setFrontcoverVersion(input.getFrontcoverVersion());
        output.setContentsVersion(input.getContentsVersion());
        // The updated timestamp is passed through in whatever type the server entity holds, unlike
        // the start and end dates below, which are parsed from strings.
        output.setUpdatedAt(input.getUpdatedAt());

        // プリインストール本フラグ
        output.setPreInstalled(false);

        //パスワード設定の有無
        output.setHasPassword(input.getHasPassword());

        //パスワードのタイトル
        output.setDlPasswordTitle(input.getDltitle());

        // パスワードのメッセージ
        output.setDlPasswordMessage(input.getDlmessage());

        // サーバーから取得した文字列からDateに変換する
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d H:mm");
        // A null or zero-length string stores null, so a book with no date from the server ends up
        // with no local date rather than a default. Any other string must match the pattern:
        // single M, d and H accept one or two digits, and mm reads the minutes. The date is read
        // in the device's default time zone.
        if (input.getStartDate() == null || input.getStartDate().length() == 0) {
            output.setStartDate(null);
        } else {
            // A string the pattern cannot read throws ParseException out of the method. The fields
            // set above stay written on the output, and nothing below this point is copied.
            // DateFormat.parse(String) reads from the start of the text and does not have to
            // consume all of it.
            Date date = sdf.parse(input.getStartDate());
            output.setStartDate(date);
        }
        // The end date follows the same rule independently, so one date can be null while the
        // other is set, and nothing checks that the end comes after the start.
        if (input.getEndDate() == null || input.getEndDate().length() == 0) {
            output.setEndDate(null);
        } else {
            Date date = sdf.parse(input.getEndDate());
            output.setEndDate(date);
        }

        // 発話
        output.setIsSpeaking(input.getIsSpeaking());
        output.setFreeSpeaking(input.getFreeSpeaking());
        output.setSpeakingDesc(input.getSpeakingDesc());
        output.setSpeakingCopySoundFromWordmode(input.getSpeakingCopySoundFromWordmode());
        output.setSpeakingSoundsNumber(input.getSpeakingSoundsNumber());
        output.setSpeakingSoundVolume(input.getSpeakingSoundVolume());
        output.setSpeakingPassRatePerfect(input.getSpeakingPassRatePerfect());
        output.setSpeakingPassRateExcellent(input.getSpeakingPassRateExcellent());
        output.setSpeakingPassRateGood(input.getSpeakingPassRateGood());

        // 発話モード
        output.setSpeakingMode(input.getSpeakingMode());

        // 対話
        output.setIsDialogue(input.getIsDialogue());
        output.setFreeDialogue(input.getFreeDialogue());
        output.setDialogueDesc(input.getDialogueDesc());
        output.setDialogueSoundsNumber(input.getDialogueSoundsNumber());
        output.setDialogueSoundVolume(input.getDialogueSoundVolume());
        output.setDialoguePassRatePerfect(input.getDialoguePassRatePerfect());
        output.setDialoguePassRateExcellent(input.getDialoguePassRateExcellent());
        output.setDialoguePassRateGood(input.getDialoguePassRateGood());

        // キクトレ
        output.setKSoundsNumber(input.getKSoundsNumber());
        output.setKSoundVolume(input.getKSoundVolume());

        // 短縮タイトル
        output.setVeryShortTitle(input.getVeryShortTitle());

        // 本色の追加
        output.setColorbg(input.getColorbg());
        output.setColordisplay(input.getColordisplay());

        // 購読情報
        output.setSubscription(input.getSubscription());
        output.setSubscriptionDesc(input.getSubscriptionDesc());

        //「聞き取り」
        output.setIsDictation(input.getIsDictation());

        //設定
        output.setDictationDesc(input.getDictationDesc());
        output.setDictationCopySoundFromWordmode(input.getDictationCopySoundFromWordmode());
        output.setDictationSoundsNumber(input.getDictationSoundsNumber());
        output.setDictationSoundVolume(input.getDictationSoundVolume());

        //「シャドーイング」
        output.setIsShadowing(input.getIsShadowing());
        //設定
        output.setShadowingDesc(input.getShadowingDesc());
        output.setShadowingCopySoundFromWordmode(input.getShadowingCopySoundFromWordmode());
        output.setShadowingSoundsNumber(input.getShadowingSoundsNumber());
        output.setShadowingSoundVolume(input.getShadowingSoundVolume());

        //番組のモード名変更機能
        output.setMode1name(input.getMode1name());
        output.setMode1patterns(input.getMode1patterns());
        output.setMode2name(input.getMode2name());
        output.setMode2patterns(input.getMode2patterns());
        output.setMode3name(input.getMode3name());
        output.setMode3patterns(input.getMode3patterns());
        output.setMode4name(input.getMode4name());
        output.setMode4patterns(input.getMode4patterns());
        // The four name and pattern pairs and the combined play patterns are copied unchanged.
        // Nothing here checks that a mode with a name also has patterns.
        output.setPlaypatterns(input.getPlaypatterns());

        // 各データの合計サイズ
        output.setTrackDatasTotalBytes(input.getTrackDatasTotalBytes());
                // The per-type byte totals are copied as the server reports them. They are not
                // summed or compared with the track data total above.
                output.setStndardSoundsTotalBytes(input.getStndardSoundsTotalBytes());
                output.setWordSoundsTotalBytes(input.getWordSoundsTotalBytes());
                output.setJapaneseSoundsTotalBytes(input.getJapaneseSoundsTotalBytes());
                output.setSentenceSoundsTotalBytes(input.getSentenceSoundsTotalBytes());
                output.setSpeakingSoundsTotalBytes(input.getSpeakingSoundsTotalBytes());
                output.setDialogueSoundsTotalBytes(input.getDialogueSoundsTotalBytes());
                output.setDictationSoundsTotalBytes(input.getDictationSoundsTotalBytes());
                output.setShadowingSoundsTotalBytes(input.getShadowingSoundsTotalBytes());
                output.setKSoundsTotalBytes(input.getKSoundsTotalBytes());

        // 各機能の件数
        output.setWordTestCount(input.getWordTestCount());
        output.setDictationCount(input.getDictationCount());
        output.setShadowingCount(input.getShadowingCount());
        output.setReadingCount(input.getReadingCount());
        output.setSpeakingMomentCount(input.getSpeakingMomentCount());
        output.setDialogueCount(input.getDialogueCount());

        output.setShowYearAlert(input.getShowYearAlert());

        //検索カテゴリーを保存
        if (input.getSearchCategory() != null) {
            //保存する前にクリアする
            output.getSearchCategory().clear();
            // A null list from the server leaves the existing local categories untouched, while an
            // empty list clears them to nothing. Otherwise, each integer gets its own new object,
            // in the server's order, so duplicate values become duplicate entries.
            for (Integer i : input.getSearchCategory()) {
                // Realm allows createObject only inside a write transaction on this Realm, which
                // is why the Realm is passed in and why the call throws if none is open.
                BookSearchCategory bookSearchCategory = realm.createObject(BookSearchCategory.class);
                bookSearchCategory.setValue(i);
                output.getSearchCategory().add(bookSearchCategory);
            }
        }

        // Zipのサイズ
        output.setContentsZipFileBytes(input.getContentsZipFileBytes());

        // デフォルト問題数(ワードテスト)
        output.setDefaultQuestionsWordTest(input.getDefaultQuestionsWordTest());
        // The default question count and the maximum for free use are copied separately, and
        // nothing here keeps the default within that maximum.
        output.setMaxQuestionsWordTestForFree(input.getMaxQuestionsWordTestForFree());

        output.setHideInLibrary(input.getHideInLibrary());

        //機能ON/OFF
        output.setFunctionTypeListeningMode(input.getFunctionTypeListeningMode());
        // Each feature switch is copied on its own. The blank-line grouping into listening, word,
        // test and mode blocks has no effect on the result.
        output.setFunctionTypeShadowing(input.getFunctionTypeShadowing());
        output.setFunctionTypeDictation(input.getFunctionTypeDictation());

        output.setFunctionTypeWordMode(input.getFunctionTypeWordMode());
        output.setFunctionTypeWordTest(input.getFunctionTypeWordTest());
        output.setFunctionTypeWordCard(input.getFunctionTypeWordCard());
        output.setFunctionTypeWordList(input.getFunctionTypeWordList());

        output.setFunctionTypeReadingTest(input.getFunctionTypeReadingTest());
        output.setFunctionTypeSpeakingTest(input.getFunctionTypeSpeakingTest());
        output.setFunctionTypeDialogueTest(input.getFunctionTypeDialogueTest());

        output.setFunctionTypeReadingMode(input.getFunctionTypeReadingMode());
        output.setFunctionTypeSpeakingMode(input.getFunctionTypeSpeakingMode());
        output.setFunctionTypeDialogueMode(input.getFunctionTypeDialogueMode());

        // パッセージモード
        output.setFunctionTypePassageMode(input.functionTypePassageMode);
        // These values are read straight from fields of the server Book rather than through
        // getters. Because this class sits in another package, those fields must stay public for
        // the copy to compile.
        output.setPassageModeDesc(input.passageModeDesc);
        output.setPassageModeSoundVolume(input.passageModeSoundVolume);

        //トラック単位でまとめを実行
        output.setUseCategoryTrackNum(input.useCategoryTrackNum);

    }
}
