/*
 * Binds the eleven view fields of a player-row holder to the views with matching ids in a row
 * layout, and clears them again. The constructor fills every field through ButterKnife's required
 * lookup, which throws if an id is missing from the layout. The unbind method nulls the same
 * fields and drops the target, so it can run only once per binding.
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

/**
 * ButterKnife.bind locates this class from the holder's class name plus "_ViewBinding", so the
 * name must match the nested holder class.
 */
public class PreGamePlayerAdapter$ViewHolder_ViewBinding<T extends PreGamePlayerAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind, and that is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public PreGamePlayerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the inflated row passed as source and casts the view to the field's
    // type. The quoted field name appears only in the exception message.
    target.mPlayerProfileIV = Utils.findRequiredViewAsType(source, R.id.profile_iv, "field 'mPlayerProfileIV'", ImageView.class);
    target.mPLayerNameTV = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'mPLayerNameTV'", TextView.class);
    target.mTeam1TV = Utils.findRequiredViewAsType(source, R.id.team1_tv, "field 'mTeam1TV'", TextView.class);
    target.mTeam2TV = Utils.findRequiredViewAsType(source, R.id.team2_tv, "field 'mTeam2TV'", TextView.class);
    target.mFormTV = Utils.findRequiredViewAsType(source, R.id.form_tv, "field 'mFormTV'", TextView.class);
    target.mAvgTV = Utils.findRequiredViewAsType(source, R.id.avg_tv, "field 'mAvgTV'", TextView.class);
    target.mMarkTV = Utils.findRequiredViewAsType(source, R.id.mark_tv, "field 'mMarkTV'", TextView.class);
    target.mPlayerPositionTV = Utils.findRequiredViewAsType(source, R.id.player_position_tv, "field 'mPlayerPositionTV'", TextView.class);
    target.mPlayerRL = Utils.findRequiredViewAsType(source, R.id.player_rl, "field 'mPlayerRL'", RelativeLayout.class);
    target.mBottomSepTV = Utils.findRequiredViewAsType(source, R.id.seprator_tv, "field 'mBottomSepTV'", TextView.class);
    target.mCaptionIV = Utils.findRequiredViewAsType(source, R.id.captain_iv, "field 'mCaptionIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the row's views, so the holder no longer keeps them alive.
    target.mPlayerProfileIV = null;
    target.mPLayerNameTV = null;
    target.mTeam1TV = null;
    target.mTeam2TV = null;
    target.mFormTV = null;
    target.mAvgTV = null;
    target.mMarkTV = null;
    target.mPlayerPositionTV = null;
    target.mPlayerRL = null;
    target.mBottomSepTV = null;
    target.mCaptionIV = null;

    this.target = null;
  }
}
