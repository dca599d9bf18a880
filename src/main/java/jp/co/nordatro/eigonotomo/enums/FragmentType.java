/*
 * Binds each screen fragment to a numeric code, the tab it sits under, and its implementing
 * Fragment class, so either a code or a class can be turned back into the same constant. Each of
 * the three tabs owns a top screen, list screens and a track list; several fragment classes share
 * simple names across the standard, word and speak packages and are told apart here only by their
 * fully qualified names. findByCode and findByClass both scan values() in declaration order, log a
 * debug line under "eigonotomo" on a miss, and return null.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

import jp.co.nordatro.eigonotomo.fragment.speak.SpeakTopFragment;
import jp.co.nordatro.eigonotomo.fragment.standard.BookTrackListFragment;
import jp.co.nordatro.eigonotomo.fragment.standard.FavoriteListFragment;
import jp.co.nordatro.eigonotomo.fragment.standard.StandardTopFragment;
import jp.co.nordatro.eigonotomo.fragment.word.MasteredListFragment;
import jp.co.nordatro.eigonotomo.fragment.word.NotMasteredListFragment;
import jp.co.nordatro.eigonotomo.fragment.word.UnPlayListFragment;
import jp.co.nordatro.eigonotomo.fragment.word.WordTopFragment;

/**
 * フラグメントのタイプを表す列挙型。
 */
public enum FragmentType {
    STANDARD_TOP(1, TabMenuType.STANDARD, StandardTopFragment.class),
    STANDARD_FAVORITE_LIST(2, TabMenuType.STANDARD, FavoriteListFragment.class),
    STANDARD_TRACK_LIST(3, TabMenuType.STANDARD, BookTrackListFragment.class),
    WORD_TOP(4, TabMenuType.WORD, WordTopFragment.class),
    WORD_MASTERED_LIST(5, TabMenuType.WORD, MasteredListFragment.class),
    WORD_UN_MASTERED_LIST(6, TabMenuType.WORD, NotMasteredListFragment.class),
    WORD_UN_PLAY_LIST(7, TabMenuType.WORD, UnPlayListFragment.class),
    /**
     * Written fully qualified because the import above already binds the simple name
     * BookTrackListFragment to the standard package's class.
     */
    WORD_TRACK_LIST(8, TabMenuType.WORD, jp.co.nordatro.eigonotomo.fragment.word.BookTrackListFragment.class),
    SPEAK_TOP(9, TabMenuType.SPEAK, SpeakTopFragment.class),
    /**
     * These speak-package classes are qualified because MasteredListFragment,
     * NotMasteredListFragment and UnPlayListFragment are imported from the word package.
     */
    SPEAK_MASTERED_LIST(10, TabMenuType.SPEAK, jp.co.nordatro.eigonotomo.fragment.speak.MasteredListFragment.class),
    SPEAK_UN_MASTERED_LIST(11, TabMenuType.SPEAK, jp.co.nordatro.eigonotomo.fragment.speak.NotMasteredListFragment.class),
    SPEAK_UN_PLAY_LIST(12, TabMenuType.SPEAK, jp.co.nordatro.eigonotomo.fragment.speak.UnPlayListFragment.class),
    SPEAK_TRACK_LIST(13, TabMenuType.SPEAK, jp.co.nordatro.eigonotomo.fragment.speak.BookTrackListFragment.class);

    private int code;
    private TabMenuType menuType;
    /**
     * Raw Class so that any fragment type can be stored; findByClass compares it with equals,
     * which for Class is identity, so a subclass of a listed fragment does not match.
     */
    private Class clazz;
    public int getCode() { return code; }
    public TabMenuType getMenuType() { return menuType; }
    public Class getClazz() { return clazz; }

    /**
     * 列挙定数のコンストラクタ。
     *
     * @param code
     * @param menuType
     * @param clazz
     */
    FragmentType(int code, TabMenuType menuType, Class clazz) {
        this.code = code;
        this.menuType = menuType;
        this.clazz = clazz;
    }

    /**
     * コードから列挙定数を取得する
     *
     * @param  code
     * @return {@link FragmentType}
     */
    public static FragmentType findByCode(int code) {
        for (FragmentType item: FragmentType.values()) {
            // Codes run from 1 to 13 with no gaps or repeats, so at most one constant matches.
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /**
     * クラスから列挙定数を取得する
     *
     * @param  clazz
     * @return {@link FragmentType}
     */
    public static FragmentType findByClass(Class clazz) {
        for (FragmentType item: FragmentType.values()) {
            // A null argument never matches because equals(null) on a Class is false, so it ends
            // in the logged null return.
            if (item.getClazz().equals(clazz)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found Class:" + clazz;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
