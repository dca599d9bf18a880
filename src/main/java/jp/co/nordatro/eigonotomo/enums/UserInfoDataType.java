/*
 * Assigns codes 1 to 9, in declaration order, to kinds of per-user data; findByCode converts a
 * stored code back and returns null for anything outside that range.
 */
package jp.co.nordatro.eigonotomo.enums;

public enum UserInfoDataType {
    STANDARD(1),
    WORD(2),
    SPEAK(3),
    DICTATION(4),
    SHADOWING(5),
    DIALOGUE(6),
    MY_WORD_LIST(7),
    WORD_TEST(8),
    PASSAGE(9);

    private int code;

    public int getCode() {
        return this.code;
    }

    UserInfoDataType(int code) {
        this.code = code;
    }

    public static UserInfoDataType findByCode(int code) {
        for (UserInfoDataType e : values()) {
            if (e.getCode() == code) {
                return e;
            }
        }

        return null;
    }
}
