/*
 * Classifies a dialogue line's role as NONE, LISTEN or SPEAK, each with a code from 0 to 2 and a
 * short label, and converts codes or labels back to constants by a linear search that logs a debug
 * line under "eigonotomo" and returns null on a miss.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum DialogueType {
    /**
     * NONE is code 0, so a stored zero resolves to NONE, not to null.
     */
    NONE(0, ""),
    LISTEN(1, "副"),
    SPEAK(2, "主");
    
    private int code;
    private String value;
    public int getCode() { return code; }
    public String getValue() { return value; }
    
    DialogueType(int code, String value) {
        this.code = code;
        this.value = value;
    }
    
    /** コードから列挙定数を取得する */
    public static DialogueType findByCode(int code) {
        for (DialogueType item: DialogueType.values()) {
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + DialogueType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static DialogueType findByValue(String value) {
        for (DialogueType item: DialogueType.values()) {
            // Matching uses String.equals, so only an exact label hits; any other string, or null,
            // goes to the logged null return.
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + DialogueType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
