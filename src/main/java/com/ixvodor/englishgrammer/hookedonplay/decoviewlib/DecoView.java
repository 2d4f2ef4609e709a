/*
 * Draws each added series as a stroked arc on one shared bounds rectangle, filled in proportion to
 * where its position lies between its minimum and maximum. addEvent posts each DecoEvent to a
 * main-looper Handler. When the delay ends, every matching Arc starts a ValueAnimator that moves
 * its position or its alpha. Each animation step tells the series' listeners and calls invalidate,
 * so onDraw repaints from the current arc state. An event reaches only the series added before its
 * delay ends, so addSeries has to come first.
 */
package com.ixvodor.englishgrammer.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.hookedonplay.decoviewlib.charts.SeriesItem;
import com.ixvodor.englishgrammer.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;

/**
 * Draws series as arcs over the same track, each filled from its minimum to its current value, and
 * runs DecoEvents that fade series in/out or animate their values.
 * Layout attributes: dv_lineWidth, dv_totalAngle, dv_rotateAngle, dv_arc_gravity_horizontal/vertical.
 */
public class DecoView extends View {
    // dv_arc_gravity_* values: Left/Top, Center, Right/Bottom, Fill
    private static final int GRAVITY_CENTER = 1;
    /**
     * Any gravity value other than CENTER or END gives an offset of 0, which puts the arc at the
     * start (left or top); FILL also gets offset 0 and is then stretched in onDraw.
     */
    private static final int GRAVITY_END = 2;
    private static final int GRAVITY_FILL = 3;

    /**
     * A series' index in events is its position in this list, and onDraw paints the list in order,
     * so later series are drawn over earlier ones.
     */
    private final ArrayList<Arc> arcs = new ArrayList<>();
    /**
     * Bound to the main looper, so event runnables, and the animators and invalidate calls they
     * start, run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Paint is shared by all arcs; onDraw resets its colour, alpha and stroke width for each
     * arc before drawing it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float lineWidth;
    private final int gravityHorizontal;
    private final int gravityVertical;
    private int totalAngle;
    private int rotateAngle;

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DecoView);
        // getDimension returns pixels, converting units such as dp; 30 pixels is used when the
        // attribute is absent.
        lineWidth = a.getDimension(R.styleable.DecoView_dv_lineWidth, 30f);
        totalAngle = a.getInt(R.styleable.DecoView_dv_totalAngle, 360);
        rotateAngle = a.getInt(R.styleable.DecoView_dv_rotateAngle, 0);
        gravityHorizontal = a.getInt(R.styleable.DecoView_dv_arc_gravity_horizontal, GRAVITY_CENTER);
        gravityVertical = a.getInt(R.styleable.DecoView_dv_arc_gravity_vertical, GRAVITY_CENTER);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Adds a series drawn over the earlier ones; the returned index names it in events.
     */
    public int addSeries(SeriesItem item) {
        arcs.add(new Arc(item));
        invalidate();
        return arcs.size() - 1;
    }

