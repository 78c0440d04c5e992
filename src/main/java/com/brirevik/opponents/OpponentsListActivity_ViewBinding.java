/*
 * Looks up twelve views in an inflated layout by resource id and stores each in the matching field
 * of an OpponentsListActivity or a subclass. On unbind() it sets all twelve back to null and drops
 * the target.
 */
package com.brirevik.opponents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class OpponentsListActivity_ViewBinding<T extends OpponentsListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OpponentsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the layout lacks the id or the view is of
    // another class, so the layout must contain all twelve. The ids here are the same ones named
    // in the activity's @BindView annotations.
    target.mRatingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'mRatingTv'", TextView.class);
    target.mOpponentsTv = Utils.findRequiredViewAsType(source, R.id.opponents_tv, "field 'mOpponentsTv'", TextView.class);
    target.mPrizePoolTv = Utils.findRequiredViewAsType(source, R.id.prize_pool_tv, "field 'mPrizePoolTv'", TextView.class);
    target.mBackLobbyTv = Utils.findRequiredViewAsType(source, R.id.back_lobby_tv, "field 'mBackLobbyTv'", TextView.class);
    target.mOpponentsRv = Utils.findRequiredViewAsType(source, R.id.opponents_rv, "field 'mOpponentsRv'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBadgeCountTv = Utils.findRequiredViewAsType(source, R.id.badge_count_tv, "field 'mBadgeCountTv'", TextView.class);
    target.mJoinGameBtn = Utils.findRequiredViewAsType(source, R.id.join_game_btn, "field 'mJoinGameBtn'", Button.class);
    target.mSwipeRL = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRL'", SwipeRefreshLayout.class);
    target.mNoManagerTV = Utils.findRequiredViewAsType(source, R.id.no_manager_tv, "field 'mNoManagerTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields read as null, so anything still holding the activity
    // sees no views through them.
    target.mRatingTv = null;
    target.mOpponentsTv = null;
    target.mPrizePoolTv = null;
    target.mBackLobbyTv = null;
    target.mOpponentsRv = null;
    target.mToolbar = null;
    target.mLeftIb = null;
    target.mTitleTv = null;
    target.mBadgeCountTv = null;
    target.mJoinGameBtn = null;
    target.mSwipeRL = null;
    target.mNoManagerTV = null;

    // Clearing target is what the null check above relies on to reject a repeated unbind().
    this.target = null;
  }
}
