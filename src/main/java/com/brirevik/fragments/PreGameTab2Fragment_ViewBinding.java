/*
 * Connects PreGameTab2Fragment's annotated view fields to the views of its inflated layout, and
 * later releases them. The constructor looks up each id in the source view and writes the found
 * view straight into the target's field, which is why those fields are protected rather than
 * private. unbind clears the same sixteen fields and the stored target. Views must therefore be
 * bound before the fragment uses them, and the fields are null after unbind.
 */
package com.brirevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class PreGameTab2Fragment_ViewBinding<T extends PreGameTab2Fragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public PreGameTab2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from the layout or the view has another type, so the layout must hold all sixteen ids with
    // matching classes.
    target.mLiveGameStandTv = Utils.findRequiredViewAsType(source, R.id.live_game_stand_tv, "field 'mLiveGameStandTv'", TextView.class);
    target.mPrizePoolTv = Utils.findRequiredViewAsType(source, R.id.prize_pool_tv, "field 'mPrizePoolTv'", TextView.class);
    target.mPosTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'mPosTv'", TextView.class);
    target.mTeamTv = Utils.findRequiredViewAsType(source, R.id.team_tv, "field 'mTeamTv'", TextView.class);
    target.mPlayersRemainingTv = Utils.findRequiredViewAsType(source, R.id.players_remaining_tv, "field 'mPlayersRemainingTv'", TextView.class);
    target.mSwipeRl = Utils.findRequiredViewAsType(source, R.id.swipe_rl, "field 'mSwipeRl'", SwipeRefreshLayout.class);
    target.mTeamRv = Utils.findRequiredViewAsType(source, R.id.live_team_rv, "field 'mTeamRv'", RecyclerView.class);
    target.mOpponentsLiveRl = Utils.findRequiredViewAsType(source, R.id.pregame_opponents_rl, "field 'mOpponentsLiveRl'", RelativeLayout.class);
    target.mPointsTv = Utils.findRequiredViewAsType(source, R.id.points_tv, "field 'mPointsTv'", TextView.class);
    target.mBottomEditLinupRl = Utils.findRequiredViewAsType(source, R.id.bottom_edit_lineup_rl, "field 'mBottomEditLinupRl'", RelativeLayout.class);
    target.mBottomEditLineUpTv = Utils.findRequiredViewAsType(source, R.id.bottom_edit_lineup_tv, "field 'mBottomEditLineUpTv'", TextView.class);
    target.mManageLinupRl = Utils.findRequiredViewAsType(source, R.id.manage_lineup_rl, "field 'mManageLinupRl'", RelativeLayout.class);
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'mDayTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mEditLineUpRl = Utils.findRequiredViewAsType(source, R.id.edit_lineup_rl, "field 'mEditLineUpRl'", RelativeLayout.class);
    target.mEditLineUpTv = Utils.findRequiredViewAsType(source, R.id.edit_lineup_tv, "field 'mEditLineUpTv'", TextView.class);
  }

  /**
   * CallSuper requires any overriding unbind in a subclass to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping each view reference lets the view hierarchy be released while the fragment instance
    // itself lives on.
    target.mLiveGameStandTv = null;
    target.mPrizePoolTv = null;
    target.mPosTv = null;
    target.mTeamTv = null;
    target.mPlayersRemainingTv = null;
    target.mSwipeRl = null;
    target.mTeamRv = null;
    target.mOpponentsLiveRl = null;
    target.mPointsTv = null;
    target.mBottomEditLinupRl = null;
    target.mBottomEditLineUpTv = null;
    target.mManageLinupRl = null;
    target.mDayTv = null;
    target.mPriceTv = null;
    target.mEditLineUpRl = null;
    target.mEditLineUpTv = null;

    this.target = null;
  }
}
