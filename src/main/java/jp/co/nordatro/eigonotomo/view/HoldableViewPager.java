/*
 * ViewPager that ignores all touch input, so pages change only when code asks for it. The
 * page-change animation runs through a FixedSpeedScroller, which both constructors inject by
 * reflection.
 */
package jp.co.nordatro.eigonotomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import jp.co.nordatro.eigonotomo.util.FixedSpeedScroller;

/**
 * タッチ操作によるスワイプを無効化したViewPager
 */
public class HoldableViewPager extends ViewPager {

    public HoldableViewPager(Context context) {
        super(context);
        setScroller(context);
    }

    public HoldableViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        setScroller(context);
    }

    /**
     * リフレクションを利用して、ViewPagerにScrollerを設定する
     */
    private void setScroller(Context context) {
        try {
            // Replaces ViewPager's private mScroller field. If the field is missing or cannot be
            // written, the exception is swallowed and the default scroller stays in place.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedSpeedScroller(context));
        } catch (NoSuchFieldException
                | IllegalArgumentException
                | IllegalAccessException e) {

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
