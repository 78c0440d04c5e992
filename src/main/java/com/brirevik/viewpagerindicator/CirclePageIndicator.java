/*
 * Draws one dot per page of a bound ViewPager and keeps the highlighted dot in step with the
 * pager. setViewPager registers the indicator as the pager's page-change listener and reads the
 * current page. onPageSelected then moves the highlight, redraws, and passes the event on to the
 * user's listener. Scroll events are only passed on. onMeasure asks for the width of the dot row
 * plus padding. onDraw places the row at the left padding or centred, and centres it vertically.
 */
package com.brirevik.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of the bound ViewPager in a row; the current page's circle is filled with
 * the fill colour, the others with the page colour. Page changes of the pager are followed and
 * passed on to the listener set through setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * The radius is in pixels. The default is 3dp scaled by display density, e.g. 9px at density
     * 3.0, while setRadius takes pixels as given.
     */
    private float mRadius;
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * The index of the dot drawn with mPaintFill; all other dots use mPaintPageFill.
     */
    private int mCurrentPage;
    private boolean mCentered;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(Color.LTGRAY);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.DKGRAY);
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    /**
     * requestLayout is needed because the measured width and height both depend on the radius.
     */
    public void setRadius(float radius) {
        mRadius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * Only a redraw is needed, since the measured size does not depend on centring.
     */
    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    /**
     * With a count of 0, onDraw draws nothing and onMeasure asks only for the padding plus one
     * pixel.
     */
    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Circles are 2 radii wide with one radius between them.
        float step = mRadius * 3;
        // Each dot is two radii wide, with one radius between dots, e.g. 4 dots at r=9 give
        // 72+27=99px.
        float rowWidth = count * 2 * mRadius + (count - 1) * mRadius;
        float left = getPaddingLeft();
        if (mCentered) {
            // The row is centred inside the padding, e.g. a width of 200 with no padding and a row
            // of 99 gives left=50.5.
            left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // The centre is one radius in from the row's left edge, then one step per dot: 9, 36,
            // 63, … at r=9.
            float cx = left + mRadius + i * step;
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPageFill);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Math.max stops a zero count from taking off a radius. The extra pixel and ceil round a
        // fractional radius up, so dots are not clipped, and resolveSize fits the result to the
        // parent's limits.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * mRadius + Math.max(0, count - 1) * mRadius + 1);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early, so this indicator is never added as its
        // listener twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the old pager so its page changes no longer move the highlight.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Starts on the pager's current page. requestLayout is called because the new adapter may
        // hold a different number of pages.
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // The pager must be bound first, because setCurrentItem calls into mViewPager.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // mCurrentPage is set here as well as in onPageSelected, which the pager fires when the
        // page actually changes.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Call this after the adapter's page count changes, so the view is measured again for the new
     * number of dots.
     */
    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    /**
     * Only passed on: the highlight jumps on selection rather than sliding with the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
