/*
 * Lists the book modes, each with an integer code and a Japanese label, and resolves either key
 * back to a constant by a linear scan of values(); a miss is logged at debug level under
 * "eigonotomo" and returns null.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum BookType {
    STANDARD(1, "標準モード"),
    WORD(2, "単語モード"),
    /**
     * BOTH has code 3, which equals STANDARD's 1 plus WORD's 2, but nothing here treats codes as
     * flags; lookups compare exact values.
     */
    BOTH(3, "両方"),
    SPEAKING(4, "スピーキング"),
    DICTATION(5, "ディクテーション"),
    SHADOWING(6, "シャドーイング"),
    DIALOGUE(7, "対話モード");
    
    private int code;
    private String value;
    public int getCode() { return code; }
    public String getValue() { return value; }
    
    BookType(int code, String value) {
        this.code = code;
        this.value = value;
    }
    
    /** コードから列挙定数を取得する */
    public static BookType findByCode(int code) {
        for (BookType item: BookType.values()) {
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + BookType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static BookType findByValue(String value) {
        for (BookType item: BookType.values()) {
            // A null value never matches, since String.equals(null) is false, so it reaches the
            // logged null return.
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + BookType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
