/*
 * Enumerates the exam categories a book's content can belong to, each with an integer code and a
 * Japanese display label, and resolves a code or label back to its constant by scanning values()
 * in declaration order. A failed lookup writes a debug line under the "eigonotomo" log tag naming
 * the missing key and returns null, so callers must null-check.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum BookContentType {
    EIKEN(1, "英検"),
    TOEIC(2, "TOEIC"),
    TOEFL(3, "TOEFL"),
    /**
     * OTHER uses 99 rather than 4, so the codes are not contiguous.
     */
    OTHER(99, "その他");
    
    private int code;
    private String value;
    public int getCode() { return code; }
    public String getValue() { return value; }
    
    BookContentType(int code, String value) {
        this.code = code;
        this.value = value;
    }
    
    /** コードから列挙定数を取得する */
    public static BookContentType findByCode(int code) {
        for (BookContentType item: BookContentType.values()) {
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + BookContentType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static BookContentType findByValue(String value) {
        for (BookContentType item: BookContentType.values()) {
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + BookContentType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
