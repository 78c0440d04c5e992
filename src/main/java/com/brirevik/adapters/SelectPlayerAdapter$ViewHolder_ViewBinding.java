/*
 * Connects the view fields of one SelectPlayerAdapter.ViewHolder to the child views of its
 * inflated row, and later releases them. The constructor looks up ten child views of source by id
 * and assigns each to a field of the holder. unbind then nulls those same ten fields and drops the
 * stored holder, so each binding can be cleared once.
 */
package com.brirevik.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevik.R;

public class SelectPlayerAdapter$ViewHolder_ViewBinding<T extends SelectPlayerAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. unbind reads it, and it becomes null afterwards, which
   * marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public SelectPlayerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup names its field in the message string, so an absent or mistyped view id
    // is reported against that field.
    target.mPlayerProfileIV = Utils.findRequiredViewAsType(source, R.id.profile_iv, "field 'mPlayerProfileIV'", ImageView.class);
    target.mPLayerNameTV = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'mPLayerNameTV'", TextView.class);
    target.mTeam1TV = Utils.findRequiredViewAsType(source, R.id.team1_tv, "field 'mTeam1TV'", TextView.class);
    target.mTeam2TV = Utils.findRequiredViewAsType(source, R.id.team2_tv, "field 'mTeam2TV'", TextView.class);
    target.mFormTV = Utils.findRequiredViewAsType(source, R.id.form_tv, "field 'mFormTV'", TextView.class);
    target.mAvgTV = Utils.findRequiredViewAsType(source, R.id.avg_tv, "field 'mAvgTV'", TextView.class);
    target.mMarkTV = Utils.findRequiredViewAsType(source, R.id.mark_tv, "field 'mMarkTV'", TextView.class);
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.select_player_ib, "field 'mRadioButton'", ImageButton.class);
    target.mPlayerRL = Utils.findRequiredViewAsType(source, R.id.player_rl, "field 'mPlayerRL'", RelativeLayout.class);
    // This view is assigned as a plain View, with no type check, because the field's type is View.
    target.mShadowView = Utils.findRequiredView(source, R.id.shadow_div, "field 'mShadowView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayerProfileIV = null;
    target.mPLayerNameTV = null;
    target.mTeam1TV = null;
    target.mTeam2TV = null;
    target.mFormTV = null;
    target.mAvgTV = null;
    target.mMarkTV = null;
    target.mRadioButton = null;
    target.mPlayerRL = null;
    target.mShadowView = null;

    // Dropping the holder reference lets it be collected apart from this binding and makes any
    // later unbind throw.
    this.target = null;
  }
}
