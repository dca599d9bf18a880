/*
 * Enumerates the exam and school-level search categories, each with a code from 1 to 9 and a
 * label, resolved back from either key by a linear scan that logs a debug line under "eigonotomo"
 * and returns null on a miss.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum SearchCategory {
    EIKEN(1, "英検"),
    TOEIC(2, "TOEIC"),
    TOEFL(3, "TOEFL"),
    IELTS(4, "IELTS"),
    TEAP(5, "TEAP"),
    HIGH_SCHOOL(6, "高校英語"),
    J_HIGH_SCHOOL(7, "中学英語"),
    PRIMARY_SCHOOL(8, "小学英語"),
    /**
     * OTHER is 9 here but 99 in BookContentType, while EIKEN, TOEIC and TOEFL have codes 1 to 3 in
     * both; only those three codes coincide across the two enums.
     */
    OTHER(9, "その他");
    
    private int code;
    private String value;
    public int getCode() { return code; }
    public String getValue() { return value; }
    
    SearchCategory(int code, String value) {
        this.code = code;
        this.value = value;
    }
    
    /** コードから列挙定数を取得する */
    public static SearchCategory findByCode(int code) {
        for (SearchCategory item: SearchCategory.values()) {
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + SearchCategory.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static SearchCategory findByValue(String value) {
        for (SearchCategory item: SearchCategory.values()) {
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + SearchCategory.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
