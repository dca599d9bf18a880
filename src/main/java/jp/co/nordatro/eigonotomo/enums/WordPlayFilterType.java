/*
 * Defines the word playback filters, each with a code and a Japanese label. Codes 0 to 3 are
 * consecutive and DAILY_CHALLENGE stands apart at 99. Both lookups log a miss at debug level and
 * return null.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum WordPlayFilterType {
    ALL(0, "全て"),
    MASTERED(1, "チェック"),
    NOT_MASTERED(2, "チェックなし"),
    UN_PLAY(3, "未再生"),
    DAILY_CHALLENGE(99, "");

    private int code;
    private String value;

    public int getCode() {
        return this.code;
    }

    public String getValue() {
        return this.value;
    }

    WordPlayFilterType(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public static WordPlayFilterType findByCode(int code) {
        for (WordPlayFilterType e : values()) {
            if (e.getCode() == code) {
                return e;
            }
        }
        // A miss is only logged, not thrown, so callers still need a null check on the result.
        Log.d("eigonotomo", "Enum:ModeType, not found code:" + code);

        return null;
    }

    public static WordPlayFilterType findByValue(String value) {
        for (WordPlayFilterType e : values()) {
            // Label lookup uses equals, so it is exact and case-sensitive.
            if (e.getValue().equals(value)) {
                return e;
            }
        }
        Log.d("eigonotomo", "Enum:ModeType, not found value:" + value);

        return null;
    }
}
