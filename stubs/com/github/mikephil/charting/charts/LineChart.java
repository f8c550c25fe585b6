/* Stand-in for MPAndroidChart's LineChart (the chart library is not served here). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a polyline through its entries in the set's colour, with the optional
 * fill below it, a circle at each point and the value above it. Every set is drawn with straight
 * segments, whatever its mode.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF plot) {
        for (ILineDataSet set : data.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) continue;

            Path line = new Path();
            for (int i = 0; i < count; i++) {
                Entry entry = set.getEntryForIndex(i);
                if (i == 0) line.moveTo(pixelX(entry.getX(), plot), pixelY(entry.getY(), plot));
                else line.lineTo(pixelX(entry.getX(), plot), pixelY(entry.getY(), plot));
            }

            // The fill always closes at the bottom of the plot area, while MPAndroidChart's
            // default fill formatter stops at zero when a set's values run both above and below
            // it.
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(pixelX(set.getEntryForIndex(count - 1).getX(), plot), plot.bottom);
                fill.lineTo(pixelX(set.getEntryForIndex(0).getX(), plot), plot.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(9));
            paint.setTextAlign(Paint.Align.CENTER);
            // Circles and values are drawn for every point in this stub, while MPAndroidChart
            // leaves them out when a set turns off drawing circles or values.
            for (int i = 0; i < count; i++) {
                Entry entry = set.getEntryForIndex(i);
                float px = pixelX(entry.getX(), plot);
                float py = pixelY(entry.getY(), plot);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
                if (set.getCircleHoleRadius() > 0) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(px, py, dp(set.getCircleHoleRadius()), paint);
                }
                paint.setColor(set.getValueTextColor());
                canvas.drawText(number(entry.getY()), px, py - dp(set.getCircleRadius()) - dp(2), paint);
            }
        }
    }
}
