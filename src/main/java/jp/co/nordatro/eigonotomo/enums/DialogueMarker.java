/*
 * Identifies the two speakers in a dialogue, A and B, each carrying a code, a label and two layout
 * resource IDs from R: one for when that part is listened to and one for when it is spoken.
 * findByCode and findByValue scan the constants in declaration order and, when nothing matches,
 * write a debug log under "eigonotomo" and return null.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

import jp.co.nordatro.eigonotomo.R;

public enum DialogueMarker {
    A(1, "A", R.layout.part_of_speak_dialogue_listening_a, R.layout.part_of_speak_dialogue_speaking_b),
    B(2, "B", R.layout.part_of_speak_dialogue_listening_a, R.layout.part_of_speak_dialogue_speaking_b);
    
    private int code;
    private String value;
    /**
     * Layout resource ID handed back unchanged by getListenLayout; the enum only holds it and
     * inflates nothing.
     */
    private int listenLayout;
    /**
     * Counterpart layout for the speaking side, returned by getSpeakLayout.
     */
    private int speakLayout;
    public int getCode() { return code; }
    public String getValue() { return value; }
    public int getListenLayout() { return listenLayout; }
    public int getSpeakLayout() { return speakLayout; }
    
    DialogueMarker(int code, String value, int listenLayout, int speakLayout) {
        this.code = code;
        this.value = value;
        this.listenLayout = listenLayout;
        this.speakLayout = speakLayout;
    }
    
    /** コードから列挙定数を取得する */
    public static DialogueMarker findByCode(int code) {
        for (DialogueMarker item: DialogueMarker.values()) {
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + DialogueType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static DialogueMarker findByValue(String value) {
        for (DialogueMarker item: DialogueMarker.values()) {
            // Labels are compared case-sensitively, so "a" finds nothing and yields null.
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + DialogueType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
