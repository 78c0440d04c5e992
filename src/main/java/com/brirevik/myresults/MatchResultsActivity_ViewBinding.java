/*
 * Fills the view fields of a MatchResultsActivity from an inflated layout and clears them again.
 * The constructor looks up each view by its resource id under the source view, checks it against
 * the field's type and assigns it to the target. unbind sets the same fields back to null. The
 * only state is the target reference, which unbind drops last, so a binding can be unbound once
 * and a second call fails. Both steps are meant for the UI thread.
 */
package com.brirevik.myresults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

/**
 * Generic in T, so the same binding also serves subclasses of MatchResultsActivity. The fields it
 * writes must be reachable from this package, not private.
 */
public class MatchResultsActivity_ViewBinding<T extends MatchResultsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; null here means the bindings have
   * already been cleared.
   */
  protected T target;

  @UiThread
  public MatchResultsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, and the
    // quoted text names the field in that message. The constructor then stops, leaving the fields
    // assigned before it already set.
    target.mForwardsTv = Utils.findRequiredViewAsType(source, R.id.forwards_tv, "field 'mForwardsTv'", TextView.class);
    target.mOpposeTeamRl = Utils.findRequiredViewAsType(source, R.id.oppose_team_rl, "field 'mOpposeTeamRl'", RelativeLayout.class);
    target.mSmilyFaceIv = Utils.findRequiredViewAsType(source, R.id.smily_face_iv, "field 'mSmilyFaceIv'", ImageView.class);
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'mDayTv'", TextView.class);
    target.mGameTypeTv = Utils.findRequiredViewAsType(source, R.id.game_type_tv, "field 'mGameTypeTv'", TextView.class);
    target.mPrizeResultsTv = Utils.findRequiredViewAsType(source, R.id.prize_results_tv, "field 'mPrizeResultsTv'", TextView.class);
    target.mTeamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'mTeamNameTv'", TextView.class);
    target.mMyTeamViewTv = Utils.findRequiredViewAsType(source, R.id.my_team_view_tv, "field 'mMyTeamViewTv'", TextView.class);
    target.mOppositeTeamViewTv = Utils.findRequiredViewAsType(source, R.id.oppose_team_view_tv, "field 'mOppositeTeamViewTv'", TextView.class);
    target.mEntryFeeTv = Utils.findRequiredViewAsType(source, R.id.entry_fee_tv, "field 'mEntryFeeTv'", TextView.class);
    target.mOpposeTeamNameTv = Utils.findRequiredViewAsType(source, R.id.oppose_team_name_tv, "field 'mOpposeTeamNameTv'", TextView.class);
    target.mForwardsTeamMemberLl = Utils.findRequiredViewAsType(source, R.id.forwards_team_member_ll, "field 'mForwardsTeamMemberLl'", LinearLayout.class);
    target.mMidFieldersTv = Utils.findRequiredViewAsType(source, R.id.mid_fielders_tv, "field 'mMidFieldersTv'", TextView.class);
    target.mDefenderTv = Utils.findRequiredViewAsType(source, R.id.defender_tv, "field 'mDefenderTv'", TextView.class);
    target.mGoalKeeperTv = Utils.findRequiredViewAsType(source, R.id.goal_keeper_tv, "field 'mGoalKeeperTv'", TextView.class);
    target.mMidFieldersTeamMemberLl = Utils.findRequiredViewAsType(source, R.id.mid_fielders_team_member_ll, "field 'mMidFieldersTeamMemberLl'", LinearLayout.class);
    target.mMyTeamExpandLl = Utils.findRequiredViewAsType(source, R.id.my_team_expand_ll, "field 'mMyTeamExpandLl'", LinearLayout.class);
    target.mGoalKeeperInflateLl = Utils.findRequiredViewAsType(source, R.id.goal_keeper_team_member_ll, "field 'mGoalKeeperInflateLl'", LinearLayout.class);
    target.mDefenderTeamMembersLl = Utils.findRequiredViewAsType(source, R.id.defender_team_member_ll, "field 'mDefenderTeamMembersLl'", LinearLayout.class);
    target.mMyTeamRl = Utils.findRequiredViewAsType(source, R.id.my_team_rl, "field 'mMyTeamRl'", RelativeLayout.class);
    // The ids tool_bar_layout, left_ib and title_tv are the same ones MyResultsActivity binds for
    // its own toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    target.mRightIB = Utils.findRequiredViewAsType(source, R.id.right_ib_1, "field 'mRightIB'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mOpponentsRv = Utils.findRequiredViewAsType(source, R.id.opponents_rv, "field 'mOpponentsRv'", RecyclerView.class);
    target.mOpposeArrowImgView = Utils.findRequiredViewAsType(source, R.id.oppose_down_arrow_iv, "field 'mOpposeArrowImgView'", ImageView.class);
    target.mMyTeamArrowImgView = Utils.findRequiredViewAsType(source, R.id.my_team_down_arrow_iv, "field 'mMyTeamArrowImgView'", ImageView.class);
    target.mTotalPointsLabel = Utils.findRequiredViewAsType(source, R.id.total_points_label, "field 'mTotalPointsLabel'", TextView.class);
    target.mTotalPointsTv = Utils.findRequiredViewAsType(source, R.id.total_points_tv, "field 'mTotalPointsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding: the target reference is cleared below, so a repeat call
    // lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views from the activity; code that reads these fields
    // afterwards sees null.
    target.mForwardsTv = null;
    target.mOpposeTeamRl = null;
    target.mSmilyFaceIv = null;
    target.mDayTv = null;
    target.mGameTypeTv = null;
    target.mPrizeResultsTv = null;
    target.mTeamNameTv = null;
    target.mMyTeamViewTv = null;
    target.mOppositeTeamViewTv = null;
    target.mEntryFeeTv = null;
    target.mOpposeTeamNameTv = null;
    target.mForwardsTeamMemberLl = null;
    target.mMidFieldersTv = null;
    target.mDefenderTv = null;
    target.mGoalKeeperTv = null;
    target.mMidFieldersTeamMemberLl = null;
    target.mMyTeamExpandLl = null;
    target.mGoalKeeperInflateLl = null;
    target.mDefenderTeamMembersLl = null;
    target.mMyTeamRl = null;
    target.mToolbar = null;
    target.mLeftIb = null;
    target.mRightIB = null;
    target.mTitleTv = null;
    target.mOpponentsRv = null;
    target.mOpposeArrowImgView = null;
    target.mMyTeamArrowImgView = null;
    target.mTotalPointsLabel = null;
    target.mTotalPointsTv = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
