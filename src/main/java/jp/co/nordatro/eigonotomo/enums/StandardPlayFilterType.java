/*
 * Filters standard-mode playback to all items, favorites only, or everything except favorites,
 * each with a code from 0 to 2 and a Japanese label, resolved back by linear lookups that log a
 * debug line under "eigonotomo" and return null on a miss.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum StandardPlayFilterType {
    /**
     * ALL is code 0, so findByCode(0) returns ALL; FAVORITE and NOT_FAVORITE are 1 and 2.
     */
    ALL(0, "全て"),
    FAVORITE(1, "お気に入り"),
    NOT_FAVORITE(2, "お気に入り以外");
    
    private int code;
    private String value;
    public int getCode() { return code; }
    public String getValue() { return value; }
    
    StandardPlayFilterType(int code, String value) {
        this.code = code;
        this.value = value;
    }
    
    /** コードから列挙定数を取得する */
    public static StandardPlayFilterType findByCode(int code) {
        for (StandardPlayFilterType item: StandardPlayFilterType.values()) {
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static StandardPlayFilterType findByValue(String value) {
        for (StandardPlayFilterType item: StandardPlayFilterType.values()) {
            // Only an exact label such as "お気に入り" matches; null or any other string is logged and
            // gives null.
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
