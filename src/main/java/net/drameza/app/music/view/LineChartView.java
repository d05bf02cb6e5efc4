/*
 * Draws a smoothed line through an array of values, spread evenly across the padded width, with 0
 * at the bottom and 100 at the top of the padded height. setChartData copies the array and
 * invalidates the view. onDraw then builds one path of cubic Bézier segments whose control points
 * come from each point's neighbours, clamped at the array ends. The stroke paint is configured
 * once in the constructor, and setLineColor changes its colour.
 */
package net.drameza.app.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import net.drameza.app.music.R;

public class LineChartView extends View {

    private static final int[] gridSteps = new int[]{1, 2, 5};
    private final Paint linePaint;
    private final Path linePath = new Path();
    private float[] chartData;
    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3.0F);
        linePaint.setColor(ContextCompat.getColor(context, R.color.accent_color));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private float valueToY(float value) {
        float plotHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The value is scaled as a percentage of the plot height, measured up from the bottom:
        // with a plot height of 200, a value of 25 gives 200 - 50 = 150 below the top padding.
        // Values outside 0..100 land in or past the padding.
        float y = plotHeight - (value / 100) * plotHeight;
        return y + getPaddingTop();
    }

    /**
     * Keeps neighbour lookups inside the array, so the first segment uses index 0 as its
     * "previous" point and the last segments reuse the final index as their "next-next" point.
     */
    private int clampIndex(int i) {
        if (i > chartData.length - 1)
            i = chartData.length - 1;
        else if (i < 0)
            i = 0;
        return i;
    }

    /**
     * Returns the x coordinate for the given value on the time axis.
     */
    private float indexToX(float i) {
        float plotWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Points are evenly spaced by index: with 5 values and a 400px plot width, index 2 maps to
        // 400 * (2 / 4) = 200 plus the left padding.
        float x = plotWidth * (i / (chartData.length - 1));
        return x + getPaddingLeft();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (chartData != null && chartData.length > 0) {
            linePath.reset();
            linePath.moveTo(indexToX(0), valueToY(chartData[0]));

            float intensity = 0.15f;
            for (int i = 0; i < chartData.length - 1; i++) {
                float x0 = indexToX(i);
                float y0 = valueToY(chartData[i]);

                float x1 = indexToX(i + 1);
                float y1 = valueToY(chartData[clampIndex(i + 1)]);

                // Each control handle is 15% of the vector from the previous point to the next
                // one, giving a Catmull-Rom-like curve: if x(i-1) = 100 and x(i+1) = 300, the
                // handle offset is 200 * 0.15 = 30.
                float xc = (x1 - indexToX(clampIndex(i - 1))) * intensity;
                float yc = (y1 - valueToY(chartData[clampIndex(i - 1)])) * intensity;

                float xc1 = (indexToX(clampIndex(i + 2)) - x0) * intensity;
                float yc1 = (valueToY(chartData[clampIndex(i + 2)]) - y0) * intensity;

                linePath.cubicTo(x0 + xc, y0 + yc, x1 - xc1, y1 - yc1, x1, y1);
                canvas.drawPath(linePath, linePaint);
            }

        }
    }

    public void setChartData(final float[] chartData) {
        // Cloning means later changes to the caller's array do not alter the drawn line; a null
        // argument throws here.
        this.chartData = chartData.clone();
        invalidate();
    }

    public void setLineColor(int color) {
        if (linePaint != null) {
            linePaint.setColor(color);
        }
    }
}
