/*
 * Names the states a custom word test can filter by: everything, learned, weak, and not yet asked,
 * each paired with a code and a Japanese label. Lookups scan values() in declaration order and, on
 * a miss, log a debug line under "eigonotomo" and return null.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum CustomWordTestState {
    /**
     * ALL takes code 0, apart from the concrete states' 1 to 3, so findByCode(0) returns ALL
     * rather than null.
     */
    ALL(0, "全て"),
    PASSED(1, "おぼえた"),
    MISTAKE(2, "苦手"),
    UNQUESTIONED(3, "未出題");
    
    private int code;
    private String value;
    public int getCode() { return code; }
    public String getValue() { return value; }
    
    CustomWordTestState(int code, String value) {
        this.code = code;
        this.value = value;
    }
    
    /** コードから列挙定数を取得する */
    public static CustomWordTestState findByCode(int code) {
        for (CustomWordTestState item: CustomWordTestState.values()) {
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found code:" + code;
        // Only the debug log records the miss; callers see just the null return.
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static CustomWordTestState findByValue(String value) {
        for (CustomWordTestState item: CustomWordTestState.values()) {
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
