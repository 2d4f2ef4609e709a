/*
 * Animates a view's layout height frame by frame, growing it from 0 to targetHeight when down is
 * true and shrinking it from targetHeight to 0 otherwise. Each frame writes the new height into
 * the view's layout params and requests a layout.
 */
package com.ixvodor.englishgrammer.listen.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class DropDownAnim extends Animation {
    private final int targetHeight;
    private final View view;
    private final boolean down;

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    public DropDownAnim(View view, int targetHeight, boolean down) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.down = down;

        int speedDpMs = 3;
        // The duration is three milliseconds per unit of height, capped at one second: a height of
        // 200 gives 600 ms, and 400 gives 1200, which is cut to 1000.
        int period = targetHeight * speedDpMs;
        period = (period <= 1000) ? period : 1000;
        setDuration(period);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight;
        if (down) {
            newHeight = (int) (targetHeight * interpolatedTime);
        } else {
            newHeight = (int) (targetHeight * (1 - interpolatedTime));
        }
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
    }
}
