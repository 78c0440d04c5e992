/*
 * Connects the ten view fields of a SelectPlayerListAdapter.ViewHolder to the child views of one
 * player row, and disconnects them again. The constructor looks up each resource id in the source
 * view and fails at once if a view is missing or has the wrong class; the quoted field name goes
 * into that failure message. unbind then releases every reference and the target, so this object
 * can unbind only once.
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

public class SelectPlayerListAdapter$ViewHolder_ViewBinding<T extends SelectPlayerListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPlayerListAdapter$ViewHolder_ViewBinding(T target, View source) {
    // The target is kept so that unbind knows which holder to clear; it also serves as the flag
    // that bindings are still live.
    this.target = target;

    target.mPlayerProfileIV = Utils.findRequiredViewAsType(source, R.id.profile_iv, "field 'mPlayerProfileIV'", ImageView.class);
    target.mPLayerNameTV = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'mPLayerNameTV'", TextView.class);
    target.mTeam1TV = Utils.findRequiredViewAsType(source, R.id.team1_tv, "field 'mTeam1TV'", TextView.class);
    target.mTeam2TV = Utils.findRequiredViewAsType(source, R.id.team2_tv, "field 'mTeam2TV'", TextView.class);
    target.mFormTV = Utils.findRequiredViewAsType(source, R.id.form_tv, "field 'mFormTV'", TextView.class);
    target.mAvgTV = Utils.findRequiredViewAsType(source, R.id.avg_tv, "field 'mAvgTV'", TextView.class);
    target.mMarkTV = Utils.findRequiredViewAsType(source, R.id.mark_tv, "field 'mMarkTV'", TextView.class);
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.select_player_ib, "field 'mRadioButton'", ImageButton.class);
    target.mPlayerRL = Utils.findRequiredViewAsType(source, R.id.player_rl, "field 'mPlayerRL'", RelativeLayout.class);
    // The shadow divider is looked up without a class check because its field is a plain View.
    target.mShadowView = Utils.findRequiredView(source, R.id.shadow_div, "field 'mShadowView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target becomes null at the end of the first unbind, so a second call lands here and
    // throws instead of clearing again.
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

    // Clearing the target makes this binding refuse any later unbind.
    this.target = null;
  }
}
