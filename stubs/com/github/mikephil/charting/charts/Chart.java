/* Stand-in for MPAndroidChart's Chart (the chart library is not served here). */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A plain View that keeps a chart's data, x-axis, description and legend and draws them simply.
 * Subclasses draw the plot itself; this class adds the legend below it and the description in
 * its lower right corner. Nothing is drawn until data is set.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T data;
    private final XAxis xAxis = new XAxis();
    private Description description = new Description();
    private final Legend legend = new Legend();

    /** Share of every y value that is drawn, 0 - 1; animateY grows it to 1. */
    protected float phaseY = 1f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Grows the drawn y values from 0 to their full size over the given time.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Converts dp to pixels of this screen. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;

        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize()) * 1.5f : 0f;
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - legendHeight);
        drawPlot(canvas, content);

        paint.setStyle(Paint.Style.FILL);
        if (legend.isEnabled()) {
            // One colour square and label per data set, left to right.
            float size = dp(legend.getTextSize());
            float x = content.left + dp(4);
            float baseline = getHeight() - getPaddingBottom() - size * 0.25f;
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.LEFT);
            for (IDataSet<? extends Entry> set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, paint);
                x += size * 1.2f;
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x, baseline, paint);
                x += paint.measureText(label) + size;
            }
        }
        if (description != null && description.isEnabled() && !TextUtils.isEmpty(description.getText())) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(description.getTextAlign());
            canvas.drawText(description.getText(), content.right - dp(4), content.bottom - dp(4), paint);
        }
    }

    /**
     * Draws axes and data inside the given area.
     */
    protected abstract void drawPlot(Canvas canvas, RectF content);
}
