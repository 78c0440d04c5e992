package com.brirevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it is scrolled to the bottom while loading more is
 * enabled. Each enabling yields at most one call: the call disables it until setLoadMore(true).
 */
public class InteractiveScrollView extends ScrollView {

    private OnBottomReachedListener mListener;
    private boolean mLoadMore;

    public InteractiveScrollView(Context context) {
        super(context);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(getChildCount() - 1);
        int diff = child.getBottom() + getPaddingBottom() - (getHeight() + getScrollY());
        if (diff <= 0 && mLoadMore && mListener != null) {
            mLoadMore = false;
            mListener.onBottomReached();
        }
    }

    /**
     * Pass true when the server says more pages remain, false to stop further calls.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        mListener = listener;
    }

    public interface OnBottomReachedListener {
        void onBottomReached();
    }
}
