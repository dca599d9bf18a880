/*
 * Card stack that shows up to three adapter views, with the front card as the last child, and lets
 * the front card be dragged or flung left or right. fillStack adds missing cards underneath and
 * scales each by its depth. CardTouchListener turns drags into translation and rotation and
 * reports style changes and taps. swipeOut reports onLeft or onRight at once, animates the card
 * away, then removes it, advances currentPosition, and either refills and reports onNext or
 * reports onEmpty. isSwiping blocks swipes and touches during that animation.
 */
package jp.co.nordatro.eigonotomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * アダプターのビューをカードとして重ねて表示し、左右へのスワイプで1枚ずつ捨てていくView
 * 最前面（最後の子）がアダプターの現在位置のカード
 */
public class SwipeStack extends FrameLayout {

    /**
     * コールバックインターフェス
     */
    public interface CallBack {
        /**
         * styleInitialize is called when a card is first added and when a drag returns to neutral;
         * styleLeft and styleRight are called when a drag crosses the touch slop to that side.
         */
        void styleInitialize(View view, int position);

        void styleLeft(View view, int position);

        void styleRight(View view, int position);

        void singleTap(View view, int position);

        /**
         * onLeft and onRight fire when the swipe begins, before the animation, while the card is
         * still attached.
         */
        void onLeft(View view, int position);

        void onRight(View view, int position);

        /**
         * onEmpty fires after the last card's animation ends; onNext fires after the new front
         * card is in place and receives its adapter position.
         */
        void onEmpty();

        void onNext(int position);
    }

    // 同時に重ねて表示するカードの枚数
    private static final int STACK_SIZE = 3;
    // 下のカードの縮小率
    private static final float SCALE_FACTOR = 0.95f;
    // スワイプアウトのアニメーション時間(ms)
    private static final long ANIMATION_DURATION = 200;
    // スワイプ中の最大回転角
    private static final float ROTATION = 10f;

    private Adapter adapter;
    private CallBack callBack;
    // 最前面カードのアダプター上の位置
    private int currentPosition;
    // スワイプアウト中（アニメーション中）は操作を受け付けない
    private boolean isSwiping;

    /**
     * System touch slop in pixels: the minimum movement that counts as a drag, and the dead zone
     * for left and right styling.
     */
    private final int touchSlop;

