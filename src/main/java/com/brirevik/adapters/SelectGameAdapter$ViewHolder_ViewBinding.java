/*
 * Connects a SelectGameAdapter.ViewHolder to the views inside one inflated list row, and later
 * releases them. The constructor looks up each required child of the row by id and stores it in
 * the matching holder field. unbind clears those same fields and the target reference, so the
 * row's views are no longer held through the holder. The order of calls is fixed: construction
 * binds once, and unbind may run only once after it.
 */
package com.brirevik.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class SelectGameAdapter$ViewHolder_ViewBinding<T extends SelectGameAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * Holder whose fields are filled; it becomes null once unbind has run.
   */
  protected T target;

  /**
   * Each lookup fails with an exception naming the field if the id is absent from source or the
   * view has another type, so a row layout missing any of these fourteen ids cannot be bound.
   * mSepratorView is fetched as a plain View and needs no cast.
   */
  @UiThread
  public SelectGameAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    target.mGameIV = ((ImageView)Utils.findRequiredViewAsType(source, R.id.game_iv, "field 'mGameIV'", ImageView.class));
    target.mGameLocationIV = ((ImageView)Utils.findRequiredViewAsType(source, R.id.game_location_iv, "field 'mGameLocationIV'", ImageView.class));
    target.mGameDateTV = ((TextView)Utils.findRequiredViewAsType(source, R.id.game_date_tv, "field 'mGameDateTV'", TextView.class));
    target.mTeamNameTV = ((TextView)Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'mTeamNameTV'", TextView.class));
    target.mEntryTV = ((TextView)Utils.findRequiredViewAsType(source, R.id.entry_tv, "field 'mEntryTV'", TextView.class));
    target.mGameRatingTV = ((TextView)Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'mGameRatingTV'", TextView.class));
    target.mGamePrizePoolTV = ((TextView)Utils.findRequiredViewAsType(source, R.id.prize_tv, "field 'mGamePrizePoolTV'", TextView.class));
    target.mPrizeTV = ((TextView)Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'mPrizeTV'", TextView.class));
    target.mPrizeExtTV = ((TextView)Utils.findRequiredViewAsType(source, R.id.fee__ext_tv, "field 'mPrizeExtTV'", TextView.class));
    target.mFeeRL = ((RelativeLayout)Utils.findRequiredViewAsType(source, R.id.fee_ll, "field 'mFeeRL'", RelativeLayout.class));
    target.mContainerRl = ((RelativeLayout)Utils.findRequiredViewAsType(source, R.id.container_rl, "field 'mContainerRl'", RelativeLayout.class));
    target.mSepratorView = Utils.findRequiredView(source, R.id.dash_line_view, "field 'mSepratorView'");
    target.mBackTV = ((TextView)Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTV'", TextView.class));
    target.mNearbyOpponentTV = ((TextView)Utils.findRequiredViewAsType(source, R.id.nearby_opponent_tv, "field 'mNearbyOpponentTV'", TextView.class));
  }

  /**
   * Nulls every field the constructor set, then target itself. Because target is null afterwards,
   * a second call hits the IllegalStateException instead of clearing twice. Subclasses that
   * override this must call it, as CallSuper marks.
   */
  @CallSuper
  public void unbind()
  {
    SelectGameAdapter.ViewHolder target = (SelectGameAdapter.ViewHolder)this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.mGameIV = null;
    target.mGameLocationIV = null;
    target.mGameDateTV = null;
    target.mTeamNameTV = null;
    target.mEntryTV = null;
    target.mGameRatingTV = null;
    target.mGamePrizePoolTV = null;
    target.mPrizeTV = null;
    target.mPrizeExtTV = null;
    target.mFeeRL = null;
    target.mContainerRl = null;
    target.mSepratorView = null;
    target.mBackTV = null;
    target.mNearbyOpponentTV = null;
    this.target = null;
  }
}
