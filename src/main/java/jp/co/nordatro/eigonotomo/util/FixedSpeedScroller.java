/*
 * A Scroller whose scrolls always last mDuration milliseconds, whatever duration the caller passes
 * or omits.
 */
package jp.co.nordatro.eigonotomo.util;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    /**
     * Both startScroll overloads use these 5000 ms and ignore any duration argument.
     */
    private int mDuration = 5000;               // 遅めにしたい場合はここを変える！

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    //スクロールの時間設定
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    //スクロールの時間設定
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
