// Stand-in for MPAndroidChart (not served): small own replacement with the members the result screen uses.
package com.github.mikephil.charting.highlight;

/** A tapped point: the bar's x, the value tapped and the stack position under it (-1 above the bar). */
public class Highlight {
    private final float x;
    private final float y;
    private final int stackIndex;

    public Highlight(float x, float y, int stackIndex) {
        this.x = x;
        this.y = y;
        this.stackIndex = stackIndex;
    }
}
