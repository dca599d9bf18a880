/*
 * Configures each learning mode with a code and a label, a default interval, the file names of its
 * data CSV, its category CSV and an optional mode-specific CSV, and the name of its sound
 * directory. Code and label lookups scan values() in order; a miss is logged at debug level under
 * "eigonotomo" and yields null.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum ModeType {
    STANDARD(1, "標準モード", 1.0f, "standard-data.csv", "standard-category.csv", "", "standard_sound"),
    WORD(2, "単語モード", 1.0f, "word-data.csv", "word-category.csv", "", "word_sound"),
    SPEAK(3, "スピーキング", 1.0f, "speaking-data.csv", "speaking-category.csv", "", "speaking_sound"),
    DICTATION(4, "ディクテーション", 1.0f, "dictation-data.csv", "dictation-category.csv", "", "dictation_sound"),
    SHADOWING(5, "シャドーイング", 1.0f, "shadowing-data.csv", "shadowing-category.csv", "", "shadowing_sound"),
    DIALOGUE(6, "対話モード", 1.0f, "dialogue-data.csv", "dialogue-category.csv", "", "dialogue_sound"),
    /**
     * PASSAGE is the only mode that names a specific CSV; every other constant passes an empty
     * string there.
     */
    PASSAGE(7, "英文モード", 1.0f, "passage-data.csv", "passage-category.csv", "passage-sentence.csv", "passage_sound");
    
    private int code;
    private String value;
    /**
     * Set to 1.0f in every constant, so all modes share the same default.
     */
    private float defaultInterval;
    private String dataCsv;
    private String categoryCsv;
    private String specificCsv;
    /**
     * A bare directory name with no separator, for example "word_sound" for WORD.
     */
    private String soundDir;
    public int getCode() { return code; }
    public String getValue() { return value; }
    public float getDefaultInterval() { return defaultInterval; }
    public String getDataCsv() { return dataCsv; }
    public String getCategoryCsv() { return categoryCsv; }
    public String getSpecificCsv() { return specificCsv; }
    public String getSoundDir() { return soundDir; }
    
    ModeType(int code, String value, float defaultInterval,
            String dataCsv, String categoryCsv, String specificCsv, String soundDir) {
        this.code = code;
        this.value = value;
        this.defaultInterval = defaultInterval;
        this.dataCsv = dataCsv;
        this.categoryCsv = categoryCsv;
        this.specificCsv = specificCsv;
        this.soundDir = soundDir;
    }
    
    /** コードから列挙定数を取得する */
    public static ModeType findByCode(int code) {
        for (ModeType item: ModeType.values()) {
            // Codes 1 to 7 are contiguous and unique, so findByCode(7) returns PASSAGE while 8
            // logs and returns null.
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static ModeType findByValue(String value) {
        for (ModeType item: ModeType.values()) {
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + ModeType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
