/*
 * Binds twenty-six view fields of CreateNewGameFormActivity to views found by id in a source view,
 * and clears them again in unbind. Each lookup goes through findRequiredViewAsType, so a missing
 * id or a view of another type fails at binding time with the field name in the message. unbind
 * nulls the same twenty-six fields and then drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.brirevik.createnewgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class CreateNewGameFormActivity_ViewBinding<T extends CreateNewGameFormActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateNewGameFormActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Bound as NonScrollExpandableListView, a type from this package, so the view under
    // expand_list must be that class or a subclass. The field and id names differ here.
    target.mDayExpandLl = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'mDayExpandLl'", NonScrollExpandableListView.class);
    target.mMatchDayTitleTv = Utils.findRequiredViewAsType(source, R.id.match_day_title_tv, "field 'mMatchDayTitleTv'", TextView.class);
    target.mPrizePoolTv = Utils.findRequiredViewAsType(source, R.id.prize_pool_tv, "field 'mPrizePoolTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolbar'", Toolbar.class);
    target.mLeftIb = Utils.findRequiredViewAsType(source, R.id.left_ib, "field 'mLeftIb'", ImageView.class);
    // The right toolbar image is looked up under right_ib_1, not a plain right_ib id.
    target.mRightIb = Utils.findRequiredViewAsType(source, R.id.right_ib_1, "field 'mRightIb'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_container_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mSetEntryFeeTitleTv = Utils.findRequiredViewAsType(source, R.id.entry_fee_title_tv, "field 'mSetEntryFeeTitleTv'", TextView.class);
    target.mPrizePoolTitleTv = Utils.findRequiredViewAsType(source, R.id.prize_pool_title_tv, "field 'mPrizePoolTitleTv'", TextView.class);
    target.mDollarSignTv = Utils.findRequiredViewAsType(source, R.id.dollar_sign_tv, "field 'mDollarSignTv'", TextView.class);
    // The scroll container must be a support NestedScrollView, or the typed lookup fails.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // Several fields use ids whose names differ from the field names: mEntryFeeEt uses fee_et,
    // mInvitationEmailLl uses inflate_email_ll, and mLeagueStartDateRl uses league_start_rl.
    // Search the layout by id, not by field name.
    target.mEntryFeeEt = Utils.findRequiredViewAsType(source, R.id.fee_et, "field 'mEntryFeeEt'", EditText.class);
    target.mInvitationTitleTv = Utils.findRequiredViewAsType(source, R.id.invitation_title_tv, "field 'mInvitationTitleTv'", TextView.class);
    target.mInvitationEmailLl = Utils.findRequiredViewAsType(source, R.id.inflate_email_ll, "field 'mInvitationEmailLl'", LinearLayout.class);
    target.mLaunchBtn = Utils.findRequiredViewAsType(source, R.id.launch_btn, "field 'mLaunchBtn'", Button.class);
    target.mNumberPlayersTitleTv = Utils.findRequiredViewAsType(source, R.id.number_players_title_tv, "field 'mNumberPlayersTitleTv'", TextView.class);
    // Two input fields in this block are EditText, the number of players here and the start and
    // end dates below. A layout change to another widget type breaks binding.
    target.mNumberOfPlayersEt = Utils.findRequiredViewAsType(source, R.id.number_players_et, "field 'mNumberOfPlayersEt'", EditText.class);
    target.mNumberPlayersRl = Utils.findRequiredViewAsType(source, R.id.number_players_rl, "field 'mNumberPlayersRl'", RelativeLayout.class);
    target.mLeagueStartDateRl = Utils.findRequiredViewAsType(source, R.id.league_start_rl, "field 'mLeagueStartDateRl'", RelativeLayout.class);
    target.mEndLeagueRl = Utils.findRequiredViewAsType(source, R.id.league_end_rl, "field 'mEndLeagueRl'", RelativeLayout.class);
    target.mStartDateEt = Utils.findRequiredViewAsType(source, R.id.start_date_et, "field 'mStartDateEt'", EditText.class);
    target.mEndDateEt = Utils.findRequiredViewAsType(source, R.id.end_date_et, "field 'mEndDateEt'", EditText.class);
    target.mCupStartRl = Utils.findRequiredViewAsType(source, R.id.cup_start_rl, "field 'mCupStartRl'", RelativeLayout.class);
    target.mSubLl = Utils.findRequiredViewAsType(source, R.id.sub_ll, "field 'mSubLl'", LinearLayout.class);
    // Uses the same badge_count_tv id as CreateNewGameActivity's binding, so each activity's
    // layout must contain its own view with this id.
    target.mBadgeCountTv = Utils.findRequiredViewAsType(source, R.id.badge_count_tv, "field 'mBadgeCountTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception stops double cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDayExpandLl = null;
    target.mMatchDayTitleTv = null;
    target.mPrizePoolTv = null;
    target.mToolbar = null;
    target.mLeftIb = null;
    target.mRightIb = null;
    target.mTitleTv = null;
    target.mTopRl = null;
    target.mSetEntryFeeTitleTv = null;
    target.mPrizePoolTitleTv = null;
    target.mDollarSignTv = null;
    target.mScrollView = null;
    target.mEntryFeeEt = null;
    target.mInvitationTitleTv = null;
    target.mInvitationEmailLl = null;
    target.mLaunchBtn = null;
    target.mNumberPlayersTitleTv = null;
    target.mNumberOfPlayersEt = null;
    target.mNumberPlayersRl = null;
    target.mLeagueStartDateRl = null;
    target.mEndLeagueRl = null;
    target.mStartDateEt = null;
    target.mEndDateEt = null;
    target.mCupStartRl = null;
    target.mSubLl = null;
    target.mBadgeCountTv = null;

    // Dropping the target last lets the null check above catch any repeated unbind.
    this.target = null;
  }
}
