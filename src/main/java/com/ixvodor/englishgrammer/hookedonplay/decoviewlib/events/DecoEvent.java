/*
 * Holds one timed change for DecoView: either a fade of series in or out, or a move of their arc
 * ends to a value. The change is aimed at one series index, or at every series when the index is
 * -1. Values are collected in the Builder and copied into an immutable DecoEvent by build.
 */
package com.ixvodor.englishgrammer.hookedonplay.decoviewlib.events;

/**
 * A timed change of DecoView series: EVENT_SHOW fades them in (or out), EVENT_MOVE animates the arc's
 * end to a value. Index -1 means every series.
 */
public class DecoEvent {

    public enum EventType {
        EVENT_MOVE,
        EVENT_SHOW
    }

    private final EventType eventType;
    private final boolean show;
    private final float endPosition;
    private final int index;
    /**
     * DecoView passes this to Handler.postDelayed, so it is in milliseconds.
     */
    private final long delay;
    /**
     * Used as the ValueAnimator duration, in milliseconds.
     */
    private final long duration;

    private DecoEvent(Builder builder) {
        this.eventType = builder.eventType;
        this.show = builder.show;
        this.endPosition = builder.endPosition;
        this.index = builder.index;
        this.delay = builder.delay;
        this.duration = builder.duration;
    }

    public EventType getEventType() {
        return eventType;
    }

    public boolean isShow() {
        return show;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private final EventType eventType;
        /**
         * Read only by EVENT_SHOW events; the move constructor leaves it true.
         */
        private boolean show = true;
        /**
         * Left at 0 by the show constructor, so passing EVENT_MOVE to that constructor gives a
         * move to 0.
         */
        private float endPosition;
        /**
         * Any negative index matches every series in DecoView; an index with no series matches
         * none.
         */
        private int index = -1;
        private long delay = 0;
        private long duration = 1000;

        /** A show (true) or hide (false) event. */
        public Builder(EventType eventType, boolean show) {
            this.eventType = eventType;
            this.show = show;
        }

        /** A move of the arc's end to endPosition. */
        public Builder(float endPosition) {
            this.eventType = EventType.EVENT_MOVE;
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Copies the current builder values, so one builder can go on to build further events.
         */
        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
