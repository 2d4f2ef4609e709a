// Stand-in for MPAndroidChart (not served): small own replacement with the members the result screen uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The data of a bar chart: one data set, the bar width (in x units) and the value text formatter. */
public class BarData {
    private final BarDataSet dataSet;
    private float barWidth = 0.85f;
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
