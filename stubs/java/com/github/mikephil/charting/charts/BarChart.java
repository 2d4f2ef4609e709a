// Stand-in for MPAndroidChart (not served): small own replacement with the members the result screen uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A stacked bar chart: a bar per entry at its x, the stack values piled up in the data set's colours,
 * value texts in the segments, y labels and grid on the left axis, x labels from the x axis formatter
 * and a legend of the stack labels. A tap on a bar tells the listener.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private BarData data;
    /**
     * This is null by default here, so no description is drawn unless one is set. The library's
     * chart shows a default description text instead.
     */
    private String description;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;
    private OnChartValueSelectedListener listener;
    // value ranges shown in the content area, kept from the last draw for taps
    private float xLow, xHigh, yLow, yHigh;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * dp);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Text drawn in the bottom right corner; null draws none. */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
        this.drawValueAboveBar = drawValueAboveBar;
    }

    /** True: the x range ends at the outer bars' edges; false: half a unit beyond the outer bars. */
    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    private float px(float x) {
        RectF c = viewPortHandler.getContentRect();
        return c.left + (x - xLow) / (xHigh - xLow) * c.width();
    }

    private float py(float y) {
        RectF c = viewPortHandler.getContentRect();
        return c.bottom - (y - yLow) / (yHigh - yLow) * c.height();
    }

    private static float niceStep(float raw, float granularity) {
        if (raw <= 0) {
            return granularity > 0 ? granularity : 1f;
        }
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float fraction = raw / magnitude;
        float nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return Math.max(nice * magnitude, granularity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas the library's chart paints its no-data
        // message in the view.
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        float half = data.getBarWidth() / 2f;

        // value ranges
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        for (BarEntry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            float pos = 0f, neg = 0f;
            for (float v : e.getYVals()) {
                if (v >= 0) pos += v; else neg += v;
            }
            maxY = Math.max(maxY, pos);
            minY = Math.min(minY, neg);
        }
        float step = niceStep((maxY - minY) / 5f, axisLeft.getGranularity());
        yLow = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : (float) Math.floor(minY / step) * step;
        yHigh = (float) Math.ceil(maxY / step) * step;
        if (yHigh <= yLow) {
            yHigh = yLow + step;
        }
        float pad = fitBars ? half : 0.5f;
        xLow = minX - pad;
        xHigh = maxX + pad;

        // layout: y labels left, x labels at the x axis position, legend at the bottom
        float textHeight = paint.getFontSpacing();
        float yLabelWidth = 0f;
        ValueFormatter yFormatter = axisLeft.getValueFormatter();
        for (float v = yLow; v <= yHigh + step / 2; v += step) {
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(yFormatter.getFormattedValue(v, axisLeft)));
        }
        String[] stackLabels = set.getStackLabels();
        float legendHeight = stackLabels.length > 0 ? textHeight + 8 * dp : 0f;
        float xLabelHeight = xAxis.isDrawLabelsEnabled() ? textHeight + 4 * dp : 0f;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF c = viewPortHandler.getContentRect();
        c.set(getPaddingLeft() + (axisLeft.isDrawLabelsEnabled() ? yLabelWidth + 6 * dp : 4 * dp),
                getPaddingTop() + textHeight * 0.75f + (xBottom ? 0 : xLabelHeight),
                getWidth() - getPaddingRight() - (axisRight.isDrawLabelsEnabled() ? yLabelWidth + 6 * dp : 8 * dp),
                getHeight() - getPaddingBottom() - legendHeight - (xBottom ? xLabelHeight : 0));
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }

        // y grid, labels and lines
        paint.setStrokeWidth(dp);
        for (float v = yLow; v <= yHigh + step / 2; v += step) {
            float y = py(v);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(c.left, y, c.right, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            String label = yFormatter.getFormattedValue(v, axisLeft);
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, c.left - 4 * dp, y + textHeight / 3, paint);
            }
            // Right-axis labels here repeat the left axis's formatter and range. In the library,
            // each axis has its own formatter and range.
            if (axisRight.isDrawLabelsEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, c.right + 4 * dp, y + textHeight / 3, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        if (axisLeft.isDrawZeroLineEnabled() && yLow <= 0 && yHigh >= 0) {
            canvas.drawLine(c.left, py(0), c.right, py(0), paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.right, c.top, c.right, c.bottom, paint);
        }
        float axisY = xBottom ? c.bottom : c.top;
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, axisY, c.right, axisY, paint);
        }

        // x labels: at multiples of the granularity inside the data, spaced so they do not overlap
        if (xAxis.isDrawLabelsEnabled()) {
            float g = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            float first = (float) Math.ceil(minX / g) * g;
            float widest = 0f;
            for (float x = first; x <= maxX; x += g) {
                widest = Math.max(widest, paint.measureText(xAxis.getValueFormatter().getFormattedValue(x, xAxis)));
            }
            float labelStep = g;
            while (px(labelStep) - px(0) < widest + 4 * dp && labelStep < xHigh - xLow) {
                labelStep += g;
            }
            paint.setTextAlign(Paint.Align.CENTER);
            float baseline = xBottom ? c.bottom + 2 * dp + textHeight * 0.8f : c.top - 4 * dp;
            for (float x = first; x <= maxX; x += labelStep) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), px(x), baseline, paint);
            }
        }
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            for (BarEntry e : entries) {
                canvas.drawLine(px(e.getX()), c.top, px(e.getX()), c.bottom, paint);
            }
        }

        // stacked bars and their value texts
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarEntry e : entries) {
            float left = px(e.getX() - half), right = px(e.getX() + half);
            float pos = 0f, neg = 0f;
            float[] vals = e.getYVals();
            for (int i = 0; i < vals.length; i++) {
                float from = vals[i] >= 0 ? pos : neg;
                float to = from + vals[i];
                if (vals[i] >= 0) pos = to; else neg = to;
                float top = py(Math.max(from, to)), bottom = py(Math.min(from, to));
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, bottom, paint);
                if (vals[i] != 0 && (drawValueAboveBar || bottom - top >= textHeight)) {
                    String text = data.getValueFormatter().getFormattedValue(vals[i], e, 0, viewPortHandler);
                    paint.setColor(drawValueAboveBar ? Color.DKGRAY : Color.WHITE);
                    float y = drawValueAboveBar ? top - 2 * dp : (top + bottom) / 2 + textHeight / 3;
                    canvas.drawText(text, (left + right) / 2, y, paint);
                }
            }
        }

        // legend of the stack labels, then the description
        paint.setTextAlign(Paint.Align.LEFT);
        float x = c.left, legendBaseline = getHeight() - getPaddingBottom() - 4 * dp - textHeight / 4;
        float box = textHeight * 0.6f;
        for (int i = 0; i < stackLabels.length; i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, legendBaseline - box, x + box, legendBaseline, paint);
            x += box + 4 * dp;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(stackLabels[i], x, legendBaseline, paint);
            x += paint.measureText(stackLabels[i]) + 12 * dp;
        }
        if (description != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, c.right, legendBaseline, paint);
        }
    }

    /** A tap on a bar's width selects that bar (and the stack segment under the finger). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap is handled here, and no highlight is drawn on the chosen bar. The library's
        // chart also drags and pinch-zooms by default. There, a second tap on the highlighted bar
        // reports nothing selected, while this stub selects it again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        performClick();
        if (listener == null || data == null) {
            return true;
        }
        RectF c = viewPortHandler.getContentRect();
        BarEntry hit = null;
        float value = 0f;
        if (c.contains(event.getX(), event.getY())) {
            float x = xLow + (event.getX() - c.left) / c.width() * (xHigh - xLow);
            value = yLow + (c.bottom - event.getY()) / c.height() * (yHigh - yLow);
            for (BarEntry e : data.getDataSet().getEntries()) {
                if (Math.abs(e.getX() - x) <= data.getBarWidth() / 2f) {
                    hit = e;
                }
            }
        }
        if (hit == null) {
            listener.onNothingSelected();
            return true;
        }
        int stackIndex = -1;
        float sum = 0f;
        float[] vals = hit.getYVals();
        for (int i = 0; i < vals.length && stackIndex < 0; i++) {
            sum += vals[i];
            if (value <= sum) {
                stackIndex = i;
            }
        }
        listener.onValueSelected(hit, new Highlight(hit.getX(), value, stackIndex));
        return true;
    }
}