    public SwipeStack(Context context) {
        this(context, null);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(false);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Replacing the adapter discards the current cards and starts again from position 0.
        resetStack();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 表示中のカードを破棄して、アダプターの先頭から並べ直す
     */
    public void resetStack() {
        removeAllViews();
        currentPosition = 0;
        // A card still flying out is orphaned here; its end action finds it has no parent and does
        // nothing.
        isSwiping = false;
        fillStack();
    }

    /**
     * 最前面のカード（無ければnull）
     */
    public View getTopView() {
        if (getChildCount() == 0) {
            return null;
        }
        return getChildAt(getChildCount() - 1);
    }

    public void swipeTopViewToLeft() {
        swipeOut(false);
    }

    public void swipeTopViewToRight() {
        swipeOut(true);
    }

    /**
     * 不足しているカードを下に追加し、重なり具合を整える
     */
    private void fillStack() {
        if (adapter == null) {
            return;
        }
        int shown = getChildCount();
        // Starts after the cards already shown: at currentPosition 2 with two cards shown, it adds
        // position 4 only if the adapter has at least 5 items, and never passes currentPosition +
        // 3.
        for (int position = currentPosition + shown;
             position < adapter.getCount() && position < currentPosition + STACK_SIZE; position++) {
            // convertView is always null, so each card is a fresh view from the adapter.
            View view = adapter.getView(position, null, this);
            // Each card gets its own listener, so drag state is kept per card.
            view.setOnTouchListener(new CardTouchListener());
            // 下に追加する
            addView(view, 0);
            if (callBack != null) {
                callBack.styleInitialize(view, position);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            // 最前面から数えた段数
            int depth = getChildCount() - 1 - i;
            // The front card (depth 0) stays at 1.0, the next at 0.95 and the third at 0.9025.
            float scale = (float) Math.pow(SCALE_FACTOR, depth);
            View view = getChildAt(i);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    /**
     * 最前面のカードを左右へ捨てる
     * @param toRight 右（正答）ならtrue
     */
    private void swipeOut(final boolean toRight) {
        final View view = getTopView();
        // Ignored when the stack is empty or a card is already flying out, so two quick calls
        // swipe only one card.
        if (view == null || isSwiping) {
            return;
        }
        isSwiping = true;
        // Captured so the end action can tell whether the stack was reset or advanced in the
        // meantime.
        final int position = currentPosition;
        if (callBack != null) {
            if (toRight) {
                callBack.onRight(view, position);
            } else {
                callBack.onLeft(view, position);
            }
        }
        // 1.5 times the wider of stack and card, plus 1: for a 400 px stack and card the card
        // travels 601 px.
        float distance = Math.max(getWidth(), view.getWidth()) * 1.5f + 1;
        view.animate()
                .translationX(toRight ? distance : -distance)
                .rotation(toRight ? ROTATION : -ROTATION)
                .setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // resetStack 等で既に入れ替わっている場合は何もしない
                        if (view.getParent() != SwipeStack.this || currentPosition != position) {
                            return;
                        }
                        removeView(view);
                        // currentPosition advances only after the animation, so callbacks during
                        // the fly-out still see the swiped card's position.
                        currentPosition++;
                        isSwiping = false;
                        // When no card remains, onEmpty is reported instead of onNext, and
                        // fillStack is skipped.
                        if (adapter == null || currentPosition >= adapter.getCount()) {
                            if (callBack != null) {
                                callBack.onEmpty();
                            }
                            return;
                        }
                        fillStack();
                        if (callBack != null) {
                            callBack.onNext(currentPosition);
                        }
                    }
                });
    }

    /**
     * カードのドラッグ・タップを扱うリスナー
     */
    private class CardTouchListener implements OnTouchListener {

        private float downX;
        private float downY;
        private boolean isDragging;
        // ドラッグ中に最後に適用したスタイル（-1:左, 0:初期, 1:右）
        private int style;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Touches on covered cards, or during a fly-out, are not consumed.
            if (view != getTopView() || isSwiping) {
                return false;
            }
            // dx is measured from the last ACTION_DOWN; the ACTION_DOWN branch does not use it and
            // resets that origin.
            float dx = event.getRawX() - downX;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    isDragging = false;
                    style = 0;
                    // Consuming ACTION_DOWN is what lets this listener receive the MOVE and UP
                    // events that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts once the distance from the touch-down point passes touchSlop
                    // in any direction, but only the horizontal offset moves the card.
                    if (!isDragging && Math.hypot(dx, event.getRawY() - downY) > touchSlop) {
                        isDragging = true;
                        if (getParent() != null) {
                            // Asks the stack's parent and its ancestors not to intercept the rest
                            // of the gesture, so an enclosing scroll container cannot take it
                            // over.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (isDragging) {
                        view.setTranslationX(dx);
                        // Rotation grows with the offset: dragging 200 px on a 400 px wide stack
                        // tilts the card 5 degrees; max(1, width) avoids dividing by zero before
                        // layout.
                        view.setRotation(ROTATION * dx / Math.max(1, getWidth()));
                        // Within plus or minus touchSlop the card counts as neutral, so small
                        // wobbles restore the initial style.
                        applyStyle(view, dx > touchSlop ? 1 : (dx < -touchSlop ? -1 : 0));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!isDragging) {
                        if (callBack != null) {
                            // A release that never crossed touchSlop counts as a tap on the front
                            // card.
                            callBack.singleTap(view, currentPosition);
                        }
                        return true;
                    }
                    isDragging = false;
                    // 幅の1/4を超えていればスワイプアウト
                    if (Math.abs(dx) > Math.max(touchSlop, getWidth() / 4f)) {
                        // On a 400 px wide stack the threshold is 100 px: a release at dx = 120
                        // calls swipeOut(true), while at dx = -80 the card springs back.
                        swipeOut(dx > 0);
                    } else {
                        returnToCenter(view);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag is never flung; it springs back like a short drag.
                    if (isDragging) {
                        isDragging = false;
                        returnToCenter(view);
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void applyStyle(View view, int newStyle) {
            // Callbacks fire only when the side changes, not on every MOVE; with no callback set,
            // style is not updated.
            if (newStyle == style || callBack == null) {
                return;
            }
            style = newStyle;
            if (newStyle > 0) {
                callBack.styleRight(view, currentPosition);
            } else if (newStyle < 0) {
                callBack.styleLeft(view, currentPosition);
            } else {
                callBack.styleInitialize(view, currentPosition);
            }
        }

        private void returnToCenter(View view) {
            applyStyle(view, 0);
            // isSwiping is not set for this animation, so the card can be grabbed again while it
            // springs back.
            view.animate().translationX(0).rotation(0).setDuration(ANIMATION_DURATION);
        }
    }
}
