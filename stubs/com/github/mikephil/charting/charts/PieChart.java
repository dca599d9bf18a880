// Stand-in for MPAndroidChart 2.1 (not served here): a pie chart view. It keeps the settings it draws by and its data,
// and draws the slices as plain arcs from the rotation angle (a ring when the hole is on); no labels, legend or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawHole = true;
    private float holeRadius = 50f;           // percent of the radius
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColorTransparent(boolean transparent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * This is ignored here; in the library it lets the user spin the pie by dragging it.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * This is ignored here; the library draws this text on the chart.
     */
    public void setDescription(String description) {
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        if (sum <= 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float ring = drawHole ? r * (1f - holeRadius / 100f) : 0f;
        float drawR = drawHole ? r - ring / 2f : r;
        oval.set(cx - drawR, cy - drawR, cx + drawR, cy + drawR);
        // The slices are stroked as a ring, so the hole is never painted; the library paints the
        // hole over filled slices.
        paint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(ring);
        float angle = rotationAngle;
        for (int i = 0; i < set.getYVals().size(); i++) {
            float sweep = Math.abs(set.getYVals().get(i).getVal()) / sum * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, !drawHole, paint);
            angle += sweep;
        }
    }
}
