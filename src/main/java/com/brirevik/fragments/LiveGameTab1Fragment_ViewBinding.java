/*
 * Connects the fragment's annotated fields to views in its inflated layout, and routes taps on the
 * two mode tabs to the fragment's onClick. The constructor looks up each view by id, casts it to
 * the field's type and assigns it. The two clickable views are also kept here so that unbind can
 * detach their listeners. unbind nulls every bound field and may run only once.
 */
package com.brirevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevik.R;

public class LiveGameTab1Fragment_ViewBinding<T extends LiveGameTab1Fragment> implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    protected T target;

    /**
     * The list-mode tab view, kept so that unbind can remove its click listener.
     */
    private View view2131755421;

    /**
     * The bird's-eye tab view, kept for the same reason.
     */
    private View view2131755423;

    @UiThread
    public LiveGameTab1Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.team_list_tv, "field 'mTabListTV' and method 'onClick'");
        target.mTabListTV = Utils.castView(view, R.id.team_list_tv, "field 'mTabListTV'", TextView.class);
        view2131755421 = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.team_birds_eye_tv, "field 'mTabBirdsEyeTV' and method 'onClick'");
        target.mTabBirdsEyeTV = Utils.castView(view, R.id.team_birds_eye_tv, "field 'mTabBirdsEyeTV'", TextView.class);
        view2131755423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views need no listener and are only looked up, cast and assigned.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoItemTV = Utils.findRequiredViewAsType(source, R.id.no_item_tv, "field 'mNoItemTV'", TextView.class);
        target.mBirdEyeFL = Utils.findRequiredViewAsType(source, R.id.bird_eye_view_fl, "field 'mBirdEyeFL'", FrameLayout.class);
        target.player_container_1_ll = Utils.findRequiredViewAsType(source, R.id.player_container_1_ll, "field 'player_container_1_ll'", LinearLayout.class);
        target.player_container_2_ll = Utils.findRequiredViewAsType(source, R.id.player_container_2_ll, "field 'player_container_2_ll'", LinearLayout.class);
        target.player_container_3_ll = Utils.findRequiredViewAsType(source, R.id.player_container_3_ll, "field 'player_container_3_ll'", LinearLayout.class);
        target.player_container_4_ll = Utils.findRequiredViewAsType(source, R.id.player_container_4_ll, "field 'player_container_4_ll'", LinearLayout.class);
        target.mMainScrollView = Utils.findRequiredViewAsType(source, R.id.main_nsv, "field 'mMainScrollView'", NestedScrollView.class);
        target.mPointEarnTV = Utils.findRequiredViewAsType(source, R.id.point_earn_tv, "field 'mPointEarnTV'", TextView.class);
        target.mTotalPointEarnTV = Utils.findRequiredViewAsType(source, R.id.total_points_tv, "field 'mTotalPointEarnTV'", TextView.class);
        target.mPlayerPitchTV = Utils.findRequiredViewAsType(source, R.id.player_pitch_tv, "field 'mPlayerPitchTV'", TextView.class);
        target.mPlayerUpcomingTV = Utils.findRequiredViewAsType(source, R.id.player_upcoming_tv, "field 'mPlayerUpcomingTV'", TextView.class);
        target.mSwipeRL = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRL'", SwipeRefreshLayout.class);
        target.mBirdEyeRL = Utils.findRequiredViewAsType(source, R.id.ground_iv, "field 'mBirdEyeRL'", ImageView.class);
        target.mListViewRL = Utils.findRequiredViewAsType(source, R.id.list_rl, "field 'mListViewRL'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabListTV = null;
        target.mTabBirdsEyeTV = null;
        target.mRecyclerView = null;
        target.mNoItemTV = null;
        target.mBirdEyeFL = null;
        target.player_container_1_ll = null;
        target.player_container_2_ll = null;
        target.player_container_3_ll = null;
        target.player_container_4_ll = null;
        target.mMainScrollView = null;
        target.mPointEarnTV = null;
        target.mTotalPointEarnTV = null;
        target.mPlayerPitchTV = null;
        target.mPlayerUpcomingTV = null;
        target.mSwipeRL = null;
        target.mBirdEyeRL = null;
        target.mListViewRL = null;

        // Detaching the listeners breaks the link from the views back to the fragment.
        view2131755421.setOnClickListener(null);
        view2131755421 = null;
        view2131755423.setOnClickListener(null);
        view2131755423 = null;

        this.target = null;
    }
}
