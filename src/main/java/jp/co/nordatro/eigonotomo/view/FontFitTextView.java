/*
 * Shrinks the font until the whole text, measured as one line, fits the view's width, and redoes
 * this on every layout. resize always starts from the first text size it recorded, so a view that
 * becomes wider can grow back to that size. From there it steps down one pixel at a time, never
 * below MIN_TEXT_SIZE.
 */
package jp.co.nordatro.eigonotomo.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public class FontFitTextView extends TextView {

    private static final float MIN_TEXT_SIZE = 6;       // 最小表示フォントサイズ

    /**
     * Text size in pixels, recorded on the first resize; it stays zero until then.
     */
    private float initializeTextSize;

    public FontFitTextView(Context context) {
        super(context);
    }

    public FontFitTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // TextViewの幅判定
        resize();
    }

    /**
     * TextViewの文字フィールドの幅からフォントサイズを改行幅に収まるまで自動で縮小する
     */
    private void resize(){
        // 文字数を求めるPaintインスタンスを生成
        Paint paint = new Paint(getPaint());
        if(initializeTextSize <= 0) {
            // 文字サイズのピクセルサイズを取得
            initializeTextSize = this.getTextSize();
        }
        // サイズを反映
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, initializeTextSize);
        // TextViewの幅を取得
        final int viewWidth = getWidth();

        // FontSizeを取得
        float fontSize = initializeTextSize;

        // テキストサイズを変更する
        paint.setTextSize(fontSize);

        // 表示文字数を求める
        float textWidth = paint.measureText(getText().toString());
        Log.d("eigonotomo", "FontFitTextView init:" + fontSize + ", viewWidth:" + viewWidth + ", textWidth:" + textWidth);

        // Each pass removes one pixel. For example, 20 px text measuring 130 px in a 100 px view
        // is tried at 19, 18 and so on until it fits. It stops at 6 px and stays there even if the
        // text is still too wide.
        while (viewWidth < textWidth && fontSize > MIN_TEXT_SIZE) {
            fontSize = Math.max(fontSize - 1, MIN_TEXT_SIZE);
            paint.setTextSize(fontSize);
            textWidth = paint.measureText(getText().toString());
            Log.d("eigonotomo", "FontFitTextView change:" + fontSize + ", textWidth:" + textWidth);
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }
}
