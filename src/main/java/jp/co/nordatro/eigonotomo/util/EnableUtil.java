/*
 * Enables or disables a view tree recursively. setEnable(ViewGroup) and setEnable(View) call each
 * other so that every descendant is visited, and disabling skips views whose class name contains
 * TextView. Two more helpers pair the enabled state with an alpha of 0.5 or 1.
 */
package jp.co.nordatro.eigonotomo.util;

import android.view.View;
import android.view.ViewGroup;

public class EnableUtil {
    // 指定のルートViewGroupとその子要素のすべてのEnable変更
    public static void setEnable(ViewGroup r_view_group, Boolean enable){
        // 自分自身をenableにする
        r_view_group.setEnabled(enable);

        // 子要素のenableを処理する
        for (int i = 0; i < r_view_group.getChildCount(); i++) {
            View t_view = r_view_group.getChildAt(i);
            setEnable(t_view, enable);
        }
    }

    public static void setEnable(View t_view, Boolean enable) {
        // TextViewは無効化しない（有効化のみ行う）
        if (t_view.getClass().getName().indexOf("TextView") == -1 || enable) {
            t_view.setEnabled(enable);
        }

        // ViewGroupの場合は、子供までENABLE設定を行う
        if (t_view instanceof ViewGroup) {
            setEnable((ViewGroup)t_view, enable);
        }
    }

    public static void disabledWithGrayedOut(View view){
        view.setAlpha(0.5f);
        view.setEnabled(false);
    }

    public static void enableWithNotGrayedOut(View view){
        view.setAlpha(1.0f);
        view.setEnabled(true);
    }
}