    /**
     * The arcs span totalAngle degrees with the gap centred at the bottom, turned clockwise by
     * rotateAngle degrees.
     */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /**
     * Starts the event after its delay, counted from now, on the series of its index (all when -1).
     */
    public void addEvent(final DecoEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < arcs.size(); i++) {
                    if (event.getIndex() < 0 || event.getIndex() == i) {
                        arcs.get(i).start(event);
                    }
                }
            }
        }, event.getDelay());
    }

    /**
     * Example with free = 100: CENTER gives 50, END gives 100, and any other value gives 0.
     */
    private static float offset(int gravity, float free) {
        return gravity == GRAVITY_CENTER ? free / 2f : gravity == GRAVITY_END ? free : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The widest stroke of all series decides the inset below, so even the thickest arc stays
        // inside the view.
        float widest = 0f;
        for (Arc arc : arcs) {
            widest = Math.max(widest, arc.width());
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The arc box is the largest square that fits the padded area. Example: a padded area of
        // 400 by 300 gives a size of 300, a horizontal free space of 100 and, centred, a left
        // offset of 50.
        float size = Math.min(w, h);
        float left = getPaddingLeft() + offset(gravityHorizontal, w - size);
        float top = getPaddingTop() + offset(gravityVertical, h - size);
        // On a FILL axis the box spans the whole padded extent, so the arcs become ovals.
        bounds.set(left, top,
                gravityHorizontal == GRAVITY_FILL ? getPaddingLeft() + w : left + size,
                gravityVertical == GRAVITY_FILL ? getPaddingTop() + h : top + size);
        // Strokes are centred on the path, so insetting by half the widest stroke keeps every
        // stroke inside the box.
        bounds.inset(widest / 2f, widest / 2f);
        // Canvas angles start at 3 o'clock and run clockwise, so 90 is the bottom. Example:
        // totalAngle 300 gives a start of 90 + 30 = 120 and, when full, an end at 60, which leaves
        // a 60-degree gap centred at the bottom.
        float startAngle = 90f + (360f - totalAngle) / 2f + rotateAngle;
        for (Arc arc : arcs) {
            SeriesItem item = arc.item;
            // Example: min 0, max 100 and position 25 give 0.25, which is a 90-degree sweep when
            // totalAngle is 360.
            float filled = (arc.position - item.getMinValue()) / (item.getMaxValue() - item.getMinValue());
            // Clamping makes positions below the minimum draw nothing and positions above the
            // maximum draw a full arc.
            float sweep = totalAngle * Math.max(0f, Math.min(1f, filled));
            if (arc.alpha <= 0f || sweep <= 0f) {
                continue;
            }
            paint.setColor(item.getColor());
            // The arc's opacity scales the colour's own alpha; an opaque colour at alpha 0.5 is
            // drawn at 127.
            paint.setAlpha((int) (Color.alpha(item.getColor()) * arc.alpha));
            paint.setStrokeWidth(arc.width());
            canvas.drawArc(bounds, startAngle, sweep, false, paint);
        }
    }

    /** A series and its drawn state: the value it is filled to and its opacity. */
    private class Arc {
        final SeriesItem item;
        float position;
        float alpha;
        ValueAnimator animator;

        Arc(SeriesItem item) {
            this.item = item;
            this.position = item.getInitialValue();
            this.alpha = item.getInitialVisibility() ? 1f : 0f;
        }

        float width() {
            return item.getLineWidth() < 0 ? lineWidth : item.getLineWidth();
        }

        /** Animates the position (EVENT_MOVE) or the opacity (EVENT_SHOW) from where it is now. */
        void start(DecoEvent event) {
            // A newer event cancels the running animation, and the next one starts from the value
            // the fields were last set to.
            if (animator != null) {
                animator.cancel();
            }
            final boolean move = event.getEventType() == DecoEvent.EventType.EVENT_MOVE;
            // A show event animates from the current alpha to 1 or 0, so showing an arc that is
            // already fully visible animates from 1 to 1.
            animator = move ? ValueAnimator.ofFloat(position, event.getEndPosition())
                    : ValueAnimator.ofFloat(alpha, event.isShow() ? 1f : 0f);
            animator.setDuration(event.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    float fraction = animation.getAnimatedFraction();
                    if (move) {
                        position = value;
                    } else {
                        alpha = value;
                    }
                    // Move steps pass the fraction done and the new position; fade steps pass only
                    // the fraction.
                    for (SeriesItem.SeriesItemListener listener : item.getListeners()) {
                        if (move) {
                            listener.onSeriesItemAnimationProgress(fraction, value);
                        } else {
                            listener.onSeriesItemDisplayProgress(fraction);
                        }
                    }
                    invalidate();
                }
            });
            animator.start();
        }
    }
}
