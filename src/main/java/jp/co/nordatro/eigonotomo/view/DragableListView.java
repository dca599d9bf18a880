/*
 * ListView whose rows can be reordered by long-pressing and dragging, once setEditMode(true) has
 * installed the long-click listener and only while the adapter is a DragListAdapter. The long
 * click records dragPosition. While it is set, onInterceptTouchEvent claims every touch and
 * onTouchEvent moves the held item under the finger one step at a time through moveItem, which
 * rewrites the adapter with setItem. Lifting or cancelling the touch clears dragPosition and the
 * pressed state.
 */
package jp.co.nordatro.eigonotomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 編集モードの時、行を長押ししてドラッグすると並べ替えられるListView
 */
public class DragableListView extends ListView {

    /**
     * 並べ替えに対応したアダプター
     */
    public static abstract class DragListAdapter extends BaseAdapter {
        /**
         * ドラッグ時に呼ばれ、objを位置toに置く
         */
        public abstract void setItem(Object obj, int to);
    }

    // ドラッグ中の行の位置（ドラッグしていなければINVALID_POSITION）
    private int dragPosition = INVALID_POSITION;

    public DragableListView(Context context) {
        super(context);
    }

    public DragableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 編集モード（並べ替え可能）にする（解除はしない）
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!(getAdapter() instanceof DragListAdapter)) {
                        // Returning false leaves the long click unhandled, so no drag starts for
                        // other adapters.
                        return false;
                    }
                    dragPosition = position;
                    view.setPressed(true);
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            // Intercepting sends the rest of the gesture to this view's onTouchEvent instead of to
            // the row under the finger.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Over a divider or blank area pointToPosition returns INVALID_POSITION, and the
                // held item stays where it is.
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != INVALID_POSITION && to != dragPosition) {
                    moveItem(dragPosition, to);
                    // dragPosition follows the item, so the next move starts from where the item
                    // now sits.
                    dragPosition = to;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                // Clears every visible child because the row that was pressed may have been
                // rebound to another item during the drag.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setPressed(false);
                }
                break;
            default:
                break;
        }
        // Every event is consumed while dragging, and super is never called, so the list neither
        // scrolls nor clicks under the finger.
        return true;
    }

    /**
     * fromの項目をtoへ移動し、その間の項目を1つずつずらす
     */
    private void moveItem(int from, int to) {
        ListAdapter listAdapter = getAdapter();
        if (!(listAdapter instanceof DragListAdapter)) {
            return;
        }
        DragListAdapter adapter = (DragListAdapter) listAdapter;
        // Saved before the loop overwrites its slot.
        Object moving = adapter.getItem(from);
        int step = from < to ? 1 : -1;
        // Example: moving from 1 to 4 over [A,B,C,D,E] copies C to 1, D to 2 and E to 3, then puts
        // B at 4, giving [A,C,D,E,B]; moving from 4 to 1 shifts items the other way.
        for (int i = from; i != to; i += step) {
            adapter.setItem(adapter.getItem(i + step), i);
        }
        adapter.setItem(moving, to);
        adapter.notifyDataSetChanged();
    }
}
