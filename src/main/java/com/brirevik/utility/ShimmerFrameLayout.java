package com.brirevik.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that sweeps a light band across its children, left to right, while the shimmer
 * animation runs. The band is drawn only over the children's own pixels.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private int mDuration = 1000;
    private int mRepeatCount = ValueAnimator.INFINITE;
    private ValueAnimator mAnimator;
    /**
     * Band position from 0 (fully left of the view) to 1 (fully right of it).
     */
    private float mProgress;
    private boolean mAnimating;
    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mBandPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Length of one pass in milliseconds; applies to the next start.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * Passes after the first one; 0 gives a single pass, ValueAnimator.INFINITE (the default)
     * repeats until stopped.
     */
    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public void startShimmerAnimation() {
        stopShimmerAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setRepeatCount(mRepeatCount);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                invalidate();
            }
        });
        mAnimating = true;
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mAnimating = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mAnimating || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The band is half the view wide and travels from one band-width left of the view to
        // the right edge.
        float bandWidth = getWidth() / 2f;
        float left = -bandWidth + mProgress * (getWidth() + bandWidth);
        mBandPaint.setShader(new LinearGradient(left, 0, left + bandWidth, 0,
                new int[]{Color.TRANSPARENT, Color.argb(170, 255, 255, 255), Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + bandWidth, getHeight(), mBandPaint);
        canvas.restoreToCount(saveCount);
    }
}
