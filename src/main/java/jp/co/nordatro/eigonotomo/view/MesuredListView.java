/*
 * ListView whose height is the summed height of its rows. In onMeasure, an EXACTLY height keeps
 * the measured value. Otherwise up to MAX_SIZE rows are created from the adapter and measured, the
 * dividers between them are added, and under AT_MOST the total is capped at the parent's limit.
 */
package jp.co.nordatro.eigonotomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 子要素の高さの合計から自身の高さを算出するListView
 */
public class MesuredListView extends ListView {
    // 高さの計測対象とする項目数の上限
    private static final int MAX_SIZE = 99;

    public MesuredListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets the measured width, which setMeasuredDimension reuses at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int height;
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 高さがEXACTLYであれば計測済みの高さをそのまま使う
        if (heightMode == MeasureSpec.EXACTLY) {
            height = getMeasuredHeight();
        } else {
            // 子要素の大きさなどからViewの高さを取得
            int sumHeight = 0;
            ListAdapter adapter = this.getAdapter();
            if (adapter != null && !adapter.isEmpty()) {
                int i = 0;
                // Stops after 99 rows, so any further rows add no height.
                for (i = 0; i < adapter.getCount() && i < MAX_SIZE; i++) {
                    // No recycled view is offered, so the adapter builds a view for each row just
                    // to measure it.
                    View listItem = adapter.getView(i, null, this);

                    if (listItem instanceof ViewGroup) {
                        AbsListView.LayoutParams params =
                                new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                                        AbsListView.LayoutParams.WRAP_CONTENT);
                        listItem.setLayoutParams(params);
                    }
                    // Rows are measured with the list's own specs, so under AT_MOST each row is
                    // bounded by the list's height limit.
                    listItem.measure(widthMeasureSpec, heightMeasureSpec);
                    sumHeight += listItem.getMeasuredHeight();
                }

                // One divider is counted between measured items, e.g. 3 rows of 50 px with 2 px
                // dividers give 154 px.
                sumHeight += (this.getDividerHeight() * (i - 1));
            }

            // 呼び出し元で設定したSpecなどから自身の高さを取得
            if (heightMode == MeasureSpec.AT_MOST && sumHeight > heightSize) {
                if (sumHeight > heightSize) {
                    // AT_MOSTで算出したsumHeightの方が大きい場合は上限の大きさを使う
                    height = heightSize;
                } else {
                    height = sumHeight;
                }
            } else {
                height = sumHeight;
            }
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
