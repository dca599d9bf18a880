/*
 * Defines the steps a word-listening pattern can contain: showing or reading aloud the English
 * word, the Japanese, the example sentence and its translation, plus an interval and a none entry.
 * Each step has a code, a label, two drawable IDs (the pattern button and the playback pattern
 * image) and a bit index. Code and label lookups scan values(), log a debug line under
 * "eigonotomo" on a miss, and return null.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

import jp.co.nordatro.eigonotomo.R;

public enum ListeningActionType {
    DISP_EN(1, "英単語を表示", R.drawable.listening_pattern_button1, R.drawable.word_play_pattern1, 0),
    READ_EN(2, "英単語読み上げ", R.drawable.listening_pattern_button2, R.drawable.word_play_pattern2, 1),
    DISP_JA(3, "日本語を表示", R.drawable.listening_pattern_button3, R.drawable.word_play_pattern3, 2),
    READ_JA(4, "日本語読み上げ", R.drawable.listening_pattern_button4, R.drawable.word_play_pattern4, 3),
    DISP_SEN(5, "例文を表示", R.drawable.listening_pattern_button5, R.drawable.word_play_pattern5, 4),
    READ_SEN(6, "例文読み上げ", R.drawable.listening_pattern_button6, R.drawable.word_play_pattern6, 5),
    DISP_TRAN(7, "例文訳を表示", R.drawable.listening_pattern_button7, R.drawable.word_play_pattern7, 6),
    READ_TRAN(8, "例文訳読み上げ", R.drawable.listening_pattern_button8, R.drawable.word_play_pattern8, 7),
    INTERVAL(9, "間隔", R.drawable.listening_pattern_button9, R.drawable.word_play_pattern9, 8),
    /**
     * NONE passes 0 for both drawables, and 0 is not a valid Android resource ID, so NONE has no
     * images; its code 99 also stands apart from the 1–9 run.
     */
    NONE(99, "なし", 0, 0, 9);
    
    private int code;
    private String value;
    private int listeningPatternButtonId;
    private int wordPlayPatternId;
    /**
     * Bit index from 0 to 9, unique per constant and equal to its ordinal in the current
     * declaration order; reordering the constants without updating these values would break that
     * match.
     */
    private int bit;
    public int getCode() { return code; }
    public String getValue() { return value; }
    public int getListeningPatternButtonId() { return listeningPatternButtonId; }
    public int getWordPlayPatternId() { return wordPlayPatternId; }
    public int getBit() { return bit; }
    
    /**
     * 列挙定数のコンストラクタ。<br>
     * 
     * @param code
     * @param value
     */
    ListeningActionType(int code, String value, int listeningPatternButtonId, int wordPlayPatternId, int bit) {
        this.code = code;
        this.value = value;
        this.listeningPatternButtonId = listeningPatternButtonId;
        this.wordPlayPatternId = wordPlayPatternId;
        this.bit = bit;
    }
    
    /** コードから列挙定数を取得する */
    public static ListeningActionType findByCode(int code) {
        for (ListeningActionType item: ListeningActionType.values()) {
            // Codes are unique, so the first hit is the only one; 10 or 0, for example, match
            // nothing and return null.
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static ListeningActionType findByValue(String value) {
        for (ListeningActionType item: ListeningActionType.values()) {
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }

}
