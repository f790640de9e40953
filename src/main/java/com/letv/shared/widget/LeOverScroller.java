/*
 * Animates a two-axis scroll position by driving one MagneticOverScroller per axis under a shared
 * mode flag. Callers start motion with startScroll, fling, springBack or an edge notification,
 * then call computeScrollOffset once per frame and read getCurrX/getCurrY until it returns false.
 * In scroll mode both axes interpolate over the X axis's duration, shaped by the given
 * interpolator or by the viscous-fluid curve. In fling mode each axis steps its own FLING,
 * OVERFLING and SPRINGBACK states, and an overfling chains into a springback when it ends. GRAVITY
 * is a static shared by all instances and is recomputed from display density on every
 * construction.
 */
package com.letv.shared.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class LeOverScroller {
    private static final String tag = "LeOverScroller";
    private final Interpolator mInterpolator;
    private MagneticOverScroller mScrollerX;
    private MagneticOverScroller mScrollerY;
    /**
     * Stretches the viscousFluid input so that the first eighth of the time uses the exponential
     * ramp branch and the rest uses the ease-out branch.
     */
    private static float sViscousFluidScale = 8.0F;
    /**
     * Set once in the static block so that viscousFluid(1) returns exactly 1.
     */
    private static float sViscousFluidNormalize;
    /**
     * Picks the branch computeScrollOffset runs; the start methods set it, and its default of 0
     * selects scroll mode.
     */
    private int mMode;
    private static final int DEFAULT_DURATION = 250;
    private static final int SCROLL_MODE = 0;
    private static final int FLING_MODE = 1;

    public int getMode() {
        return mMode;
    }

    public LeOverScroller(Context context) {
        this(context, null);
    }

    public LeOverScroller(Context context, Interpolator interpolator) {
        // Both axes get a bounce coefficient of 0.16 unless the four-argument constructor is used.
        this(context, interpolator, 0.16f, 0.16f);
    }

    public LeOverScroller(Context context, Interpolator interpolator, float bounceCoefficientX,
            float bounceCoefficientY) {
        this.mInterpolator = interpolator;

        this.mScrollerX = new MagneticOverScroller();
        this.mScrollerY = new MagneticOverScroller();

        // Rewrites the static GRAVITY, so the density of the most recently constructed instance
        // applies to every instance.
        MagneticOverScroller.initializeFromContext(context);

        this.mScrollerX.setBounceCoefficient(bounceCoefficientX);
        this.mScrollerY.setBounceCoefficient(bounceCoefficientY);
    }

    public final boolean isFinished() {
        // True only when both axes are done; a single moving axis keeps the whole animation
        // running.
        return this.mScrollerX.mFinished && this.mScrollerY.mFinished;
    }

    /**
     * Only flips the flags; unlike abortAnimation, it leaves the current positions where they are
     * instead of snapping them to their final values.
     */
    public final void forceFinished(boolean finished) {
        MagneticOverScroller scrollerX = this.mScrollerX;
        this.mScrollerY.mFinished = finished;
        scrollerX.mFinished = finished;
    }

    public final int getCurrX() {
        return this.mScrollerX.mCurrentPosition;
    }

    public final int getCurrY() {
        return this.mScrollerY.mCurrentPosition;
    }

    /**
     * Euclidean length of the two per-axis velocities; for example, 300 and 400 give 500.
     */
    public float getCurrVelocity() {
        float squaredNorm = this.mScrollerX.mCurrVelocity * this.mScrollerX.mCurrVelocity;
        return (float) Math.sqrt(squaredNorm + this.mScrollerY.mCurrVelocity * this.mScrollerY.mCurrVelocity);
    }

    public final int getStartX() {
        return this.mScrollerX.mStart;
    }

    public final int getStartY() {
        return this.mScrollerY.mStart;
    }

    public final int getFinalX() {
        return this.mScrollerX.mFinal;
    }

    public final int getFinalY() {
        return this.mScrollerY.mFinal;
    }

    public final int getDuration() {
        // The longer of the two axis durations, because the animation lasts until the slower axis
        // ends.
        return Math.max(this.mScrollerX.mDuration, this.mScrollerY.mDuration);
    }

    /**
     * Each axis measures the extension from its own start time and is marked unfinished so it
     * keeps animating.
     */
    public void extendDuration(int extend) {
        this.mScrollerX.extendDuration(extend);
        this.mScrollerY.extendDuration(extend);
    }

    /**
     * setFinalPosition also clears the finished flag, so this can revive an animation that had
     * ended.
     */
    public void setFinalX(int newX) {
        this.mScrollerX.setFinalPosition(newX);
    }

    public void setFinalY(int newY) {
        this.mScrollerY.setFinalPosition(newY);
    }

    /**
     * Advances both axes to the current animation time. It returns true on the call that completes
     * the motion and false only on the call after that, so the caller still draws the final frame.
     */
    public boolean computeScrollOffset() {
        boolean result;
        if (isFinished()) {
            result = false;
        } else {
            switch (this.mMode) {
            case SCROLL_MODE:
                long time = AnimationUtils.currentAnimationTimeMillis();
                // Scroll mode times both axes from the X axis, since startScroll gave them the
                // same duration.
                long elapsedTime = time - this.mScrollerX.mStartTime;
                int duration = this.mScrollerX.mDuration;
                if (elapsedTime < duration) {
                    // Fraction of the duration elapsed; for example, 125 ms into a 250 ms scroll
                    // gives 0.5 before shaping.
                    float q = (float) elapsedTime / duration;
                    if (this.mInterpolator == null) {
                        q = viscousFluid(q);
                    } else {
                        q = this.mInterpolator.getInterpolation(q);
                    }
                    this.mScrollerX.updateScroll(q);
                    this.mScrollerY.updateScroll(q);
                } else {
                    // Once the duration has passed, both axes snap to their final positions and
                    // are marked finished.
                    abortAnimation();
                }
                break;
            case FLING_MODE:
                // update() advances the axis and returns false when it stops. continueWhenFinished
                // can then turn an overfling into a springback; otherwise finish() snaps the axis
                // to mFinal.
                if (!this.mScrollerX.mFinished) {
                    if (!this.mScrollerX.update()) {
                        if (!this.mScrollerX.continueWhenFinished()) {
                            this.mScrollerX.finish();
                        }
                    }
                }

                if (!this.mScrollerY.mFinished) {
                    if (!this.mScrollerY.update()) {
                        if (!this.mScrollerY.continueWhenFinished()) {
                            this.mScrollerY.finish();
                        }
                    }
                    this.mLastUpdateTime = AnimationUtils.currentAnimationTimeMillis();
                }
                break;
            default:
                break;
            }

            // Reached even when this call just finished both axes.
            result = true;
        }
        return result;
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, DEFAULT_DURATION);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.mMode = SCROLL_MODE;
        this.mScrollerX.startScroll(startX, dx, duration);
        this.mScrollerY.startScroll(startY, dy, duration);
    }

    /**
     * Returns true if either start lies outside its range. An axis already inside its range is
     * left finished, so only the out-of-range axis animates back.
     */
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        this.mMode = FLING_MODE;
        boolean spingbackX = this.mScrollerX.springback(startX, minX, maxX);
        boolean spingbackY = this.mScrollerY.springback(startY, minY, maxY);
        return spingbackX || spingbackY;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY) {
        fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
    }

    /**
     * overX and overY are how far past each bound the content may travel before being pulled back.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY) {
        this.mMode = FLING_MODE;
        this.mScrollerX.fling(startX, velocityX, minX, maxX, overX);
        this.mScrollerY.fling(startY, velocityY, minY, maxY, overY);
    }

    /**
     * Switches to fling mode and lets the X axis overfling past the edge, or spring back to it.
     */
    public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        this.mMode = FLING_MODE;
        this.mScrollerX.notifyEdgeReached(startX, finalX, overX);
    }

    public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
        this.mMode = FLING_MODE;
        this.mScrollerY.notifyEdgeReached(startY, finalY, overY);
    }

    /**
     * True while any unfinished axis is overflinging or springing back rather than in a normal
     * fling.
     */
    public boolean isOverScrolled() {
        return ((!this.mScrollerX.mFinished) && (this.mScrollerX.mState != MagneticOverScroller.FLING))
                || ((!this.mScrollerY.mFinished) && (this.mScrollerY.mState != MagneticOverScroller.FLING));
    }

    private long mLastUpdateTime = 0L;

    /**
     * Fast ramp, then an exponential ease-out. For x = 0.5, scaled is 4, and the result is 0.3679
     * + 0.6321 * (1 - e^-3) ≈ 0.968, so half the time covers about 97% of the distance.
     */
    static float viscousFluid(float x) {
        float scaled = x * sViscousFluidScale;
        float result;
        if (scaled < 1.0F) {
            result = scaled - (1.0F - (float) Math.exp(-scaled));
        } else {
            // Equals e^-1, the first branch's value at scaled = 1, so the two branches meet
            // without a jump.
            float start = 0.36787945F;
            result = start
                    + (1.0F - start)
                    * (1.0F - (float) Math.exp(1.0F - scaled));
        }
        return result * sViscousFluidNormalize;
    }

    static {
        // Must be 1 before the next call, because viscousFluid multiplies by this field; at 0 the
        // call would return 0 and the division would give an infinite factor.
        sViscousFluidNormalize = 1.0F;

        sViscousFluidNormalize = 1.0F / viscousFluid(1.0F);
    }

    public void abortAnimation() {
        this.mScrollerX.finish();
        this.mScrollerY.finish();
    }

    /**
     * Measured from the earlier of the two axis start times, so it covers the whole animation.
     */
    public int timePassed() {
        long time = AnimationUtils.currentAnimationTimeMillis();
        long startTime = Math.min(this.mScrollerX.mStartTime, this.mScrollerY.mStartTime);
        return (int) (time - startTime);
    }

    /**
     * Makes both axes decelerate with constant gravity instead of the stepped geometric decay in
     * later flings.
     */
    public void setEnabledGravityDeceleration(boolean enabled) {
        this.mScrollerX.setEnabledGravityDeceleration(enabled);
        this.mScrollerY.setEnabledGravityDeceleration(enabled);
    }

    /**
     * Position, timing and velocity state for a single axis. The owning scroller reads its
     * package-private fields directly, and update() advances it once per frame according to
     * mState.
     */
    static class MagneticOverScroller {
        private static final int FLING = 0;
        private static final int OVERFLING = 1;
        private static final int SPRINGBACK = 2;
        int mCurrentPosition;
        int mStart;
        int mFinal;
        int mDuration;
        long mStartTime;
        float mDeceleration;
        private int mOver;

        boolean mFinished = true;

        private static final float DEFAULT_BOUNCE_COEFFICIENT = 0.16f;

        private static final int OVERSCROLL_SPRINGBACK_DURATION = 618;

        private float mBounceCoefficient = DEFAULT_BOUNCE_COEFFICIENT;

        /**
         * Deceleration magnitude in pixels per second squared, shared by every axis and set by
         * initializeFromContext.
         */
        static float GRAVITY = 0.0F;

        private static final int DECELERATIONSPEED_FAST = 50;

        private static final int DECELERATIONSPEED_SLOW = 25;

        /**
         * Frames since the current fling began; the fifth frame triggers the timing check in
         * update().
         */
        private int mUpdateCount = 0;

        float mCurrVelocity;

        int mVelocity;

        private static final int MAXUPDATECOUNT = 5;

        private static final int MAXFLINGTESTCOUNT = 4;

        /**
         * Number of geometric steps the current stepped motion takes before a step rounds to zero.
         * A nonzero value makes update() clamp mFinal when the duration runs out.
         */
        private int mIterateCount = 0;

        /**
         * Distance accumulated from mStart by the stepped model so far.
         */
        private float mLastDistance = 0.0F;

        /**
         * Distance the next stepped frame adds; it is multiplied by mCoeffDeceleration after every
         * step.
         */
        private float mDelta = 0.0F;

        private float mCoeffDeceleration = 0.0F;

        private int mSpringbackEnd = 0;

        private int mSpringDistance = 0;

        private static final float MINIMUM_VELOCITY_FOR_BOUNCE = Float.MAX_VALUE;

        private static final float TIME_COEF = 5.083483F;

        private boolean mGravityDeceleration = false;

        /**
         * Starts at 1 and rises by one per fling. The automatic switch to gravity deceleration
         * needs at least 4, which is first reached on the third fling.
         */
        private int mFlingTestCount = 1;

        /**
         * Divisor that turns a velocity into the first step's distance; 50 is used when frames are
         * fast, 25 when they are slower.
         */
        private int mDecelerationSpeed = DECELERATIONSPEED_FAST;

        /**
         * Running frame-time estimate that persists across flings and is blended with each new
         * measurement.
         */
        private long mAverageTime = 0L;

        /**
         * Selects how update() moves the axis: FLING uses kinematics or geometric steps, OVERFLING
         * uses geometric steps, and SPRINGBACK uses the quintic curve.
         */
        private int mState = FLING;

        MagneticOverScroller() {
            this.mFlingTestCount = 1;
            this.mAverageTime = 0L;
        }

        static void initializeFromContext(Context context) {
            // Pixels per inch from the density; for example, density 2 gives 320.
            float ppi = context.getResources().getDisplayMetrics().density * 160.0F;

            // 386.0878 is standard gravity in inches per second squared; multiplied by pixels per
            // inch and the platform scroll friction, it gives a deceleration in pixels per second
            // squared.
            GRAVITY = 386.0878F * ppi * ViewConfiguration.getScrollFriction();
        }

        void updateScroll(float q) {
            // Linear mapping of the shaped fraction; start 100, final 300 and q 0.5 give 200.
            this.mCurrentPosition = this.mStart
                    + Math.round(q * (this.mFinal - this.mStart));
        }

        static float getDeceleration(int velocity) {
            // Always opposes the motion; a zero velocity gets +GRAVITY.
            return velocity > 0 ? -GRAVITY : GRAVITY;
        }

        /**
         * Solves v t + a t^2 / 2 = end - start for the first time the moving point reaches end, in
         * milliseconds. For v 1000, a -2000 and a travel of 200, the result is (-1000 +
         * sqrt(200000)) / -2000 ≈ 0.276 s, so 276. A negative discriminant means end is never
         * reached, which yields 0.
         */
        static int computeDuration(int start, int end, float initialVelocity,
                float deceleration) {
            int distance = start - end;
            float discriminant = initialVelocity * initialVelocity - 2.0F
                    * deceleration * distance;
            int result;
            if (discriminant >= 0.0F) {
                float delta = (float) Math.sqrt(discriminant);

                if (deceleration < 0.0F) {
                    delta = -delta;
                }
                result = (int) (1000.0F * (-initialVelocity - delta) / deceleration);
            } else {
                result = 0;
            }
            return result;
        }

        /**
         * Plain timed scroll: the velocity and deceleration are zeroed because only updateScroll
         * moves the position.
         */
        void startScroll(int start, int distance, int duration) {
            this.mFinished = false;

            this.mStart = start;
            this.mFinal = (start + distance);
            this.mStartTime = AnimationUtils.currentAnimationTimeMillis();
            this.mDuration = duration;

            this.mDeceleration = 0.0F;
            this.mVelocity = 0;
        }

        /**
         * Kinematic fling clamped to [min, max]. A start outside the range gets zero duration and
         * ends at the nearer bound.
         */
        void fling(int start, int velocity, int min, int max) {
            this.mFinished = false;

            this.mStart = start;
            this.mStartTime = AnimationUtils.currentAnimationTimeMillis();

            this.mVelocity = velocity;
            this.mDeceleration = getDeceleration(velocity);

            if (this.mStart < min) {
                this.mDuration = 0;
                this.mFinal = min;
            } else if (this.mStart > max) {
                this.mDuration = 0;
                this.mFinal = max;
            } else {
                // Time for the velocity to reach zero, and the stopping point start - v^2/(2a).
                // With v 1000 and a -2000, that gives 500 ms and start + 250.
                this.mDuration = ((int) (-1000.0F * velocity / this.mDeceleration));
                this.mFinal = (start
                        - Math.round(velocity * velocity / (2.0F * this.mDeceleration)));

                // When the natural stop lies past a bound, the duration is shortened to the moment
                // the bound is reached.
                if (this.mFinal < min) {
                    this.mFinal = min;
                    this.mDuration = computeDuration(this.mStart, min, this.mVelocity,
                            this.mDeceleration);
                }
                if (this.mFinal > max) {
                    this.mFinal = max;
                    this.mDuration = computeDuration(this.mStart, max, this.mVelocity,
                            this.mDeceleration);
                }
            }
        }

        void finish() {
            this.mCurrentPosition = this.mFinal;

            this.mFinished = true;
        }

        void setFinalPosition(int position) {
            this.mFinal = position;
            this.mFinished = false;
        }

        void extendDuration(int extend) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            int elapsedTime = (int) (time - this.mStartTime);
            this.mDuration = (elapsedTime + extend);
            this.mFinished = false;
        }

        void setBounceCoefficient(float coefficient) {
            this.mBounceCoefficient = coefficient;
        }

        /**
         * Marks the axis finished first, so a start inside [min, max] returns false.
         * startSpringback clears the flag when a bound has to be reached.
         */
        boolean springback(int start, int min, int max) {
            boolean result = true;
            this.mFinished = true;

            this.mStart = start;
            this.mStartTime = AnimationUtils.currentAnimationTimeMillis();
            this.mDuration = 0;

            if (start < min)
                startSpringback(start, min, false);
            else if (start > max) {
                startSpringback(start, max, true);
            }

            if (!this.mFinished)
                result = true;
            else {
                result = false;
            }
            return result;
        }

        /**
         * Sets up a springback that update() drives with the quintic curve over 618 ms. mDelta and
         * the velocity derived from it only supply the reported velocity; for a distance of 100 at
         * speed 50, that is about 5.42 * 50 = 270.
         */
        private void startSpringback(int start, int end, boolean positive) {
            this.mFinished = false;
            this.mState = SPRINGBACK;

            this.mCoeffDeceleration = 0.70F;
            this.mFinal = end;

            int distance = end - start;

            // Initial step of a geometric series (ratio 0.95, 50 steps) summing to the distance
            this.mDelta = ((float) (distance * (1.0F - 0.95F) / (1.0D - Math
                    .pow(0.95D, 50.0D))));
            this.mVelocity = ((int) (this.mDelta * mDecelerationSpeed));
            this.mCurrVelocity = this.mVelocity;
            this.mLastDistance = 0.0F;

            this.mSpringDistance = distance;

            // A zero distance gives a zero duration, so the next update() call ends the
            // springback.
            if (this.mSpringDistance == 0)
                this.mDuration = 0;
            else {
                this.mDuration = OVERSCROLL_SPRINGBACK_DURATION;
            }

            this.mStartTime = AnimationUtils.currentAnimationTimeMillis();
        }

        /**
         * Fling that may travel up to over pixels past min or max. Depending on
         * mGravityDeceleration, it uses either geometric per-frame steps or constant-gravity
         * kinematics, then handles a start already past a bound.
         */
        void fling(int start, int velocity, int min, int max, int over) {
            this.mState = FLING;
            this.mOver = over;
            this.mFinished = false;

            this.mStart = start;
            this.mCurrentPosition = start;
            this.mStartTime = AnimationUtils.currentAnimationTimeMillis();

            this.mVelocity = velocity;
            this.mCurrVelocity = this.mVelocity;

            int absVelocity = Math.abs(this.mVelocity);

            this.mFlingTestCount += 1;
            this.mUpdateCount = 0;

            if (!this.mGravityDeceleration) {
                this.mIterateCount = 0;
                this.mLastDistance = 0.0F;
                this.mCoeffDeceleration = 0.97F;

                // First step length. For velocity 1000 at speed 50, this is 20 pixels; with ratio
                // 0.97, the step first truncates to 0 at step 99, so the total is 20 * (1 -
                // 0.97^99) / 0.03 ≈ 634 pixels.
                this.mDelta = (1.0F * this.mVelocity / this.mDecelerationSpeed);
                // Count the steps until the decaying per-step distance rounds to zero
                int count = 0;
                while (true) {
                    double tmp = this.mDelta * Math.pow(this.mCoeffDeceleration, count);
                    if ((int)tmp == 0)
                        break ;
                    count += 1;
                }
                this.mIterateCount = count;
                int totalDistance = (int) (this.mDelta * (1.0D - Math.pow(
                        this.mCoeffDeceleration, count))
                        / (1.0F - this.mCoeffDeceleration));
                // The stepped model advances one step per update() call, not per unit of time; the
                // duration only caps how long stepping may go on. Below 200 the axis jumps
                // straight to the end.
                if (absVelocity > 2000)
                    this.mDuration = 5000;
                else if (absVelocity < 200) {
                    this.mDuration = 0;
                    this.mCurrentPosition = (this.mStart + totalDistance);
                } else {
                    this.mDuration = 3000;
                }
                this.mFinal = (this.mStart + totalDistance);
            } else {
                // Same constant-gravity stop time and distance as the four-argument fling.
                this.mDeceleration = getDeceleration(velocity);
                this.mDuration = ((int) (-1000.0F * velocity / this.mDeceleration));
                this.mFinal = (start
                        - Math.round(velocity * velocity / (2.0F * this.mDeceleration)));
            }

            if (this.mFinal < min) {
                this.mFinal = min;
            }

            if (this.mFinal > max) {
                this.mFinal = max;
            }

            // A start past max, and likewise past min below: at or beyond the overscroll limit it
            // springs back from the limit; moving back toward the range it springs back from where
            // it is; moving further out it continues from the edge.
            if (start > max)
                if (start >= max + over)
                    springback(max + over, min, max);
                else if (velocity <= 0)
                    springback(start, min, max);
                else {
                    long time = AnimationUtils.currentAnimationTimeMillis();
                    // Seconds the content is treated as having been past the edge. The start time
                    // is moved back by that amount and the velocity is rescaled by the cosine term
                    // before onEdgeReached sets the target.
                    double durationSinceEdge = Math.atan((start - max)
                            * TIME_COEF / velocity)
                            / TIME_COEF;

                    this.mStartTime = ((long) (time - 1000.0D * durationSinceEdge));
                    this.mStart = max;
                    this.mVelocity = ((int) (velocity / Math
                            .cos(TIME_COEF * durationSinceEdge)));

                    onEdgeReached();
                }
            else if (start < min)
                if (start <= min - over)
                    springback(min - over, min, max);
                else if (velocity >= 0)
                    springback(start, min, max);
                else {
                    long time = AnimationUtils.currentAnimationTimeMillis();
                    double durationSinceEdge = Math.atan((start - min)
                            * TIME_COEF / velocity)
                            / TIME_COEF;

                    this.mStartTime = ((long) (time - 1000.0D * durationSinceEdge));
                    this.mStart = min;
                    this.mVelocity = ((int) (velocity / Math
                            .cos(TIME_COEF * durationSinceEdge)));

                    onEdgeReached();
                }
        }

        /**
         * Inside the overscroll allowance and away from end, the axis overflings with ratio 0.5
         * and later springs back to end. Otherwise it springs back into [0, end] directly.
         */
        void notifyEdgeReached(int start, int end, int over) {
            if ((Math.abs(start) < over) && (start != end)) {
                this.mState = OVERFLING;

                this.mCoeffDeceleration = 0.50F;

                this.mLastDistance = 0.0F;
                this.mStart = start;
                this.mSpringbackEnd = end;

                this.mFinished = false;
                // Integer.MAX_VALUE, so the time check in update() cannot end the overfling; it
                // ends when the position reaches mFinal.
                this.mDuration = 2147483647;

                // For a velocity of 3000, the first step is 20. Halving gives 20, 10, 5, 2.5,
                // 1.25, and the sixth step truncates to 0, so count is 5 and the total is 20 * (1
                // - 0.5^5) / 0.5 ≈ 38 pixels.
                this.mDelta = (this.mCurrVelocity / 150.0F);
                int count = 0;
                while (true) {
                    double tmp = this.mDelta * Math.pow(this.mCoeffDeceleration, count);
                    if ((int)tmp == 0)
                        break ;
                    count += 1;
                }
                this.mIterateCount = count;
                int totalDistance = (int) (this.mDelta * (1.0D - Math.pow(
                        this.mCoeffDeceleration, count))
                        / (1.0F - this.mCoeffDeceleration));

                this.mFinal = (this.mStart + totalDistance);
            } else {
                springback(start, 0, end);
            }
        }

        /**
         * Picks the target after a fling has crossed an edge: the edge itself when the scaled
         * velocity is below mOver, otherwise mOver pixels past it in the direction of travel. The
         * state stays FLING with the 618 ms springback duration.
         */
        private void onEdgeReached() {
            float distance = this.mVelocity
                    / TIME_COEF;
            if (Math.abs(distance) < this.mOver) {
                this.mState = FLING;
                this.mFinal = mStart;
                this.mDuration = OVERSCROLL_SPRINGBACK_DURATION;
            } else {
                this.mState = FLING;
                int offset = this.mVelocity > 0 ? mOver : -mOver;
                this.mFinal = (mStart + offset);
                this.mDuration = OVERSCROLL_SPRINGBACK_DURATION;
            }
        }

        /**
         * Returns true when the axis should keep animating after update() reported no more
         * movement. Only OVERFLING qualifies: it is converted into a SPRINGBACK toward
         * mSpringbackEnd, falls through into default, and computes that springback's first frame
         * at once. FLING and SPRINGBACK return false, so the caller finishes the axis.
         */
        boolean continueWhenFinished() {
            boolean result = false;
            switch (this.mState) {
            case FLING:
            case SPRINGBACK:
                break;
            case OVERFLING:
                this.mState = SPRINGBACK;
                this.mStart = this.mFinal;
                int distance = mSpringbackEnd - this.mFinal;
                this.mFinal = this.mSpringbackEnd;
                this.mCoeffDeceleration = 0.95F;

                this.mDelta = ((float) (distance * (1.0F - this.mCoeffDeceleration) / (1.0D - Math
                        .pow(0.95D, 50.0D))));
                // Uses a fixed factor of 50 here rather than mDecelerationSpeed.
                this.mVelocity = ((int) (this.mDelta * 50.0F));
                this.mCurrVelocity = this.mVelocity;
                this.mLastDistance = 0.0F;
                this.mDuration = OVERSCROLL_SPRINGBACK_DURATION;

                this.mSpringDistance = distance;
                this.mStartTime = AnimationUtils.currentAnimationTimeMillis();
            default:
                update();
                result = true;
            }

            return result;
        }

        /**
         * Moves mCurrentPosition for the current time and returns true while the axis has not
         * reached mFinal within its duration.
         */
        private boolean update() {
            boolean hasMore = false;

            long time = AnimationUtils.currentAnimationTimeMillis();
            long duration = time - this.mStartTime;

            if (duration > this.mDuration) {
                // A stepped fling cut off by its duration stops where it is, but never beyond the
                // computed end, rather than jumping to that end when finish() runs.
                if (mIterateCount != 0)
                    this.mFinal = this.mVelocity > 0 ? Math.min(mCurrentPosition, this.mFinal)
                            : Math.max(mCurrentPosition, this.mFinal);
                this.mFinished = true;
                hasMore = false;
            } else {
                // Elapsed time in seconds for the kinematic formulas.
                float t = duration / 1000.0F;

                if (this.mState == FLING) {
                    float distance;

                    if (this.mGravityDeceleration) {
                        // Constant-deceleration kinematics: the velocity is v + a t and the
                        // distance travelled is v t + a t^2 / 2.
                        this.mCurrVelocity = (this.mVelocity + this.mDeceleration * t);

                        distance = this.mVelocity * t + this.mDeceleration * t * t / 2.0F;
                    } else {
                        this.mUpdateCount += 1;

                        // After a few frames, pick the deceleration mode from the average frame time
                        if (this.mUpdateCount == 5) {
                            // Blends the mean frame time of this fling's first five frames with
                            // the stored average. For example, 165 ms at the fifth frame gives 33,
                            // and with a previous average of 16 the result is 24, which selects
                            // the slow speed. An exact 40, or a value above 40 before the fourth
                            // fling count, leaves the settings unchanged.
                            this.mAverageTime = ((this.mAverageTime + duration / this.mUpdateCount) / 2L);

                            if (this.mAverageTime < 20L) {
                                // The new speed only affects later flings and springbacks, because
                                // this fling's mDelta is already fixed.
                                this.mDecelerationSpeed = DECELERATIONSPEED_FAST;
                            } else if (this.mAverageTime < 40L) {
                                this.mDecelerationSpeed = DECELERATIONSPEED_SLOW;
                            } else if ((this.mAverageTime > 40L)
                                    && (this.mFlingTestCount >= 4)) {
                                // The flag stays set, so update() and later flings on this axis
                                // use the kinematic path from then on.
                                this.mGravityDeceleration = true;
                            }
                        }

                        // One geometric step per call: the reported velocity and the next step
                        // both shrink by the same ratio.
                        this.mCurrVelocity *= this.mCoeffDeceleration;

                        distance = this.mLastDistance + this.mDelta;

                        this.mDelta *= this.mCoeffDeceleration;

                        this.mLastDistance = distance;

                    }

                    this.mCurrentPosition = (this.mStart + (int) distance);
                } else if (this.mState == OVERFLING) {
                    this.mCurrVelocity *= this.mCoeffDeceleration;

                    float distance = this.mLastDistance + this.mDelta;

                    this.mDelta *= this.mCoeffDeceleration;

                    this.mLastDistance = distance;

                    this.mCurrentPosition = (this.mStart + (int) distance);
                } else {
                    // Eased springback over the fixed duration from mStart through
                    // mSpringDistance.
                    this.mCurrentPosition = quintic(duration, this.mStart,
                            this.mSpringDistance, this.mDuration);
                }
                // Truncated stepped positions can stop short of mFinal, in which case the axis
                // keeps running until its duration expires.
                hasMore = this.mCurrentPosition != this.mFinal;
            }

            return hasMore;
        }

        private int quintic(long timePassed, int start, int distance, long duration) {
            // coeff runs from -1 to 0, so the result goes from start to start + distance with an
            // ease-out. Halfway through, it covers 1 - 0.5^5 ≈ 97% of the distance.
            float coeff = 1.0F * (float) timePassed / (float) duration - 1.0F;
            return (int) (start + distance * (1.0D + Math.pow(coeff, 5.0D)));
        }

        public void setEnabledGravityDeceleration(boolean enabled) {
            this.mGravityDeceleration = enabled;
        }
    }
}
