/*
 * Gives the app's package its own sliding-up panel layout that adds nothing to the library's
 * panel: each constructor passes its arguments unchanged to the matching superclass constructor.
 */
package jp.co.nordatro.eigonotomo.view.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * プレイヤーパネル用のスライドアップレイアウト（com.sothree.slidinguppanel 3.4.0 を利用）
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
