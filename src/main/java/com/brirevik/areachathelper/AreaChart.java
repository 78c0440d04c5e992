package com.brirevik.areachathelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.numetriclabz.numandroidcharts.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * Area chart of one series: the points of the first ChartData's list, spaced evenly left to right
 * in list order, the area between them and the zero line filled and their outline drawn on top.
 * The vertical scale reaches at least the maximum given to setData.
 */
public class AreaChart extends View {

    private static final int FILL_COLOR = Color.argb(110, 76, 175, 80);
    private static final int LINE_COLOR = Color.rgb(76, 175, 80);

    private List<ChartData> mPoints = new ArrayList<>();
    private int mMaxY;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AreaChart(Context context) {
        this(context, null);
    }

    public AreaChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(FILL_COLOR);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * density);
        mLinePaint.setColor(LINE_COLOR);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStrokeWidth(density);
        mAxisPaint.setColor(Color.LTGRAY);
    }

    /**
     * @param data one ChartData whose list holds the points (y = score)
     * @param maxY the least top of the vertical scale
     */
    public void setData(List<ChartData> data, int maxY) {
        mPoints = data.get(0).getList();
        mMaxY = maxY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();

        // Scores may be negative, so the scale spans from min(0, lowest) to max(maxY, highest).
        float minY = 0f;
        float maxY = mMaxY;
        for (ChartData point : mPoints) {
            minY = Math.min(minY, point.getY_values());
            maxY = Math.max(maxY, point.getY_values());
        }
        if (maxY <= minY) {
            maxY = minY + 1f;
        }
        float zeroY = top + height * maxY / (maxY - minY);
        canvas.drawLine(left, zeroY, left + width, zeroY, mAxisPaint);

        int count = mPoints.size();
        if (count == 0) {
            return;
        }
        float step = count > 1 ? width / (count - 1) : 0f;
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            float x = left + i * step;
            float y = top + height * (maxY - mPoints.get(i).getY_values()) / (maxY - minY);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        Path area = new Path(line);
        area.lineTo(left + (count - 1) * step, zeroY);
        area.lineTo(left, zeroY);
        area.close();
        canvas.drawPath(area, mFillPaint);
        canvas.drawPath(line, mLinePaint);
    }
}
