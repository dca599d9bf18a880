package jp.co.nordatro.eigonotomo.enums;

import jp.co.nordatro.eigonotomo.R;

/**
 * judgeLikenessByScore tests the levels explicitly, not through values(), so a new level must also
 * be added to that chain.
 */
public enum Likeness {
    PERFECT(1, 100, R.string.speak_likeness_perfect),
    EXCELLENT(2, 90, R.string.speak_likeness_excellent),
    GOOD(3, 85, R.string.speak_likeness_good),
    MISS(4, 0, R.string.speak_likeness_miss);
    
    /** コード */
    private int code;
    public int getCode() { return code; }

    /** 類似度の閾値 */
    private int score;
    public int getScore() { return score; }

    /** 類似度のメッセージに表示する文字列ID */
    private int stringId;
    public int getStringId() { return stringId; }

    /**
     * コンストラクタ
     * @param code コード
     * @param score 類似度の閾値
     * @param stringId 類似度のメッセージに表示する文字列ID
     */
    Likeness(int code, int score, int stringId) {
        this.code = code;
        this.score = score;
        this.stringId = stringId;
    }

    /**
     * コードから列挙定数を取得する
     * @param  code コード
     * @return {@link Likeness}
     */
    public static Likeness findByCode(int code) {
        for (Likeness item: Likeness.values()) {
            if (item.getCode() == code) return item;
        }
        return null;
    }

    /**
     * 類似度から列挙定数を取得する
     * @param  score スコア
     * @return {@link Likeness}
     */
    public static Likeness judgeLikenessByScore(int score) {
        // Thresholds are checked from highest to lowest with <=. For example, 92 gives EXCELLENT,
        // 85 gives GOOD and 84 gives MISS. Anything 100 or above gives PERFECT, and negative
        // scores give MISS.
        if (PERFECT.score <= score) return PERFECT;
        if (EXCELLENT.score <= score) return EXCELLENT;
        if (GOOD.score <= score) return GOOD;
        return MISS;
    }
}
