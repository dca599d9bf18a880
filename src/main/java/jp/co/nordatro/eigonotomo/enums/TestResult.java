/*
 * Lists the outcomes a test answer can have, each with an integer code and a Japanese label.
 * findByCode and findByValue map a stored code or label back to the constant.
 */
package jp.co.nordatro.eigonotomo.enums;

public enum TestResult {
    NONE(0, "なし"),
    CORRECT(1, "正解"),
    MISTAKE(2, "不正解"),
    UNKNOWN(3, "わからない"),
    TIMEUP(4, "タイムアップ");

    private int code;
    private String value;

    public int getCode() {
        return this.code;
    }

    public String getValue() {
        return this.value;
    }

    TestResult(int code, String value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Returns null for an unmatched code, e.g. 5.
     */
    public static TestResult findByCode(int code) {
        for (TestResult e : values()) {
            if (e.getCode() == code) {
                return e;
            }
        }

        return null;
    }

    /**
     * Exact, case-sensitive equals on each label; a null argument matches nothing and returns
     * null.
     */
    public static TestResult findByValue(String value) {
        for (TestResult e : values()) {
            if (e.getValue().equals(value)) {
                return e;
            }
        }

        return null;
    }
}
