/*
 * Lists the playback repeat settings (off, repeat, track repeat and sentence repeat), each with a
 * code from 0 to 3 and a label, plus lookups that scan values() and, on a miss, log at debug level
 * under "eigonotomo" and return null.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum RepeatModeType {
    /**
     * OFF is code 0, so a code of 0 maps to OFF rather than to null.
     */
    OFF(0, "OFF"),
    REPEAT(1, "リピート"),
    TRACK_REPEAT(2, "トラックリピート"),
    SENTENCE_REPEAT(3, "英文リピート");
    
    private int code;
    private String value;
    public int getCode() { return code; }
    public String getValue() { return value; }
    
    RepeatModeType(int code, String value) {
        this.code = code;
        this.value = value;
    }
    
    /** コードから列挙定数を取得する */
    public static RepeatModeType findByCode(int code) {
        for (RepeatModeType item: RepeatModeType.values()) {
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static RepeatModeType findByValue(String value) {
        for (RepeatModeType item: RepeatModeType.values()) {
            // Labels mix ASCII and Japanese; "OFF" must match in exact case, so "off" returns
            // null.
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
