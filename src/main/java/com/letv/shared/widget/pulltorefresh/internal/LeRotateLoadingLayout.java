/*
 * Draws a pull-to-refresh indicator of six balls on a ring into an offscreen 100 by 100 bitmap,
 * which is shown through loadingImage. While the user pulls, drawPullProgress fills in one ball
 * per sixth of extra pull, and the next ball grows in between. onRelease freezes the drawing and
 * requests rotation, and the next drawPullProgress call starts it. startRefreshing and
 * prepareRefresh start the same rotation directly, as an endless 0 to 360 animation of
 * AngleHolder's angle. The flags drawingEnabled, rotationRequested, rotationIdle and refreshing
 * decide which steps run, and reset, resetState and animateHide set them back.
 */
package com.letv.shared.widget.pulltorefresh.internal;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;

import com.letv.shared.widget.RingDrawable;
import com.letv.shared.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class LeRotateLoadingLayout extends LoadingLayoutBase {

    private static final float START_ANGLE = -90f;
    private static final float END_ANGLE = -330f;
    private static final int ROTATE_DURATION = 350; //ms
    private static final float BALL_COUNT_FLOAT = 6f;
    private static final float DOUBLE_FACTOR = 2.0f;
    private static final float RADIUS_DIVISOR = (float)2.2;
    private static final int DEFAULT_SIZE = 100;
    private static final int RESET_DURATION = 250; //ms
    private static final float ZERO = 0f;
    private static final int NO_COLOR = -1;
    private static final int BALL_COUNT = 6;
    private static final float BALL_PADDING = 10f;
    private static final float BALL_SCALE = (float) 1.2;
    private static final int DEFAULT_DURATION = 500; //ms
    private static final float SWEEP_ANGLE = 270f;

    int bitmapWidth;
    int bitmapHeight;

    /**
     * WHITE paints every ball white, and COLOR takes each ball's color from ballColors by index.
     */
    ColorStyle colorStyle = ColorStyle.COLOR;
    int[] ballColors = {0xFFED1E20, 0xFF6C24C6, 0xFF1AB1EB, 0xFF8AD127, 0xFFFFD800, 0xFFFF8A00};
    float scale;

    public int[] getBallColor() {
        return ballColors;
    }

    /**
     * Arrays of any length other than six, and null, are ignored, so ballColors always has one
     * entry per ball. The array is stored as given, so later writes by the caller change what is
     * drawn.
     */
    public void setBallColor(int[] ballColor) {
        if(ballColor!= null && ballColor.length == BALL_COUNT) {
            this.ballColors = ballColor;
        }
    }

    /**
     * Writes into whichever array is current. A position outside 0 to 5 is ignored.
     */
    public void setBallColorAt(int color, int position) {
        if(position >= 0 && position < BALL_COUNT) {
            ballColors[position] = color;
        }

    }

    public void setColorStyle(ColorStyle colorStyle) {
        this.colorStyle = colorStyle;
    }

    public ColorStyle getColorStyle() {
        return colorStyle;
    }

    public enum ColorStyle {
        WHITE, COLOR;
    }

    /**
     * Set by drawPullProgress when a spin is running for a layout that is not refreshing.
     */
    public boolean redrawPending = false;

    ObjectAnimator rotateAnimator;

    public OnRefreshCompletedListener refreshCompletedListener = null;

    private boolean resetPending = false;
    private float maxSweep = SWEEP_ANGLE;
    private float currentBallRadius;

    private RectF circleBounds;

    Matrix rotateMatrix = null;
    private float startAngle;
    private float radius;
    private boolean rotationRequested = false;
    private boolean drawingEnabled = true;

    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;

    RingDrawable ringDrawable = null;

    private List<PointF> ballCenters;
    List<PointF> ballOffsets;

    private int paintColor = Color.WHITE;
    boolean refreshing = false;

    /**
     * True until startRotation starts the animator. Only resetState sets it back to true, so a
     * second rotation cannot start before that.
     */
    boolean rotationIdle = true;

    private int animationDuration = DEFAULT_DURATION;

    Paint paint = new Paint();

    /**
     * Holds the "angle" property driven by the rotate animators.
     */
    class AngleHolder {
        private float angle;

        private AngleHolder() {
        }

        public float getAngle() {
            return angle;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }
    }

    AngleHolder angleHolder;

    public void setRefreshCompletedListener(OnRefreshCompletedListener listener) {
        this.refreshCompletedListener = listener;
    }

    /**
     * set the color of the paint
     * @param paintColor A color value in the form 0xAARRGGBB.
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        if(paint != null) {
            paint.setColor(paintColor);
        }
    }

    /**
     * get the stored animation duration
     * @return duration time
     */
    public int getDuration() {
        return animationDuration;
    }

    /**
     * set the stored animation duration
     */
    public void setDuration(int duration) {
        this.animationDuration = duration;
    }

    public LeRotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        // MATRIX scale type makes loadingImage use rotateMatrix instead of fitting the bitmap.
        // reset() sets that matrix back to identity.
        loadingImage.setScaleType(ImageView.ScaleType.MATRIX);
        rotateMatrix = new Matrix();
        loadingImage.setImageMatrix(rotateMatrix);
        angleHolder = new AngleHolder();
        // The ball layout reads bitmapWidth rather than the view size, so both use DEFAULT_SIZE.
        setDefaultSize();
        /** ball layout init */
        initBallLayout();
    }

    private void setDefaultSize() {
        // Expects loadingImage to already have layout params. A null value would fail here.
        ViewGroup.LayoutParams layoutParams = loadingImage.getLayoutParams();
        layoutParams.height = DEFAULT_SIZE;
        layoutParams.width = DEFAULT_SIZE;
        loadingImage.setLayoutParams(layoutParams);
    }

    public LeRotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs, int color) {
        // Runs the full setup first and then overrides the paint color that the other constructor
        // set.
        this(context, mode, scrollDirection, attrs);
        paintColor = color;
        paint.setColor(color);
    }

    private void initBallLayout() {
        bitmapWidth = DEFAULT_SIZE;
        bitmapHeight = bitmapWidth;

        // With a 100 by 100 bitmap, radius is 100 / 2.2, about 45.45.
        radius = bitmapWidth >= bitmapHeight ? bitmapHeight/RADIUS_DIVISOR : bitmapWidth/RADIUS_DIVISOR;

        if(bitmap == null && bitmapWidth > 0 && bitmapHeight > 0) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

            if(bitmapCanvas == null) {
                bitmapCanvas = new Canvas(bitmap);
                // Square of side 2 * radius centred in the bitmap: from about 4.55 to 95.45 on
                // each axis.
                circleBounds = new RectF((bitmapWidth - radius * DOUBLE_FACTOR)/2, (bitmapHeight - radius * DOUBLE_FACTOR)/2,  bitmapWidth/2 + radius, bitmapHeight/2 + radius);
            }

            if(ringDrawable == null) {
                ringDrawable = new RingDrawable(bitmapWidth, false, DOUBLE_FACTOR);
            }
        }

        ballCenters = new ArrayList<PointF>();
        ballOffsets = new ArrayList<PointF>();
        // Ball centres sit 10 px inside the ring, at about 35.45 px from the middle.
        float r = radius - BALL_PADDING;
        for (int i=0; i<BALL_COUNT; i++) {
            PointF point = new PointF();
            // Angle i * 60 degrees, measured clockwise from straight up. Ball 0 is at (50, 14.55)
            // and ball 1 is at about (80.7, 32.3).
            point.set((float)(bitmapWidth/2.0 + r * Math.sin(i * 60f * Math.PI/180)), (float)(bitmapHeight/2.0 - r * Math.cos(i * 60f * Math.PI/180)));
            ballCenters.add(point);
            // Offsets from the centre. Unlike ballCenters, y here is the plain cosine, so positive
            // means upward.
            ballOffsets.add(new PointF((float)(r * Math.sin(i * 60f * Math.PI/180)),(float)(r * Math.cos(i * 60f * Math.PI/180))));
        }
    }

    @Override
    protected void drawPullProgress(float percentage) {
        if (drawingEnabled) {
            bitmap.eraseColor(0x00FFFFFF);
            bitmapCanvas.drawColor(0x00FFFFFF);

            /** if the percentage > 1.3, fix it as 1.3*/
            if (percentage > 1.3f)
                percentage = 1.3f;
            // Nothing is drawn up to 0.3. Each further 1/6 of 1.0 adds one ball, so the 1.3 cap
            // gives state 6 at most.
            float p = percentage - 0.3f;
            float state = BALL_COUNT_FLOAT * p;

            if (state > 0) {
                int progress = (int) Math.floor(state);
                // At state 6, progress becomes 5 and offset becomes 1, so the sixth ball is still
                // drawn by the transition branch below.
                progress = progress == BALL_COUNT? 5: progress;
                // Example: percentage 0.75 gives p = 0.45 and state = 2.7. That is progress 2 and
                // offset 0.7, so balls 0 and 1 are drawn full and ball 2 grows.
                float offset = state - progress;

                for (int i = 0; i < progress; i++) {
                    if(colorStyle == ColorStyle.WHITE) {
                        paint.setColor(Color.WHITE);
                    } else {
                        paint.setColor(ballColors[i]);
                    }
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);

                    bitmapCanvas.drawCircle(ballCenters.get(i).x, ballCenters.get(i).y, 8.333333f, paint);
                }

                /** transition */
                if (offset != ZERO) {
                    if(colorStyle == ColorStyle.WHITE) {
                        paint.setColor(Color.WHITE);
                    } else {
                        paint.setColor(ballColors[progress]);
                    }

                    /** set transition scale factor */
                    if (offset < 0.8333333f) {
                        currentBallRadius = BALL_SCALE * offset * BALL_PADDING;
                    } else {
                        currentBallRadius = (BALL_SCALE * offset - (offset - 0.8333333f) * 2.4f)  * BALL_PADDING;
                    }
                    bitmapCanvas.drawCircle(ballCenters.get(progress).x, ballCenters.get(progress).y, currentBallRadius, paint);
                }
                loadingImage.setImageBitmap(bitmap);
            } else {
                loadingImage.setImageBitmap(bitmap);
            }

            // A spin that is still running for a layout that is not refreshing marks that a redraw
            // is due.
            if (!refreshing && rotateAnimator != null && !rotationIdle) {
                redrawPending = true;
            }

        }

        // onRelease sets this flag, so rotation starts on the first progress callback after
        // release. That callback still runs when drawing is disabled.
        if (rotationRequested) {
            startRotation();
        }
    }


    /**
     * config the refresh rotate animator interpolator&duration&listener
     */
    private void configureRotateAnimator() {
        rotateAnimator.setInterpolator(interpolator);
        // The fixed default is used here, not the value stored by setDuration.
        rotateAnimator.setDuration(DEFAULT_DURATION);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // Listeners are added each time rotation starts on the reused animator: the spin listener
        // removes itself when the spin is cancelled, and the previous refresh's update listener is
        // removed here, so one of each runs.
        rotateAnimator.addListener(new RotateAnimatorListener(this));
        rotateAnimator.removeAllUpdateListeners();
        rotateAnimator.addUpdateListener(new RotateUpdateListener(this));
    }

    /**
     *  run the hide animation, or reset at once when there is no canvas
     */
    final void animateHide() {
        // With no bitmap canvas there is nothing to fade, so state is reset and the listener is
        // told at once.
        if (bitmapCanvas != null) {
            // Fades from 1 to 0 over 250 ms. The anticipate curve first moves slightly past the
            // start value.
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
            alphaAnimator.setInterpolator(new AnticipateInterpolator());
            alphaAnimator.setDuration(RESET_DURATION);
            alphaAnimator.addUpdateListener(new ResetUpdateListener(this));
            alphaAnimator.addListener(new ResetAnimationListener(this));
            alphaAnimator.start();
        } else {
            resetState();
            if (refreshCompletedListener != null) {
                refreshCompletedListener.onRefreshCompleted();
            }
        }
    }

    /**
     * start the rotation when do the refreshing
     */
    private void startRotation() {
        // Ignored while a rotation is already active. The animator is created once and reused on
        // later starts.
        if (rotationIdle) {
            startAngle = ZERO;
            if (rotateAnimator == null) {
                rotateAnimator = ObjectAnimator.ofFloat(angleHolder, "angle", startAngle, startAngle + 360f);
            }

            configureRotateAnimator();

            rotationIdle = false;
            rotateAnimator.start();
        }
    }

    @Override
    protected void reset() {
        drawingEnabled = true;
        rotationRequested = false;
        // The matrix and the image are only touched when a rotation transform has actually been
        // applied.
        if (rotateMatrix != null && !rotateMatrix.isIdentity()) {
            rotateMatrix.reset();
            loadingImage.setImageMatrix(rotateMatrix);
        }
    }

    public ObjectAnimator getAnimator() {
        return rotateAnimator;
    }

    /**
     * Draws all six balls at full size, the same picture a fully pulled indicator gives. This is
     * used to show a refresh that starts without a pull.
     */
    private void drawStaticBalls() {
        bitmap.eraseColor(0x00FFFFFF);
        bitmapCanvas.drawColor(0x00FFFFFF);
        for (int i=0; i<BALL_COUNT; i++) {
            if(colorStyle == ColorStyle.WHITE){
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(ballColors[i]);
            }
            bitmapCanvas.drawCircle(ballCenters.get(i).x, ballCenters.get(i).y, 8.333333f, paint);
        }

        loadingImage.setImageBitmap(bitmap);
        startAngle = ZERO;
    }

    public void prepareRefresh() {
        drawStaticBalls();
        startRefreshing();
    }

    @Override
    protected void startRefreshing() {
        refreshing = true;
        startRotation();
    }

    /**
     *  reset the parameter to animate
     */
    private void animateReset() {
        // Uses a local holder and animator. They shadow the fields, so the refresh spin animator
        // and its holder are not touched by this 350 ms run from 0 to 1.
        AngleHolder angleHolder = new AngleHolder();
        angleHolder.setAngle(ZERO);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(angleHolder, "angle", ZERO, 1);
        rotateAnimator.setDuration(ROTATE_DURATION);
        rotateAnimator.setInterpolator(interpolator);
        paint.setAntiAlias(true);
        paint.setColor(paintColor);
        rotateAnimator.addListener(new AngleAnimationListener(this));
        rotateAnimator.addUpdateListener(new AngleUpdateListener(this, angleHolder));
        rotateAnimator.start();
    }

    @Override
    protected void stopRotation() {
        // Cancels only a running animator. rotationIdle stays false until resetState.
        if (rotateAnimator != null && rotateAnimator.isRunning())
            rotateAnimator.cancel();
    }

    /**
     * Unlike reset(), this also marks rotation as idle, which is what lets startRotation run
     * again.
     */
    public void resetState() {
        drawingEnabled = true;
        rotationRequested = false;
        rotationIdle = true;
        startAngle = ZERO;
    }

    @Override
    protected void onRelease() {
        // The drawing stops changing from this point, and the next drawPullProgress call begins
        // the spin.
        rotationRequested = true;
        drawingEnabled = false;
    }

}
