/*
 * Binds LiveGameTab2Fragment's four views to its fields and later clears them. The constructor
 * looks up each view by id in the inflated layout and casts it to the field's type. unbind nulls
 * the fields and the stored target, so a second call throws IllegalStateException.
 */
package com.brirevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class LiveGameTab2Fragment_ViewBinding<T extends LiveGameTab2Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveGameTab2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type; the quoted text names
    // the field in that failure.
    target.mGameStandTitleTv = Utils.findRequiredViewAsType(source, R.id.game_stand_title_tv, "field 'mGameStandTitleTv'", TextView.class);
    target.mPrizePoolTv = Utils.findRequiredViewAsType(source, R.id.prize_title_tv, "field 'mPrizePoolTv'", TextView.class);
    target.mSwipeRl = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRl'", SwipeRefreshLayout.class);
    target.mTeamRv = Utils.findRequiredViewAsType(source, R.id.live_team_rv, "field 'mTeamRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGameStandTitleTv = null;
    target.mPrizePoolTv = null;
    target.mSwipeRl = null;
    target.mTeamRv = null;

    this.target = null;
  }
}
