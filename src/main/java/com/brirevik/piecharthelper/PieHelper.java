package com.brirevik.piecharthelper;

/**
 * One slice of a PieView: its share of the whole circle in percent and its colour.
 */
public class PieHelper {

    private float mPercent;
    private int mColor;

    public PieHelper(float percent, int color) {
        mPercent = percent;
        mColor = color;
    }

    public float getPercent() {
        return mPercent;
    }

    /**
     * The slice's angle in degrees: 50 percent gives 180.
     */
    public float getSweep() {
        return mPercent * 360f / 100f;
    }

    public int getColor() {
        return mColor;
    }
}
