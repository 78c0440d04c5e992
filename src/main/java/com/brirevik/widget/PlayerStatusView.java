/*
 * Lays out one inflated thumbnail per participant in a RelativeLayout, placing each by left margin
 * in proportion to its score relative to the highest score. setList stores the list. The global
 * layout callback redraws only when the stored list reference or the measured width has changed
 * since the last draw. drawView works on a reversed copy, so the stored list is left untouched.
 */
package com.brirevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.models.ParticipentModel;

import java.util.ArrayList;
import java.util.Collections;

public class PlayerStatusView extends RelativeLayout implements
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Top score after reversal; drawView divides width by it.
     */
    float max;
    float fifthpsition;
    int width, height;
    ArrayList<ParticipentModel> list;
    /**
     * Reference and width of the last draw; -1 makes the first layout callback draw.
     */
    private ArrayList<ParticipentModel> drawnList;
    private int drawnWidth = -1;

    public PlayerStatusView(Context context) {
        super(context);
        // Only this constructor registers for global layout callbacks; views made through the
        // others redraw only when drawView is called directly.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public PlayerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 50 px are held back from the measured width for the scale.
        width = getMeasuredWidth() - 50;
        height = getMeasuredHeight();
    }

    public void setList(ArrayList<ParticipentModel> list_) {
        list = list_;
    }

    public void drawView(ArrayList<ParticipentModel> list) {
        // Reverses a copy of the given list, so the caller's order stays the same across layouts.
        list = new ArrayList<ParticipentModel>(list);
        Collections.reverse(list);

        if (list.size() > 0) {
            max = list.get(0).getPoints();
            if (list.size() >= 5) {
                fifthpsition = list.get(4).getPoints();
            }
        }

        // Example: width 500 and top score 250 give 2 px per point, so a 100-point entry gets a
        // left margin of 200.
        float pixelsPerPoint = width / max;

        // Old thumbnails are removed first, so each draw replaces them instead of adding to them.
        this.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.player_thum_inflate_layout, null);
            TextView statusTv = (TextView) view.findViewById(R.id.status_tv);
            ImageView statusIv = (ImageView) view.findViewById(R.id.status_iv);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            float x = (list.get(i).getPoints()) * pixelsPerPoint;
            params.leftMargin = (int) x;
            view.setLayoutParams(params);
            addView(view);

        }
    }

    @Override
    public void onGlobalLayout() {
        // Compares by reference, so changes made inside the same list object do not trigger a
        // redraw; a new list must be passed through setList.
        if (list == drawnList && width == drawnWidth) {
            return;
        }
        drawnList = list;
        drawnWidth = width;
        drawView(list);
    }

}
