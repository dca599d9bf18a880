/*
 * Maps the listening activity kinds to a stable integer code and a Japanese label, with linear
 * lookups from either key back to the constant; both lookups return null on a miss without logging
 * anything.
 */
package jp.co.nordatro.eigonotomo.enums;

/**
 * アクティビティのタイプを表す列挙定数。<br>
 */
public enum ActivityType {
    STANDARD_LISTENING(1, "標準モードリスニング"),
    WORD_LISTENING(2, "単語モードリスニング");
    
    /**
     * Codes 1 and 2 are unique, so findByCode matches at most one constant.
     */
    private int code;
    private String value;
    public int getCode() { return code; }
    public String getValue() { return value; }
    
    /**
     * 列挙定数のコンストラクタ。<br>
     * 
     * @param code
     * @param value
     */
    ActivityType(int code, String value) {
        this.code = code;
        this.value = value;
    }
    
    /**
     * コードから列挙定数を取得する。<br>
     * 
     * @param code
     * @return
     */
    public static ActivityType findByCode(int code) {
        for (ActivityType item: ActivityType.values()) {
            if (item.getCode() == code) return item;
        }
        return null;
    }

    /**
     * 列挙定数定義の文字列から列挙定数を取得する。<br>
     * 
     * @param value
     * @return
     */
    public static ActivityType findByValue(String value) {
        for (ActivityType item: ActivityType.values()) {
            // String.equals(null) is false, so a null label falls through to the null return.
            if (item.getValue().equals(value)) return item;
        }
        return null;
    }

}
