// Stand-in for MPAndroidChart (not served): small own replacement with the members the result screen uses.
package com.github.mikephil.charting.components;

/** The horizontal axis: its labels name the bars' x positions. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
