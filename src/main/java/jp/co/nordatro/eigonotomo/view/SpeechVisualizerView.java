/*
 * Draws five evenly spaced rounded bars centred in the view, with heights that follow the last
 * volume passed to receive. receive maps a dB value onto a level from 0 to 1 and invalidates the
 * view; onDraw multiplies the view height by that level and by each bar's BAR_RATES entry.
 */
package jp.co.nordatro.eigonotomo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音声入力の音量をバーで表示するView
 */
public class SpeechVisualizerView extends View {

    // バーの本数と各バーの高さの比率（中央ほど高い）
    private static final float[] BAR_RATES = {0.4f, 0.7f, 1.0f, 0.7f, 0.4f};
    // 音量(dB)の表示範囲
    private static final float MIN_DB = -2.0f;
    private static final float MAX_DB = 12.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level;

    public SpeechVisualizerView(Context context) {
        this(context, null);
    }

    public SpeechVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3FA9F5);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 音量を受け取り再描画する
     * @param rmsDb 音量(dB)
     */
    public void receive(float rmsDb) {
        // NaN or infinite input is treated as silence rather than passed into the level
        // calculation.
        if (Float.isNaN(rmsDb) || Float.isInfinite(rmsDb)) {
            rmsDb = MIN_DB;
        }
        // Linear map clamped to 0..1: -2 dB gives 0, 5 dB gives 0.5, and 12 dB or more gives 1.
        level = Math.max(0f, Math.min(1f, (rmsDb - MIN_DB) / (MAX_DB - MIN_DB)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Bars and gaps share one width: on a 200x60 view, 200/10 = 20 and 60/2 = 30, so bars are
        // 20 wide, the group spans 5*20 + 4*20 = 180 and starts at x = 10.
        float barWidth = Math.min(width / (BAR_RATES.length * 2f), height / 2f);
        float gap = barWidth;
        float total = BAR_RATES.length * barWidth + (BAR_RATES.length - 1) * gap;
        float left = (width - total) / 2f;
        float centerY = height / 2f;
        for (float rate : BAR_RATES) {
            // 無音でもバーの幅分の高さは表示する
            float barHeight = Math.max(barWidth, height * rate * level);
            canvas.drawRoundRect(left, centerY - barHeight / 2f, left + barWidth, centerY + barHeight / 2f,
                    barWidth / 2f, barWidth / 2f, paint);
            left += barWidth + gap;
        }
    }
}
