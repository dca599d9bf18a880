/*
 * Turns raw touch, click and long-click events on one View into single, double and triple click
 * callbacks plus long-press start and finish callbacks. compaundEvent installs one EventImplements
 * as all three listeners, so they share its flags. Each ACTION_DOWN is timed against the previous
 * one. Each click schedules a runnable that reports a single or double click after
 * DOUBLE_PRESS_INTERVAL, and a new press inside that window cancels it. A third quick press
 * reports a triple click at once, and releasing a long press swallows the click that follows.
 */
package jp.co.nordatro.eigonotomo.util;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class CompaundEventUtil {
    /**
     * Milliseconds allowed between two ACTION_DOWN events for them to count as one multi-click; it
     * is also the delay before a single or double click is reported.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 500;

    /**
     * One instance serves as touch, long-click and click listener and replaces any listeners
     * already set; onTouch sees each event before the view's own click detection.
     */
    public static void compaundEvent(View view, CallBack callBack) {
        EventImplements eventImplements = new EventImplements(callBack);
        view.setOnTouchListener(eventImplements);
        view.setOnLongClickListener(eventImplements);
        view.setOnClickListener(eventImplements);
    }

    public static class EventImplements implements View.OnTouchListener, View.OnLongClickListener, View.OnClickListener {
        private CallBack callback;
        private boolean isLongClicking;
        /**
         * Set once a press is already accounted for (a triple click or the end of a long press),
         * so the next onClick is dropped and the flag cleared.
         */
        private boolean isNextOnClickCancel;
        private long lastPressTime;
        /**
         * Set by a second press inside the window; the scheduled runnable then reports a double
         * click, unless a third press turns it into a triple click.
         */
        private boolean isDoubleClickFixed;
        private Handler doubleClickJudgeHandler;
        private Runnable doubleClickJudgeThread;

        public EventImplements(CallBack callback) {
            this.callback = callback;
            isLongClicking = false;
            isNextOnClickCancel = false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            long currentTime = System.currentTimeMillis();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // ダブル以上クリックの場合
                if ( currentTime - lastPressTime <= DOUBLE_PRESS_INTERVAL) {
                    // Cancels the report scheduled by the previous click; only the latest runnable
                    // is held, so only it can be removed.
                    if (null != doubleClickJudgeHandler) {
                        doubleClickJudgeHandler.removeCallbacks(doubleClickJudgeThread);
                    }
                    // Trace: press 1 sets lastPressTime; press 2 within 500 ms sets the flag;
                    // press 3 within 500 ms of press 2 reaches here and fires the triple click.
                    if (isDoubleClickFixed) {
                        Log.d("eigonotomo", "CompaundEventUtil onTripleClick");
                        // トリプルクリックに発展したとき
                        this.callback.onTripleClick();
                        isDoubleClickFixed = false;
                        // The click produced when this third press is released must not schedule
                        // another report.
                        isNextOnClickCancel = true;
                    }
                    else {
                        isDoubleClickFixed = true;
                    }
                }
                // Updated on every press, so the window is measured from the press just before,
                // not the first one.
                lastPressTime = currentTime;
            }

            // 長押しの離す時
            if( event.getAction() == MotionEvent.ACTION_UP ) {
                if (isLongClicking) {
                    Log.d("eigonotomo", "CompaundEventUtil onLongClick end");
                    this.callback.onLongClickFinish();
                    isLongClicking = false;
                    // onLongClick returned false, so the view still delivers a click after this
                    // release; the flag makes onClick drop it.
                    isNextOnClickCancel = true;
                }
            }

            // Leaving the event unconsumed lets the view keep detecting the click and long click
            // that drive the other two listeners.
            return false;
        }

        @Override
        public boolean onLongClick(View v) {
            Log.d("eigonotomo", "CompaundEventUtil onLongClick start");
            // 長押し開始時
            this.callback.onLongClickStart();
            isLongClicking = true;
            return false;
        }

        @Override
        public void onClick(View v) {
            // 長押しされている場合
            if (isLongClicking) return;
            // キャンセルする場合
            if (isNextOnClickCancel) {
                isNextOnClickCancel = false;
                return;
            }

            // 一定時間後に予約する
            doubleClickJudgeHandler = new Handler();
            // Runs DOUBLE_PRESS_INTERVAL ms after this click unless the next press removes it; by
            // then the flag shows whether a second press came, and it is reset for the next
            // sequence.
            doubleClickJudgeThread = new Runnable() {
                @Override
                public void run() {
                    if (isDoubleClickFixed) {
                        Log.d("eigonotomo", "CompaundEventUtil onDoubleClick");
                        // ダブルクリック
                        callback.onDoubleClick();
                        isDoubleClickFixed = false;
                    }
                    else {
                        Log.d("eigonotomo", "CompaundEventUtil onClick");
                        // シングルクリック
                        callback.onClick();
                        isDoubleClickFixed = false;
                    }
                }
            };
            // The Handler is created on the thread running onClick, the UI thread for view
            // listeners, so the callbacks run there.
            doubleClickJudgeHandler.postDelayed(doubleClickJudgeThread, DOUBLE_PRESS_INTERVAL);
        }
    }

    public interface CallBack {
        void onTripleClick();
        void onDoubleClick();
        void onClick();
        void onLongClickStart();
        void onLongClickFinish();
    }
}
