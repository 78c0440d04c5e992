/*
 * Keeps a list of slices and redraws whenever setChart replaces it. onDraw fits a square oval into
 * the padded area, centred along the longer axis, and draws each slice's arc starting where the
 * previous one ended.
 */
package com.brirevik.piecharthelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the slices of setChart clockwise from twelve o'clock, one after the other, in the largest
 * circle that fits inside the padding. The part no slice covers stays empty.
 */
public class PieView extends View {

    private ArrayList<PieHelper> mPieHelperList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieView(Context context) {
        super(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChart(ArrayList<PieHelper> pieHelperList) {
        // The list is kept by reference, not copied, and must not be null because onDraw iterates
        // it. Changes made to it afterwards appear whenever the view next draws.
        mPieHelperList = pieHelperList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For a 300x200 content area, size is 200, so left shifts by 50 and top by 0, which
        // centres the square horizontally.
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        mOval.set(left, top, left + size, top + size);

        // -90 degrees is twelve o'clock in Canvas angles, which grow clockwise. For slices of 25
        // and 50 percent, the arcs span -90 to 0 and 0 to 180.
        float start = -90f;
        for (PieHelper pieHelper : mPieHelperList) {
            mPaint.setColor(pieHelper.getColor());
            // With useCenter set to true, each arc is closed through the centre, giving a wedge
            // instead of a thin curved strip.
            canvas.drawArc(mOval, start, pieHelper.getSweep(), true, mPaint);
            start += pieHelper.getSweep();
        }
    }
}
