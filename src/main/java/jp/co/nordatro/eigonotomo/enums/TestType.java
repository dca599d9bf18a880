/*
 * Lists the test kinds, each with a code, a Japanese label and a limit count. Codes are not
 * contiguous (2, 6 and 8 are unused), so stored codes must go through findByCode, never through
 * ordinal() or an index into values().
 */
package jp.co.nordatro.eigonotomo.enums;

public enum TestType {
    /**
     * limitCount is 20 for word tests and 10 for reading and dialogue; every other type has 0.
     */
    WORD_TEST(1, "単語テスト", 20),
    DICTATION(3, "ディクテーション", 0),
    SHADOWING(4, "シャドーイング", 0),
    TRANSLATION(5, "英訳テスト", 0),
    READING(7, "音読テスト", 10),
    WORD_CARD(9, "単語カード", 0),
    DIALOGUE(10, "対話テスト", 10),
    PASSAGE(11, "英文モード", 0);

    private int code;
    private String value;
    private int limitCount;

    public int getCode() {
        return this.code;
    }

    public String getValue() {
        return this.value;
    }

    public int getLimitCount() { return this.limitCount; }

    TestType(int code, String value, int limitCount) {
        this.code = code;
        this.value = value;
        this.limitCount = limitCount;
    }

    /**
     * Returns null for the gaps in the numbering, e.g. code 2.
     */
    public static TestType findByCode(int code) {
        for (TestType e : values()) {
            if (e.getCode() == code) {
                return e;
            }
        }

        return null;
    }

    public static TestType findByValue(String value) {
        for (TestType e : values()) {
            if (e.getValue().equals(value)) {
                return e;
            }
        }

        return null;
    }
}
