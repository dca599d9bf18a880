/*
 * Separates goal memos from all others, each with a code, a label and an isGoal flag, and resolves
 * a constant from any of the three by scanning values() in declaration order. Every lookup writes
 * a debug line under "eigonotomo" and returns null when nothing matches.
 */
package jp.co.nordatro.eigonotomo.enums;

import android.util.Log;

public enum MemoType {
    GOAL(1, "目標", true),
    /**
     * OTHER uses 99, so codes 2 to 98 map to nothing.
     */
    OTHER(99, "その他", false);
    
    private int code;
    private String value;
    private boolean isGoal;
    public int getCode() { return code; }
    public String getValue() { return value; }
    public boolean isGoal() { return isGoal; }
    
    MemoType(int code, String value, boolean isGoal) {
        this.code = code;
        this.value = value;
        this.isGoal = isGoal;
    }
    
    /** コードから列挙定数を取得する */
    public static MemoType findByCode(int code) {
        for (MemoType item: MemoType.values()) {
            if (item.getCode() == code) return item;
        }
        // エラーログ
        String strLog = "Enum:" + MemoType.class.getSimpleName()
                + ", not found code:" + code;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 列挙定数定義の文字列から列挙定数を取得する */
    public static MemoType findByValue(String value) {
        for (MemoType item: MemoType.values()) {
            if (item.getValue().equals(value)) return item;
        }
        // エラーログ
        String strLog = "Enum:" + MemoType.class.getSimpleName()
                + ", not found value:" + value;
        Log.d("eigonotomo", strLog);
        return null;
    }

    /** 目標かどうかから列挙定数を取得する */
    public static MemoType findByIsGoal(boolean isGoal) {
        for (MemoType item: MemoType.values()) {
            // Reads the field directly; with the two constants, true gives GOAL and false gives
            // OTHER, and the first declared match wins.
            if (item.isGoal == isGoal) return item;
        }
        // エラーログ
        String strLog = "Enum:" + MemoType.class.getSimpleName()
                + ", not found isGoal:" + isGoal;
        Log.d("eigonotomo", strLog);
        return null;
    }
}
