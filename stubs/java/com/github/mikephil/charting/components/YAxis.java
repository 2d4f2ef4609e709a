// Stand-in for MPAndroidChart (not served): small own replacement with the members the result screen uses.
package com.github.mikephil.charting.components;

/** A value axis (left or right of the bars). */
public class YAxis extends AxisBase {
    private boolean drawZeroLine = false;

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return isEnabled() && drawZeroLine;
    }
}
