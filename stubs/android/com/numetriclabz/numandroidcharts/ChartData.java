// Stand-in for numandroidcharts' ChartData: one point (y, x) or a series of points.
package com.numetriclabz.numandroidcharts;

import java.util.List;

public class ChartData {
    private float mYValue;
    private float mXValue;
    private List<ChartData> mList;

    public ChartData(float yValue, float xValue) {
        mYValue = yValue;
        mXValue = xValue;
    }

    public ChartData(List<ChartData> list) {
        mList = list;
    }

    public float getY_values() {
        return mYValue;
    }

    public List<ChartData> getList() {
        return mList;
    }
}
