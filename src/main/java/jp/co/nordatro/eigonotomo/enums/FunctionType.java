/*
 * Describes whether a feature is absent, free to use, or paid-only, through a code from 1 to 3 and
 * a label, with linear lookups that return null on a miss.
 */
package jp.co.nordatro.eigonotomo.enums;

public enum FunctionType {
    NONE(1, "機能無し"),
    FREE_USE(2, "無料使用可能"),
    SUBSCRIPTION(3, "課金のみ");

    private int code;
    private String value;
    public int getCode() { return code; }
    public String getValue() { return value; }

    FunctionType(int code, String value) {
        this.code = code;
        this.value = value;
    }

    /** コードから列挙定数を取得する */
    public static FunctionType findByCode(int code) {
        for (FunctionType item: FunctionType.values()) {
            // No debug log is written before the null return, so a bad code leaves no trace.
            if (item.getCode() == code) return item;
        }
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static FunctionType findByValue(String value) {
        for (FunctionType item: FunctionType.values()) {
            if (item.getValue().equals(value)) return item;
        }
        return null;
    }
}
